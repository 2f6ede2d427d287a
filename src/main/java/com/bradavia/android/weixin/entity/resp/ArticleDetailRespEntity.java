/*
 * Models a response envelope whose "data" key maps to an ArticleDetailDataRespEntity, alongside a
 * "score" object and a "success" flag, all filled by Gson. Parceling writes score, success and
 * data in that order. Writing data runs ArticleDetailDataRespEntity's own writeToParcel, so the
 * whole article detail travels inside this one parcel. CREATOR reads the same order back through
 * the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 文章详细信息组筒实体（包含分数信息，succ，数据）
 */
public class ArticleDetailRespEntity implements Parcelable {
    /**
     * 分数信息
     */
    @SerializedName("score")
    IntegralScoreEntity score;
    /**
     * 运行结果：true，false
     */
    @SerializedName("success")
    boolean success;
    /**
     * 文章详细信息のＤＡＴＡ内容
     */
    @SerializedName("data")
    ArticleDetailDataRespEntity data;

    /**
     * 获取分数相联信息
     */
    public IntegralScoreEntity getScore() {
        return score;
    }

    /**
     * 获取成功信息
     */
    public boolean getSuccess() {
        return success;
    }

    public ArticleDetailDataRespEntity getData() {
        return data;
    }

    /**
     * 设定分数信息
     */
    public void setScore(IntegralScoreEntity score) {
        this.score = score;
    }

    /**
     * 设定成功信息
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(ArticleDetailDataRespEntity data) {
        this.data = data;
    }


    public static final Parcelable.Creator<ArticleDetailRespEntity> CREATOR = new Parcelable.Creator<ArticleDetailRespEntity>() {

        @Override
        public ArticleDetailRespEntity[] newArray(int size) {
            return new ArticleDetailRespEntity[size];
        }

        @Override
        public ArticleDetailRespEntity createFromParcel(Parcel source) {
            IntegralScoreEntity score = source.readParcelable(IntegralScoreEntity.class.getClassLoader());
            // The Boolean from readValue is unboxed to match the boxed writeValue in
            // writeToParcel; success has to stay second in both methods.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            ArticleDetailDataRespEntity data = source.readParcelable(ArticleDetailDataRespEntity.class.getClassLoader());
            return new Builder().setScore(score).setSuccess(success).setData(data).getArticleDetailRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(score, flags);
        dest.writeValue(success);
        // writeParcelable on data delegates to ArticleDetailDataRespEntity.writeToParcel, and the
        // readParcelable call in CREATOR uses that class's CREATOR, so both field orders must hold
        // for the round trip.
        dest.writeParcelable(data, flags);
    }

    public static class Builder {
        /**
         * 内部维护文章详细信息组筒实体
         */
        private ArticleDetailRespEntity articleDetailRespEntity;

        public Builder() {
            articleDetailRespEntity = new ArticleDetailRespEntity();
        }

        public Builder setScore(IntegralScoreEntity score) {
            articleDetailRespEntity.score = score;
            return this;
        }

        public Builder setSuccess(boolean success) {
            articleDetailRespEntity.success = success;
            return this;
        }

        public Builder setData(ArticleDetailDataRespEntity data) {
            articleDetailRespEntity.data = data;
            return this;
        }

        /**
         * Returns the single instance built by the setters, not a copy.
         */
        public ArticleDetailRespEntity getArticleDetailRespEntity() {
            return articleDetailRespEntity;
        }
    }
}
