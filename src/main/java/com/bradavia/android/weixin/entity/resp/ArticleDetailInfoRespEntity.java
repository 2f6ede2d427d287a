/*
 * Models a response envelope that Gson fills from the "score", "success" and "data" keys, with an
 * ArticleDetailInfoDataRespEntity as the payload. writeToParcel writes score, success and data in
 * that order, and CREATOR reads them back in the same order through the Builder, so the two
 * methods must change together.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 文章详细信息组筒实体（包含分数信息，succ，数据）
 */
public class ArticleDetailInfoRespEntity implements Parcelable {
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
    ArticleDetailInfoDataRespEntity data;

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

    public ArticleDetailInfoDataRespEntity getData() {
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

    public void setData(ArticleDetailInfoDataRespEntity data) {
        this.data = data;
    }


    /**
     * Found by name when unparceling; it reads score, then success, then data.
     */
    public static final Parcelable.Creator<ArticleDetailInfoRespEntity> CREATOR = new Parcelable.Creator<ArticleDetailInfoRespEntity>() {

        @Override
        public ArticleDetailInfoRespEntity[] newArray(int size) {
            return new ArticleDetailInfoRespEntity[size];
        }

        @Override
        public ArticleDetailInfoRespEntity createFromParcel(Parcel source) {
            IntegralScoreEntity score = source.readParcelable(IntegralScoreEntity.class.getClassLoader());
            // readValue yields a Boolean that is unboxed here; it pairs with the writeValue call
            // that boxes success in writeToParcel, so success must stay the second value written.
            boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
            ArticleDetailInfoDataRespEntity data = source.readParcelable(ArticleDetailInfoDataRespEntity.class.getClassLoader());
            return new Builder().setScore(score).setSuccess(success).setData(data).getArticleDetailInfoRespEntity();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // score and data go through writeParcelable, so each is restored by its own CREATOR, and a
        // null one comes back as null.
        dest.writeParcelable(score, flags);
        dest.writeValue(success);
        dest.writeParcelable(data, flags);
    }

    /**
     * Same chaining pattern as the other entities: setters write fields of the one instance made
     * in the constructor.
     */
    public static class Builder {
        /**
         * 内部维护文章详细信息组筒实体
         */
        private ArticleDetailInfoRespEntity articleDetailInfoRespEntity;

        public Builder() {
            articleDetailInfoRespEntity = new ArticleDetailInfoRespEntity();
        }

        public Builder setScore(IntegralScoreEntity score) {
            articleDetailInfoRespEntity.score = score;
            return this;
        }

        public Builder setSuccess(boolean success) {
            articleDetailInfoRespEntity.success = success;
            return this;
        }

        public Builder setData(ArticleDetailInfoDataRespEntity data) {
            articleDetailInfoRespEntity.data = data;
            return this;
        }

        /**
         * Returns the Builder's single instance, not a copy.
         */
        public ArticleDetailInfoRespEntity getArticleDetailInfoRespEntity() {
            return articleDetailInfoRespEntity;
        }
    }
}
