/*
 * Holds a push message record of eleven fields: six strings, one long (sendtime) and four ints.
 * Android moves it between components as a Parcelable. The class has no @SerializedName keys, so
 * any JSON mapping would rely on the field names as written. writeToParcel and the protected
 * Parcel constructor list the fields in the same order, which differs from the declaration order,
 * and CREATOR calls that constructor to rebuild instances.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class XBPushCheckEntity implements Parcelable {

    //描述
    private String pushmsgdesciption;

    //标题
    private String pushmsgtitle;

    //推送时间
    private long sendtime;

    //文章状态
    private int status;

    //推送消息编号
    private int pushmessageid;

    //产品编号
    private int productid;

    //文章标题
    private String articletitle;

    //文章编号
    private int articleid;

    //小图片
    private String smallpic;

    //大图片
    private String largepic;

    //推送类型
    private String pushobjecttype;

    public String getPushobjecttype() {
        return pushobjecttype;
    }

    public void setPushobjecttype(String pushobjecttype) {
        this.pushobjecttype = pushobjecttype;
    }

    public String getPushmsgdesciption() {
        return pushmsgdesciption;
    }

    public void setPushmsgdesciption(String pushmsgdesciption) {
        this.pushmsgdesciption = pushmsgdesciption;
    }

    public void setPushmsgtitle(String pushmsgtitle) {
        this.pushmsgtitle = pushmsgtitle;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPushmessageid(int pushmessageid) {
        this.pushmessageid = pushmessageid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public void setLargepic(String largepic) {
        this.largepic = largepic;
    }

    public String getPushmsgtitle() {
        return pushmsgtitle;
    }

    public long getSendtime() {
        return sendtime;
    }

    public int getStatus() {
        return status;
    }

    public int getPushmessageid() {
        return pushmessageid;
    }

    public int getProductid() {
        return productid;
    }

    public String getArticletitle() {
        return articletitle;
    }

    public int getArticleid() {
        return articleid;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getLargepic() {
        return largepic;
    }

    /**
     * Leaves every String null and every number zero until setters run; unlike the annotated
     * entities, there are no empty-string defaults.
     */
    public XBPushCheckEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes pushmsgtitle first and pushmsgdesciption and pushobjecttype last, not in
        // declaration order. The Parcel constructor mirrors this exact sequence, and that pairing,
        // not the field layout, is what must be kept when fields change.
        dest.writeString(this.pushmsgtitle);
        // sendtime is the only long and takes a long-sized slot; reading it back with readInt
        // would shift every later value.
        dest.writeLong(this.sendtime);
        dest.writeInt(this.status);
        dest.writeInt(this.pushmessageid);
        dest.writeInt(this.productid);
        dest.writeString(this.articletitle);
        dest.writeInt(this.articleid);
        dest.writeString(this.smallpic);
        dest.writeString(this.largepic);
        dest.writeString(this.pushmsgdesciption);
        dest.writeString(this.pushobjecttype);
    }

    /**
     * CREATOR calls this to rebuild an instance. It reads the Parcel in the write order, so a
     * String field that was null when written comes back null.
     */
    protected XBPushCheckEntity(Parcel in) {
        this.pushmsgtitle = in.readString();
        this.sendtime = in.readLong();
        this.status = in.readInt();
        this.pushmessageid = in.readInt();
        this.productid = in.readInt();
        this.articletitle = in.readString();
        this.articleid = in.readInt();
        this.smallpic = in.readString();
        this.largepic = in.readString();
        this.pushmsgdesciption = in.readString();
        this.pushobjecttype = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<XBPushCheckEntity> CREATOR = new Creator<XBPushCheckEntity>() {
        public XBPushCheckEntity createFromParcel(Parcel source) {
            return new XBPushCheckEntity(source);
        }

        public XBPushCheckEntity[] newArray(int size) {
            return new XBPushCheckEntity[size];
        }
    };
}
