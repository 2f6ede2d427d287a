/*
 * Holds one channel record of ten fields that Gson fills from JSON keys of the same names, and
 * that passes between Android components as a Parcelable. Instances come from Gson, from the
 * public setters, or from the nested Builder, which createFromParcel uses to rebuild the object in
 * the exact order writeToParcel wrote it. Nothing is validated: any field accepts any value,
 * including null strings.
 */
package com.bradavia.android.weixin.mvp.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：频道实体
 */
public class ChannelDomain implements Parcelable {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name = "";
    @SerializedName("aliasname")
    String aliasname = "";
    @SerializedName("flag")
    String flag ;
    @SerializedName("sort")
    int sort ;
    @SerializedName("isSelected")
    int isSelected ;

    @SerializedName("type")
    int type ;
    @SerializedName("fragmentname")
    String fragmentname  ="";
    @SerializedName("icon")
    String icon  = "";
    @SerializedName("gender")
    int gender ;
    /**
     * Gson uses this no-argument constructor, so name, aliasname, fragmentname and icon keep their
     * "" defaults when their keys are missing from the JSON, while id and flag stay null and the
     * ints stay 0.
     */
    public ChannelDomain() {}

    /**
     * Wraps a single ChannelDomain created together with the builder; each setter writes straight
     * into it, and getChannelDomain returns that same object rather than a copy, so setters called
     * afterwards still change the instance already returned.
     */
    public static class Builder {
        private ChannelDomain channelDomain = new ChannelDomain();

        public Builder setId(String id) {
            channelDomain.id = id;
            return this;
        }

        public Builder setName(String name) {
            channelDomain.name = name;
            return this;
        }

        public Builder setAliasname(String aliasname) {
            channelDomain.aliasname = aliasname;
            return this;
        }

        public Builder setFlag(String flag) {
            channelDomain.flag = flag;
            return this;
        }

        public Builder setSort(int sort) {
            channelDomain.sort = sort;
            return this;
        }

        public Builder setIsSelected(int isSelected) {
            channelDomain.isSelected = isSelected;
            return this;
        }

        public Builder setFragmentname(String fragmentname) {
            channelDomain.fragmentname = fragmentname;
            return this;
        }
        public Builder setType(int type) {
            channelDomain.type = type;
            return this;
        }
        public Builder setGender(int gender) {
            channelDomain.gender = gender;
            return this;
        }
        public Builder setIcon(String icon) {
            channelDomain.icon = icon;
            return this;
        }

        public ChannelDomain getChannelDomain() {
            return channelDomain;
        }

    }

    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    public String getAliasname() {
        return aliasname;
    }

    public String getFlag() {
        return flag;
    }

    public int getSort() {
        return sort;
    }

    public int getIsSelected() {
        return isSelected;
    }
    public int getType() {
        return type;
    }

    public String getFragmentname() {
        return fragmentname;
    }
    public String getIcon() {
        return icon;
    }
    public int getGender() {
        return gender;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFragmentname(String fragmentname) {
        this.fragmentname = fragmentname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(aliasname);
        dest.writeString(flag);
        dest.writeInt(sort);
        dest.writeInt(isSelected);

        dest.writeString(fragmentname);
        dest.writeInt(type);
        dest.writeInt(gender);
        dest.writeString(icon);

    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<ChannelDomain> CREATOR = new Creator<ChannelDomain>() {

        @Override
        public ChannelDomain[] newArray(int size) {
            return new ChannelDomain[size];
        }

        @Override
        public ChannelDomain createFromParcel(Parcel source) {
            // Strings written as null come back as null here and overwrite the "" defaults, unlike
            // the Gson path, where absent keys keep them.
            return new ChannelDomain.Builder()
                    .setId(source.readString())
                    .setName(source.readString())
                    .setAliasname(source.readString())
                    .setFlag(source.readString())
                    .setSort(source.readInt())
                    .setIsSelected(source.readInt())
                    .setFragmentname(source.readString())
                    .setType(source.readInt())
                    .setGender(source.readInt())
                    .setIcon(source.readString())
                    .getChannelDomain();
        }
    };

}
