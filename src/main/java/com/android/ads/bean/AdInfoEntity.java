/*
 * Describes one ad placement configuration: integer ids, interval and flag values, an ad type, and
 * a list of union entries. Each union entry is an AdUnionsBean with its own id, keys, cover flag,
 * interval and sort value. The outer object is Parcelable and writes its six ints and then the
 * union list. The nested bean is only Serializable, so list items go through Parcel's serializable
 * path. The Parcel constructor reads the same order back and always gives adUnions a fresh list,
 * which stays empty if nothing was written into it.
 */
package com.android.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

public class AdInfoEntity implements Parcelable {

    private int adId;
    private int placeId;
    private int displayInterval;
    private int launchInterval;
    private int isValid;
    private int adType;
    /**
     * Null until it is set or read from a Parcel. getAdUnions returns this same list object, so
     * any changes a caller makes to it show up here.
     */
    private List<AdUnionsBean> adUnions;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    public void setDisplayInterval(int displayInterval) {
        this.displayInterval = displayInterval;
    }

    public int getLaunchInterval() {
        return launchInterval;
    }

    public void setLaunchInterval(int launchInterval) {
        this.launchInterval = launchInterval;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<AdUnionsBean> getAdUnions() {
        return adUnions;
    }

    public void setAdUnions(List<AdUnionsBean> adUnions) {
        this.adUnions = adUnions;
    }

    /**
     * Serializable rather than Parcelable, so Parcel.writeList stores each element with Java
     * serialization.
     */
    public static class AdUnionsBean implements Serializable {

        private String unionId;
        private int unionType;
        private String unionAppKey;
        private String unionPlaceId;
        private int hasLogoCover;
        private int showInterval;
        private int sort;

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public int getUnionType() {
            return unionType;
        }

        public void setUnionType(int unionType) {
            this.unionType = unionType;
        }

        public String getUnionAppKey() {
            return unionAppKey;
        }

        public void setUnionAppKey(String unionAppKey) {
            this.unionAppKey = unionAppKey;
        }

        public String getUnionPlaceId() {
            return unionPlaceId;
        }

        public void setUnionPlaceId(String unionPlaceId) {
            this.unionPlaceId = unionPlaceId;
        }

        public int getHasLogoCover() {
            return hasLogoCover;
        }

        public void setHasLogoCover(int hasLogoCover) {
            this.hasLogoCover = hasLogoCover;
        }

        public int getShowInterval() {
            return showInterval;
        }

        public void setShowInterval(int showInterval) {
            this.showInterval = showInterval;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adId);
        dest.writeInt(this.placeId);
        dest.writeInt(this.displayInterval);
        dest.writeInt(this.launchInterval);
        dest.writeInt(this.isValid);
        dest.writeInt(this.adType);
        dest.writeList(this.adUnions);
    }

    public AdInfoEntity() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them: adId, placeId, displayInterval,
     * launchInterval, isValid, adType, and the list last.
     */
    protected AdInfoEntity(Parcel in) {
        this.adId = in.readInt();
        this.placeId = in.readInt();
        this.displayInterval = in.readInt();
        this.launchInterval = in.readInt();
        this.isValid = in.readInt();
        this.adType = in.readInt();
        this.adUnions = new ArrayList<AdUnionsBean>();
        // The bean's class loader lets the serialized AdUnionsBean items be resolved when the
        // Parcel is read back.
        in.readList(this.adUnions, AdUnionsBean.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild instances. newArray only allocates a typed array of nulls.
     */
    public static final Creator<AdInfoEntity> CREATOR = new Creator<AdInfoEntity>() {
        @Override
        public AdInfoEntity createFromParcel(Parcel source) {
            return new AdInfoEntity(source);
        }

        @Override
        public AdInfoEntity[] newArray(int size) {
            return new AdInfoEntity[size];
        }
    };
}
