/*
 * Pairs a push message id with a status string and passes the pair between Android components as a
 * Parcelable. Both the write and the read steps use the order id, then status.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class XBPushStatusEntity implements Parcelable {

    private int pushmessagid;
    /**
     * status here is a String, unlike the int status fields of the other push classes, so it is
     * written and read as a string.
     */
    private String status;

    public int getPushmessagid() {
        return pushmessagid;
    }

    public void setPushmessagid(int pushmessagid) {
        this.pushmessagid = pushmessagid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these two values back in this same order.
        dest.writeInt(this.pushmessagid);
        dest.writeString(this.status);
    }

    public XBPushStatusEntity() {
    }

    protected XBPushStatusEntity(Parcel in) {
        this.pushmessagid = in.readInt();
        this.status = in.readString();
    }

    public static final Creator<XBPushStatusEntity> CREATOR = new Creator<XBPushStatusEntity>() {
        public XBPushStatusEntity createFromParcel(Parcel source) {
            return new XBPushStatusEntity(source);
        }

        public XBPushStatusEntity[] newArray(int size) {
            return new XBPushStatusEntity[size];
        }
    };
}
