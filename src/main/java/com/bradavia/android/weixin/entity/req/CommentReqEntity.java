/*
 * Holds the values of a comment request: the article id, the id of the comment being replied to,
 * the comment text and the id of the user being replied to. @SerializedName fixes each JSON key,
 * and the same four values travel across Android Parcels. writeToParcel writes them as int, int,
 * String, int, and CREATOR reads them back in that exact order before passing them to Builder.
 * Changing the order or type on one side only would shift every later value. Builder wraps a
 * single instance, so each getCommentReqEntity call returns the same object, and later setter
 * calls change it.
 */
package com.bradavia.android.weixin.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 
 * @summary 添加评论接口通信请求实体
 * 
 */
public class CommentReqEntity implements Parcelable {

	/** 文章ID */
	@SerializedName("articleid")
	int articleid;
	/** 回复的评论ID */
	@SerializedName("replycommentid")
	int replycommentid;
	/** 评论内容 */
	@SerializedName("content")
	String content = "";
	/** 回复的用户id */
	@SerializedName("replyuid")
	int replyuid;

	public int getArticleid() {
		return articleid;
	}

	public int getReplycommentid() {
		return replycommentid;
	}

	public String getContent() {
		return content;
	}

	public int getReplyUid() {
		return replyuid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public void setReplycommentid(int replycommentid) {
		this.replycommentid = replycommentid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReplyUid(int replyuid) {
		this.replyuid = replyuid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the parcel layout, and createFromParcel must read int, int,
		// String, int in the same sequence.
		dest.writeInt(articleid);
		dest.writeInt(replycommentid);
		dest.writeString(content);
		dest.writeInt(replyuid);

	}

	public static final Parcelable.Creator<CommentReqEntity> CREATOR = new Parcelable.Creator<CommentReqEntity>() {

		@Override
		public CommentReqEntity[] newArray(int size) {
			return new CommentReqEntity[size];
		}

		@Override
		public CommentReqEntity createFromParcel(Parcel source) {
			int tmpArticleid = source.readInt();
			int tmpReplycommentid = source.readInt();
			String tmpContent = source.readString();
			int tmpReplyuid = source.readInt();

			return new Builder().setArticleid(tmpArticleid)
					.setReplycommentid(tmpReplycommentid)
					.setContent(tmpContent).setReplyUid(tmpReplyuid)
					.getCommentReqEntity();
		}
	};

	public static class Builder {
		/**
		 * The Builder creates the entity once, so it starts with content "" and all three ids at 0
		 * until a setter assigns them.
		 */
		private CommentReqEntity commentReqEntity = new CommentReqEntity();

		public Builder setArticleid(int articleid) {
			commentReqEntity.articleid = articleid;
			return this;
		}

		public Builder setReplycommentid(int replycommentid) {
			commentReqEntity.replycommentid = replycommentid;
			return this;
		}

		public Builder setContent(String content) {
			commentReqEntity.content = content;
			return this;
		}

		public Builder setReplyUid(int replyuid) {
			commentReqEntity.replyuid = replyuid;
			return this;
		}

		public CommentReqEntity getCommentReqEntity() {
			return commentReqEntity;
		}
	}
}
