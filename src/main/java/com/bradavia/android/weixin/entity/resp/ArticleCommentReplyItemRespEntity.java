/*
 * Represents a reply attached to an article comment: the former and replying nicknames, the
 * replying user's id, the reply text and its creation date. ArticleCommentItemRespEntity holds one
 * of these and parcels it as a nested Parcelable, so this class's writeToParcel output is embedded
 * in the comment's parcel. The fields are written as formernickname, replyuserid, replynickname,
 * replycontent, createdate. CREATOR reads them back in that order before assembling the instance
 * through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 功能：文章评论回复item返回实体参数
 * 
 */
public class ArticleCommentReplyItemRespEntity implements Parcelable {
	/**
	 * The string fields default to empty strings, so Gson leaves them non-null when a key is
	 * absent; only a null written to the parcel can make them null.
	 */
	@SerializedName("formernickname")
	String formernickname = "";

	@SerializedName("replyuserid")
	int replyuserid;

	@SerializedName("replynickname")
	String replynickname = "";

	@SerializedName("replycontent")
	String replycontent = "";

	@SerializedName("createdate")
	String createdate = "";
	
	public String getFormernickname() {
		return formernickname;
	}

	public int getReplyuserid() {
		return replyuserid;
	}

	public String getReplynickname() {
		return replynickname;
	}

	public String getReplycontent() {
		return replycontent;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setFormernickname(String formernickname) {
		this.formernickname = formernickname;
	}

	public void setReplyuserid(int replyuserid) {
		this.replyuserid = replyuserid;
	}

	public void setReplynickname(String replynickname) {
		this.replynickname = replynickname;
	}

	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	
	
	public static final Parcelable.Creator<ArticleCommentReplyItemRespEntity> CREATOR = new Parcelable.Creator<ArticleCommentReplyItemRespEntity>() {

		@Override
		public ArticleCommentReplyItemRespEntity[] newArray(int size) {
			return new ArticleCommentReplyItemRespEntity[size];
		}

		@Override
		public ArticleCommentReplyItemRespEntity createFromParcel(
				Parcel source) {
			// The reads must match writeToParcel one for one. The three strings after replyuserid
			// share a type, so swapping any of them would silently exchange values rather than
			// fail.
			String formernickname = source.readString();
			int replyuserid = source.readInt();
			String replynickname = source.readString();
			String replycontent = source.readString();
			String createdate = source.readString();

			return new ArticleCommentReplyItemRespEntity.Builder()
					.setFormernickname(formernickname)
					.setReplyuserid(replyuserid)
					.setReplynickname(replynickname)
					.setReplycontent(replycontent)
					.setCreatedate(createdate)
					.getArticleCommentReplyItemRespEntity();
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(formernickname);	
		dest.writeInt(replyuserid);	
		dest.writeString(replynickname);	
		dest.writeString(replycontent);	
		dest.writeString(createdate);	
	}

	/**
	 * Writes onto one owned instance and returns it from getArticleCommentReplyItemRespEntity.
	 * Setters called after that still modify the returned object.
	 */
	public static class Builder {
		private ArticleCommentReplyItemRespEntity articleCommentReplyItemRespEntity = new ArticleCommentReplyItemRespEntity();
		
		public Builder setFormernickname(final String formernickname){
			articleCommentReplyItemRespEntity.formernickname = formernickname;
			return this;
		}
		public Builder setReplyuserid(final int replyuserid){
			articleCommentReplyItemRespEntity.replyuserid = replyuserid;
			return this;
		}
		public Builder setReplynickname(final String replynickname){
			articleCommentReplyItemRespEntity.replynickname= replynickname;
			return this;
		}
		public Builder setReplycontent(final String replycontent){
			articleCommentReplyItemRespEntity.replycontent = replycontent;
			return this;
		}
		public Builder setCreatedate(final String createdate){
			articleCommentReplyItemRespEntity.createdate = createdate;
			return this;
		}

		public ArticleCommentReplyItemRespEntity getArticleCommentReplyItemRespEntity(){
			return articleCommentReplyItemRespEntity;
		}
	}
}
