/*
 * Holds one video item that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and that can travel between Android components as a Parcelable. The protected
 * Parcel constructor reads the fields in exactly the order and with exactly the types that
 * writeToParcel writes them, so the two must always change together. As an ArticleListItemImpl,
 * every instance reports the item type 7, an article ID of 0 and a filter ID parsed from its
 * string id. The four flag fields have no annotation and start at 0 through their initializers.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.ValidateUtils;

public class VideoDomain implements Parcelable, ArticleListItemImpl {
    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("author")
    String author;
    @SerializedName("playcount")
    int playcount;
    @SerializedName("favoritecount")
    int favoritecount;
    @SerializedName("supportcount")
    int supportcount;
    @SerializedName("publishdate")
    String publishdate;
    @SerializedName("duration")
    int duration;
    @SerializedName("avatarurl")
    String avatarurl;
    /**
     * These flags start at 0 when an instance comes from the no-arg constructor, and they are
     * carried through the parcel like every other field.
     */
    int upflag = 0;
    int isread = 0;
    int isdare = 0;
    int saveflag = 0;
    /**
     * savetime is the only long field, so it is written with writeLong and must be read back with
     * readLong to keep the later fields aligned.
     */
    @SerializedName("savetime")
    long savetime = 0;
    @SerializedName("size")
    String size;
    @SerializedName("sourceurl")
    String sourceurl;
    @SerializedName("smallpic")
    String smallpic;
    @SerializedName("largepic")
    String largepic;
    @SerializedName("piclist")
    String piclist;
    @SerializedName("sid")
    String sid;
    @SerializedName("maid")
    String maid;
    @SerializedName("highlight")
    String highlight;
    @SerializedName("shareurl")
    String shareurl;

    public void setSavetime(long savetime) {
        this.savetime = savetime;
    }

    public int getSaveFlag() {
        return saveflag;
    }

    public void setSaveFlag(int saveflag) {
        this.saveflag = saveflag;
    }

    public int getUpFlag() {
        return upflag;
    }

    public void setUpFlag(int upflag) {
        this.upflag = upflag;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public String getLargepic() {
        return largepic;
    }

    public void setLargepic(String largepic) {
        this.largepic = largepic;
    }

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getIsdare() {
        return isdare;
    }

    public void setIsdare(int isdare) {
        this.isdare = isdare;
    }

    public String getMaid() {
        return maid;
    }

    public void setMaid(String maid) {
        this.maid = maid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    @Override
    public int getItemType() {
        return 7;
    }

    /**
     * Parses id as a decimal int, so id "1024" gives 1024. An id that ValidateUtils reports as
     * empty gives -1. A non-numeric id such as "v12", or one beyond int range such as
     * "3000000000", makes Integer.parseInt throw NumberFormatException out of this method.
     */
    @Override
    public int getFilterID() {
        return (ValidateUtils.isNotEmpty((Object) id) ? Integer.parseInt(id) : -1);
    }

    @Override
    public int getArticleID() {
        return 0;
    }

    public VideoDomain() {
    }

    /**
     * Android's Parcelable machinery finds this static field by name to rebuild instances.
     * newArray only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<VideoDomain> CREATOR = new Creator<VideoDomain>() {
        public VideoDomain createFromParcel(Parcel in) {
            return new VideoDomain(in);
        }

        public VideoDomain[] newArray(int size) {
            return new VideoDomain[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values in the same sequence that writeToParcel writes them. Moving one read, for
     * example reading savetime before saveflag, would shift every later value and mix up the
     * fields.
     */
    protected VideoDomain(Parcel in) {
        id = in.readString();
        title = in.readString();
        author = in.readString();
        playcount = in.readInt();
        favoritecount = in.readInt();
        supportcount = in.readInt();
        publishdate = in.readString();
        duration = in.readInt();
        avatarurl = in.readString();
        upflag = in.readInt();
        isread = in.readInt();
        isdare = in.readInt();
        saveflag = in.readInt();
        savetime = in.readLong();
        size = in.readString();
        sourceurl = in.readString();
        smallpic = in.readString();
        largepic = in.readString();
        piclist = in.readString();
        sid = in.readString();
        maid = in.readString();
        highlight = in.readString();
        shareurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeInt(playcount);
        dest.writeInt(favoritecount);
        dest.writeInt(supportcount);
        dest.writeString(publishdate);
        dest.writeInt(duration);
        dest.writeString(avatarurl);
        dest.writeInt(upflag);
        dest.writeInt(isread);
        dest.writeInt(isdare);
        dest.writeInt(saveflag);
        dest.writeLong(savetime);
        dest.writeString(size);
        dest.writeString(sourceurl);
        dest.writeString(smallpic);
        dest.writeString(largepic);
        dest.writeString(piclist);
        dest.writeString(sid);
        dest.writeString(maid);
        dest.writeString(highlight);
        dest.writeString(shareurl);
    }
}
