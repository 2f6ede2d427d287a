/*
 * Holds one entry of the related-articles list: an article object from "articleinfo", an account
 * object from "accountinfo" and an int "type", as filled by Gson. ArticleDetailDataRespEntity
 * keeps a list of these and parcels it with writeList and readList, which reach this class's
 * writeToParcel and CREATOR. The parcel order is articleinfo, accountinfo, type, and both methods
 * must keep it.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：容器实体包括类型，文章信息，微信用户信息实体
 */
public class ArticleItemContaierRespEntity implements Parcelable {

    /**
     * 文章信息实体
     */
    @SerializedName("articleinfo")
    ArticleItemRespEntity articleinfo;

    /**
     * 微信号信息实体
     */
    @SerializedName("accountinfo")
    MicrnoItemResEntity accountinfo;

    /**
     * 类型
     */
    @SerializedName("type")
    int type;

    public ArticleItemRespEntity getArticleinfo() {
        return articleinfo;
    }

    /**
     * Returns the object mapped from the "accountinfo" key; the getter and setter use the
     * wxuserinfo name, but there is no separate field.
     */
    public MicrnoItemResEntity getWxuserinfo() {
        return accountinfo;
    }

    /**
     * 获取当前类型
     */
    public int getType() {
        return type;
    }

    /**
     * Replaces the single articleinfo object, which getArticleinfo then returns.
     */
    public void setArticlelist(ArticleItemRespEntity articleinfo) {
        this.articleinfo = articleinfo;
    }

    public void setWxuserinfo(MicrnoItemResEntity accountinfo) {
        this.accountinfo = accountinfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Parcelable.Creator<ArticleItemContaierRespEntity> CREATOR = new Parcelable.Creator<ArticleItemContaierRespEntity>() {

        @Override
        public ArticleItemContaierRespEntity[] newArray(int size) {
            return new ArticleItemContaierRespEntity[size];
        }

        @Override
        public ArticleItemContaierRespEntity createFromParcel(Parcel in) {
            ArticleItemRespEntity articleListRespEntity = in.readParcelable(ArticleItemRespEntity.class.getClassLoader());
            MicrnoItemResEntity wexUserInfoRespEntity = in.readParcelable(MicrnoItemResEntity.class.getClassLoader());
            // type is read last because writeToParcel writes it last; reading it earlier would
            // shift every value.
            int type = in.readInt();
            return new Builder().setArticlelist(articleListRespEntity)
                    .setWxuserinfo(wexUserInfoRespEntity).setType(type).getArticleItemContaierRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(articleinfo, flags);
        dest.writeParcelable(accountinfo, flags);
        dest.writeInt(type);

    }

    /**
     * Sets fields of the one instance made in its constructor and returns itself, so calls chain;
     * getArticleItemContaierRespEntity hands back that same instance.
     */
    public static class Builder {
        private ArticleItemContaierRespEntity articleItemContaierRespEntity;

        public Builder() {
            articleItemContaierRespEntity = new ArticleItemContaierRespEntity();
        }

        public Builder setArticlelist(ArticleItemRespEntity articleListRespEntity) {
            articleItemContaierRespEntity.articleinfo = articleListRespEntity;
            return this;
        }

        public Builder setWxuserinfo(MicrnoItemResEntity wexUserInfoRespEntity) {
            articleItemContaierRespEntity.accountinfo = wexUserInfoRespEntity;
            return this;
        }

        public Builder setType(int type) {
            articleItemContaierRespEntity.type = type;
            return this;
        }

        public ArticleItemContaierRespEntity getArticleItemContaierRespEntity() {
            return articleItemContaierRespEntity;
        }
    }

}
