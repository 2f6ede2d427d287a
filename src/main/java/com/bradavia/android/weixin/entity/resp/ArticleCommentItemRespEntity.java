/*
 * Represents one article comment: id, commenter nickname and avatar address, creation date,
 * support count, text, user id, and an optional nested reply. Gson fills it from JSON keys, and it
 * is parcelled field by field, with the reply written last as a nested Parcelable. CREATOR reads
 * the eight values in writeToParcel's order and assembles the instance through the Builder, so
 * both methods must change together.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 功能：文章评论item返回实体参数
 * 
 */
public class ArticleCommentItemRespEntity implements Parcelable {

	@SerializedName("id")
	int id;

	/**
	 * The string fields start as empty strings, so JSON without these keys leaves them non-null.
	 */
	@SerializedName("nickname")
	String nickname = "";

	@SerializedName("avatarurl")
	String avatarurl = "";

	/**
	 * Stored from the createdate key but exposed through getPublishdate and setPublishdate; the
	 * Builder uses the publishdate name as well.
	 */
	@SerializedName("createdate")
	String createdate ="";

	@SerializedName("supportcount")
	int supportcount;

	@SerializedName("content")
	String content = "";

	@SerializedName("uid")
	int uid;

	/**
	 * Mapped from the replycomment JSON key; it stays null when the response has no reply object.
	 */
	@SerializedName("replycomment")
	ArticleCommentReplyItemRespEntity replyComment;

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getPublishdate() {
		return createdate;
	}

	public int getSupportcount() {
		return supportcount;
	}

	public String getContent() {
		return content;
	}

	public int getUid() {
		return uid;
	}

	public ArticleCommentReplyItemRespEntity getReplyComment() {
		return replyComment;
	}

	
	public void setId(int id) {
		this.id = id;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public void setPublishdate(String createdate) {
		this.createdate = createdate;
	}

	public void setSupportcount(int supportcount) {
		this.supportcount = supportcount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setReplyComment(ArticleCommentReplyItemRespEntity replyComment) {
		this.replyComment = replyComment;
	}

	
	public static final Parcelable.Creator<ArticleCommentItemRespEntity> CREATOR = new Parcelable.Creator<ArticleCommentItemRespEntity>() {

		@Override
		public ArticleCommentItemRespEntity[] newArray(int size) {
			return new ArticleCommentItemRespEntity[size];
		}

		@Override
		public ArticleCommentItemRespEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String nickname = source.readString();
			String avatarurl = source.readString();
			// Read into a local named publishdate, this is the createdate value that writeToParcel
			// writes fourth.
			String publishdate = source.readString();
			int supportcount = source.readInt();
			String content = source.readString();
			int uid = source.readInt();
			// Read last because writeToParcel writes the reply last. The class loader lets the
			// parcel find ArticleCommentReplyItemRespEntity's CREATOR.
			ArticleCommentReplyItemRespEntity replyComment = source.readParcelable(ArticleCommentReplyItemRespEntity.class.getClassLoader());
			
			return new ArticleCommentItemRespEntity.Builder()
					.setId(id)
					.setNickname(nickname)
					.setAvatarurl(avatarurl)
					.setPublishdate(publishdate)
					.setSupportcount(supportcount)
					.setContent(content)
					.setUid(uid)
					.setReplyComment(replyComment)
					.getArticleCommentItemRespEntity();
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);	
		dest.writeString(nickname);
		dest.writeString(avatarurl);
		dest.writeString(createdate);
		dest.writeInt(supportcount);
		dest.writeString(content);
		dest.writeInt(uid);
		dest.writeParcelable(replyComment, flags);
		
	}
	
	/**
	 * Assigns directly onto one owned instance, so a null string read from the parcel replaces the
	 * empty-string default.
	 */
	public static class Builder {
		private ArticleCommentItemRespEntity articleCommentItemRespEntity = new ArticleCommentItemRespEntity();

		
		public Builder setId(final int id){
			articleCommentItemRespEntity.id = id;
			return this;
		}
		
		public Builder setNickname(final String nickname){
			articleCommentItemRespEntity.nickname = nickname;
			return this;
		}
		
		public Builder setAvatarurl(final String avatarurl){
			articleCommentItemRespEntity.avatarurl = avatarurl;
			return this;
		}
		
		public Builder setPublishdate(final String createdate){
			articleCommentItemRespEntity.createdate = createdate;
			return this;
		}
		
		public Builder setSupportcount(final int supportcount){
			articleCommentItemRespEntity.supportcount = supportcount;
			return this;
		}
		
		public Builder setContent(final String content){
			articleCommentItemRespEntity.content = content;
			return this;
		}
		
		public Builder setUid(final int uid){
			articleCommentItemRespEntity.uid = uid;
			return this;
		}
		
		public Builder setReplyComment(final ArticleCommentReplyItemRespEntity replyComment){
			articleCommentItemRespEntity.replyComment = replyComment;
			return this;
		}

	
		public ArticleCommentItemRespEntity getArticleCommentItemRespEntity(){
			return articleCommentItemRespEntity;
		}
		
		
	}


}
