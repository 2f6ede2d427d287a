/*
 * Holds a push notification of six fields (title, description, status, app name, push time and
 * article id) and passes it between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor handle the fields in declaration order, and CREATOR calls that
 * constructor to rebuild instances.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class XBPushEntity implements Parcelable {

    private String title;
    private String description;
    private int status;
    private String appname;
    /**
     * pushtime is kept as a String, not a number, so it travels through writeString and readString
     * like the other text fields.
     */
    private String pushtime;
    private int articleid;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public String getAppname() {
        return appname;
    }

    public String getPushtime() {
        return pushtime;
    }

    public int getArticleid() {
        return articleid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, description, status, appname, pushtime, articleid must match the reads
        // in the Parcel constructor one for one; reordering only one side puts values in the wrong
        // fields.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.status);
        dest.writeString(this.appname);
        dest.writeString(this.pushtime);
        dest.writeInt(this.articleid);
    }

    public XBPushEntity() {
    }

    /**
     * Reads in the same order as writeToParcel; String fields that were null when written come
     * back null.
     */
    protected XBPushEntity(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.status = in.readInt();
        this.appname = in.readString();
        this.pushtime = in.readString();
        this.articleid = in.readInt();
    }

    public static final Creator<XBPushEntity> CREATOR = new Creator<XBPushEntity>() {
        public XBPushEntity createFromParcel(Parcel source) {
            return new XBPushEntity(source);
        }

        public XBPushEntity[] newArray(int size) {
            return new XBPushEntity[size];
        }
    };
}
