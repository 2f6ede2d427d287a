/*
 * Holds one user's sign-in record: Gson fills the fields from JSON through the @SerializedName
 * keys, and Android passes the object between components as a Parcelable. writeToParcel flattens
 * the two strings and then the eight ints in a fixed order. CREATOR.createFromParcel reads them
 * back in that same order and rebuilds the object through the nested Builder. The getters and
 * setters, the Builder and the Parcel path all read and write the same package-private fields
 * directly, with no copying or checking of values.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 用户签到实体类
 */
public class UserSignEntity implements Parcelable {

    //签到类型
    @SerializedName("configname")
    String configname = "";

    //签到类型名
    @SerializedName("title")
    String title = "";

    //最后签到时间戳
    @SerializedName("lastsigndate")
    int lastsigndate;

    //累计签到天数
    @SerializedName("totalsigndays")
    int totalsigndays;

    //签到后获得积分
    @SerializedName("totalscore")
    int totalscore;

    //最多连续签到天
    @SerializedName("mostsigndays")
    int mostsigndays;

    //积分
    @SerializedName("score")
    int score;

    //连续签到几天
    @SerializedName("currsigndays")
    int currsigndays;

    //是否已签到
    @SerializedName("issign")
    int issign;

    //下一次获取分数
    @SerializedName("nextsignscore")
    int nextsignscore;

    /**
     * Getter&Setter...
     */
    public String getConfigname() {
        // Returns the field as it stands. configname and title start as empty strings, but a
        // setter, the Builder or a Parcel read can leave them null, so callers should not count on
        // a non-null result.
        return configname;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gives back the raw int from the "lastsigndate" key with no conversion; any date handling is
     * left to the caller.
     */
    public int getLastsigndate() {
        return lastsigndate;
    }

    public int getTotalsigndays() {
        return totalsigndays;
    }

    public int getTotalscore() {
        return totalscore;
    }

    public int getMostsigndays() {
        return mostsigndays;
    }

    public int getScore() {
        return score;
    }


    public int getCurrsigndays() {
        return currsigndays;
    }


    /**
     * The "issign" value is kept as an int, not a boolean, so callers compare it themselves; this
     * class gives the numbers no meaning.
     */
    public int getIssign() {
        return issign;
    }

    public int getNextsignscore() {
        return nextsignscore;
    }

    public void setConfigname(String configname) {
        this.configname = configname;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setLastsigndate(int lastsigndate) {
        this.lastsigndate = lastsigndate;
    }

    public void setTotalsigndays(int totalsigndays) {
        this.totalsigndays = totalsigndays;
    }

    public void setTotalscore(int totalscore) {
        this.totalscore = totalscore;
    }


    public void setMostsigndays(int mostsigndays) {
        this.mostsigndays = mostsigndays;
    }

    public void setScore(int score) {
        this.score = score;
    }


    public void setCurrsigndays(int currsigndays) {
        this.currsigndays = currsigndays;
    }


    public void setIssign(int issign) {
        this.issign = issign;
    }

    public void setNextsignscore(int nextsignscore) {
        this.nextsignscore = nextsignscore;
    }

    /**
     * 构造函数
     */
    public UserSignEntity() {
        super();
    }


    @Override
    public int describeContents() {
        // Zero tells Android the flattened form holds no file descriptors, which fits since only
        // strings and ints are written.
        return 0;
    }

    /**
     * 写对象
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes configname and title first, then the eight ints in declaration order.
        // createFromParcel reads by position with no keys, so a field added, removed or moved must
        // change both methods at the same place, or every later value lands in the wrong field.
        dest.writeString(configname);
        dest.writeString(title);
        dest.writeInt(lastsigndate);
        dest.writeInt(totalsigndays);
        dest.writeInt(totalscore);
        dest.writeInt(mostsigndays);
        dest.writeInt(score);
        dest.writeInt(currsigndays);
        dest.writeInt(issign);
        dest.writeInt(nextsignscore);
    }

    /**
     * 构造Parcelable 对象
     */
    public static final Parcelable.Creator<UserSignEntity> CREATOR = new Creator<UserSignEntity>() {

        @Override
        public UserSignEntity[] newArray(int size) {
            // Android calls this to size an array when unparcelling a list; the slots start null
            // until createFromParcel fills them.
            return new UserSignEntity[size];
        }

        @Override
        public UserSignEntity createFromParcel(Parcel source) {
            // Reads into locals in exactly the order writeToParcel wrote them. For example, the
            // third read is lastsigndate because the third write was lastsigndate.
            String configname = source.readString();
            String title = source.readString();
            int lastsigndate = source.readInt();
            int totalsigndays = source.readInt();
            int totalscore = source.readInt();
            int mostsigndays = source.readInt();
            int score = source.readInt();
            int currsigndays = source.readInt();
            int issign = source.readInt();
            int nextsignscore = source.readInt();
            // The object is assembled through the Builder rather than the public setters; both
            // write the same fields, so the result is the same.
            return new Builder().setConfigname(configname).setTitle(title)
                    .setLastsigndate(lastsigndate)
                    .setTotalsigndays(totalsigndays)
                    .setTotalscore(totalscore).setMostsigndays(mostsigndays).setScore(score)
                    .setCurrsigndays(currsigndays).setIssign(issign).setNextsignscore(nextsignscore)
                    .getUserSignEntity();
        }
    };


    /**
     * 链式编程实现
     */
    public static class Builder {
        /**
         * Each Builder owns one entity, created up front; every setter writes into it and returns
         * this for chaining.
         */
        private UserSignEntity userSignEntity = new UserSignEntity();

        public Builder setConfigname(String configname) {
            userSignEntity.configname = configname;
            return this;
        }

        public Builder setTitle(String title) {
            userSignEntity.title = title;
            return this;
        }

        public Builder setLastsigndate(int lastsigndate) {
            userSignEntity.lastsigndate = lastsigndate;
            return this;
        }

        public Builder setTotalsigndays(int totalsigndays) {
            userSignEntity.totalsigndays = totalsigndays;
            return this;
        }

        public Builder setTotalscore(int totalscore) {
            userSignEntity.totalscore = totalscore;
            return this;
        }

        public Builder setMostsigndays(int mostsigndays) {
            userSignEntity.mostsigndays = mostsigndays;
            return this;
        }

        public Builder setScore(int score) {
            userSignEntity.score = score;
            return this;
        }

        public Builder setCurrsigndays(int currsigndays) {
            userSignEntity.currsigndays = currsigndays;
            return this;
        }

        public Builder setIssign(int issign) {
            userSignEntity.issign = issign;
            return this;
        }

        public Builder setNextsignscore(int nextsignscore) {
            userSignEntity.nextsignscore = nextsignscore;
            return this;
        }

        /**
         * Returns the same instance on every call, so a Builder setter used after this still
         * changes the object already handed out.
         */
        public UserSignEntity getUserSignEntity() {
            return userSignEntity;
        }
    }

}
