/*
 * Holds one ad statistics record of four strings (action type, ad id, action time, union id) so it
 * can be passed between Android components as a Parcelable. Callers fill it through setters.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.android.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdCountEntity implements Parcelable {

    private String actionType;
    private String adId;
    private String actionTime;
    private String unionId;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is actionType, adId, unionId, actionTime, which is not the declaration
        // order. The Parcel constructor must read in exactly this sequence or the values land in
        // the wrong fields.
        dest.writeString(this.actionType);
        dest.writeString(this.adId);
        dest.writeString(this.unionId);
        dest.writeString(this.actionTime);
    }

    public AdCountEntity() {
    }

    protected AdCountEntity(Parcel in) {
        this.actionType = in.readString();
        this.adId = in.readString();
        this.unionId = in.readString();
        this.actionTime = in.readString();
    }

    public static final Creator<AdCountEntity> CREATOR = new Creator<AdCountEntity>() {
        @Override
        public AdCountEntity createFromParcel(Parcel source) {
            return new AdCountEntity(source);
        }

        @Override
        public AdCountEntity[] newArray(int size) {
            return new AdCountEntity[size];
        }
    };
}
