/*
 * Represents one option in a vote, with an id, a title and a vote count mapped from JSON by Gson
 * and carried between Android components as a Parcelable. writeToParcel emits the int id, the
 * title string and the int count. createFromParcel reads them back in that order and assembles the
 * object through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 投票选项实体类
 */
public class VoteItemEntity implements Parcelable {

    @SerializedName("id")
    int id;//投票编号

    @SerializedName("title")
    String title = "";//选项标题

    @SerializedName("votecount")
    int votecount;//投票数

    /**
     * Getter&Setter...
     */
    public int getId() {
        return id;
    }

    /**
     * title defaults to an empty string, but setTitle, the Builder or a Parcel read can make it
     * null.
     */
    public String getTitle() {
        return title;
    }

    public int getVotecount() {
        return votecount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVotecount(int votecount) {
        this.votecount = votecount;
    }

    /**
     * 构造函数
     */
    public VoteItemEntity() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写对象
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, votecount is a positional contract with createFromParcel. Swapping
        // the two int writes without swapping the matching reads would put the count into id.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(votecount);
    }

    /**
     * 构造Parcelable 对象
     */
    public static final Parcelable.Creator<VoteItemEntity> CREATOR = new Creator<VoteItemEntity>() {

        @Override
        public VoteItemEntity[] newArray(int size) {
            return new VoteItemEntity[size];
        }

        @Override
        public VoteItemEntity createFromParcel(Parcel source) {
            int id = source.readInt();
            String title = source.readString();
            int votecount = source.readInt();
            // Chains the three Builder setters and takes the finished entity, giving the same
            // result as the public setters would.
            return new Builder().setId(id).setTitle(title).setVotecount(votecount).getVoteItemEntity();
        }
    };


    /**
     * 链式编程实现
     */
    public static class Builder {
        private VoteItemEntity voteItemEntity = new VoteItemEntity();

        public Builder setId(int id) {
            voteItemEntity.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            voteItemEntity.title = title;
            return this;
        }

        public Builder setVotecount(int votecount) {
            voteItemEntity.votecount = votecount;
            return this;
        }

        /**
         * Returns the Builder's single instance, so later Builder calls still change it.
         */
        public VoteItemEntity getVoteItemEntity() {
            return voteItemEntity;
        }
    }

}
