/*
 * Holds one tag group of articles, filled from JSON through Gson's field names and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must keep the same field order:
 * int tag id, then name, then article list. A Parcel is read back by position, so the two sides
 * have to match. The reader rebuilds the object through Builder, which fills a single fresh
 * instance field by field and hands that same instance back.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情-文章列表
 * 
 *
 */
public class ArticleTagContainerItemRespEntity implements Parcelable {

    // //////////////////////////////////JSON对应字段////////////////////////////////////////////////////////////////////////

    @SerializedName("tagid")
    int tagid;
    /**
     * Starts as an empty string, so an instance made by the constructor or by Builder has a
     * non-null name until something overwrites it.
     */
    @SerializedName("tagname")
    String tagname = "";
    /**
     * Elements are written with Parcel's generic value writer, so each element type has to be one
     * that Parcel can write, such as a Parcelable.
     */
    @SerializedName("articleinfo")
    List<ArticleItemContaierRespEntity> articleinfo;


    // //////////////////////////////////////GET  SET///////////////////////////////////////////////////////////////////

    public int getTagid() {
        return tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public List<ArticleItemContaierRespEntity> getArticleinfo() {
        return articleinfo;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setArticleinfo(List<ArticleItemContaierRespEntity> articleinfo) {
        this.articleinfo = articleinfo;
    }

    // ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {

        // Zero means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tagid);
        dest.writeString(tagname);
        dest.writeList(articleinfo);

    }

    @SuppressWarnings("unchecked")
    public static final Creator<ArticleTagContainerItemRespEntity> CREATOR = new Creator<ArticleTagContainerItemRespEntity>() {
        @Override
        public ArticleTagContainerItemRespEntity[] newArray(int size) {
            return new ArticleTagContainerItemRespEntity[size];
        }

        @Override
        public ArticleTagContainerItemRespEntity createFromParcel(Parcel source) {
            int tagid = source.readInt();
            String tagname = source.readString();

            // A new ArrayList is filled here, so the restored entity always gets its own list
            // object. The element class's loader lets Parcel find that class when it rebuilds each
            // item.
            List<ArticleItemContaierRespEntity> articleinfo = new ArrayList<ArticleItemContaierRespEntity>();
            source.readList(articleinfo,ArticleItemContaierRespEntity.class.getClassLoader());
            return new Builder().setTagid(tagid).setTagname(tagname).setArticleinfo(articleinfo).getArticleTagContainerItemRespEnitty();
        }
    };

    // ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////


    public static class Builder {
        /**
         * The single instance that every setter writes into. The getter returns it without
         * copying, so setters called afterwards still change the returned object.
         */
        private ArticleTagContainerItemRespEntity articleTagContainerItemRespEnitty;

        public Builder() {
            super();
            articleTagContainerItemRespEnitty = new ArticleTagContainerItemRespEntity();
        }

        public Builder setTagid(int tagid) {
            articleTagContainerItemRespEnitty.tagid = tagid;

            return this;
        }

        public Builder setTagname(String tagname) {
            articleTagContainerItemRespEnitty.tagname = tagname;

            return this;
        }

        public Builder setArticleinfo(List<ArticleItemContaierRespEntity> articleinfo) {
            articleTagContainerItemRespEnitty.articleinfo = articleinfo;

            return this;
        }

          public
          ArticleTagContainerItemRespEntity getArticleTagContainerItemRespEnitty()
        {

           return articleTagContainerItemRespEnitty;
        }
    }
}
