/*
 * Carries one comment entry: Gson fills the fields from the JSON keys named in each
 * @SerializedName, and Parcelable lets the entry travel between Android components. writeToParcel
 * writes the eleven fields in a fixed order, and CREATOR reads them back in exactly that order and
 * then assembles a new instance through the nested Builder. The reply and article values are
 * nested Parcelables, written and read by their own classes' parcel logic.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 我的评论-ITEM实体类
 * 
 */
public class MyCommentItemResEntity implements Parcelable
{
	@SerializedName("id")
	int id;
	
	@SerializedName("articleid")
	int articleid;
	
	@SerializedName("nickname")
	String nickname="";
	
	@SerializedName("avatarurl")
	String avatarurl="";
	
	@SerializedName("publishdate")
	String publishdate="";
	
	@SerializedName("supportcount")
	String supportcount="";
	
	
	@SerializedName("content")
	String content="";
	
	@SerializedName("replycomment")
	ReplyComment replycomment;
	
	/**
	 * No empty-string default here, unlike the other strings, so getTargeturl returns null until a
	 * value is set.
	 */
	@SerializedName("targeturl")
	String      targeturl;
	
	@SerializedName("contentmark")
	int         contentmark;
		
	@SerializedName("article")
	CommentArticleInfoRespEntity article;

	public int getId() {
		return id;
	}
	
	public int getArticleid() {
		return articleid;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public String getAvatarurl() {
		return avatarurl;
	}
	
	public String getPublishdate() {
		return publishdate;
	}
	
	public String getSupportcount() {
		return supportcount;
	}
	
	public String getContent() {
		return content;
	}
	
	public ReplyComment getReplycomment() {
		return replycomment;
	}
	
	public String getTargeturl() {
		return targeturl;
	}
	
	public int getContentmark() {
		return contentmark;
	}
	
	public CommentArticleInfoRespEntity getArticle() {
		return article;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public void setSupportcount(String supportcount) {
		this.supportcount = supportcount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReplycomment(ReplyComment replycomment) {
		this.replycomment = replycomment;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

	public void setContentmark(int contentmark) {
		this.contentmark = contentmark;
	}

	public void setArticle(CommentArticleInfoRespEntity article) {
		this.article = article;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is a contract with createFromParcel: both ints here are read back by
		// position, so swapping these two writes without swapping the reads would silently
		// exchange id and articleid.
		dest.writeInt(id);
		dest.writeInt(articleid);
		dest.writeString(nickname);
		dest.writeString(avatarurl);
		dest.writeString(publishdate);
		dest.writeString(supportcount);
		dest.writeString(content);
		// Passing flags through lets the nested object see the same write flags as this one.
		dest.writeParcelable(replycomment, flags);
		dest.writeString(targeturl);
		dest.writeInt(contentmark);
		dest.writeParcelable(article, flags);
	}
	
	public static final Creator<MyCommentItemResEntity> CREATOR = new Creator<MyCommentItemResEntity>() {
		public MyCommentItemResEntity createFromParcel(Parcel source) {
			// Each read consumes the next value in the parcel, so this sequence must mirror
			// writeToParcel one to one.
			int                         temID   = source.readInt();
			int                         temArticleID   = source.readInt();
			String                      temNickName  = source.readString();
			String                      temAvatarUrl = source.readString();
			String                      temPubDate   = source.readString();
			String                      temSupportCount = source.readString();
			String                      temContent      = source.readString();
			// The class loader is needed to resolve the class name that writeParcelable stored
			// ahead of the nested object's data.
			ReplyComment                temReplyComment = source.readParcelable(ReplyComment.class.getClassLoader());
			String                      temTargetUrl    = source.readString();
			int                         temContentMark  = source.readInt();
			CommentArticleInfoRespEntity temArticle         = source.readParcelable(CommentArticleInfoRespEntity.class.getClassLoader());
			
			// The Builder supplies a new instance and each value read above is set on it, so the
			// returned entity is a fresh object.
			return new Builder()
			.setId(temID)
			.setArticleid(temArticleID)
			.setNickname(temNickName)
			.setAvatarurl(temAvatarUrl)
			.setPublishdate(temPubDate)
			.setSupportcount(temSupportCount)
			.setContent(temContent)
			.setReplycomment(temReplyComment)
			.setTargeturl(temTargetUrl)
			.setContentmark(temContentMark)
			.setArticle(temArticle)
			.getMyCommentItemResEntity();
		}

		// Returns an array of the requested size whose slots are all null, as the Creator contract
		// expects.
		public MyCommentItemResEntity[] newArray(int size) {
			return new MyCommentItemResEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		/**
		 * Created once in the constructor; each setter mutates this same instance and the getter
		 * returns it without copying, so one Builder yields one object and later setter calls
		 * still change it.
		 */
		private MyCommentItemResEntity                        myCommentItemResEntity;
		
		public Builder()
		{
			myCommentItemResEntity = new MyCommentItemResEntity();
		}
		
		public Builder setId(int id)
		{
			myCommentItemResEntity.id = id;
			return this;
		}

		public Builder setArticleid(int articleid)
		{
			myCommentItemResEntity.articleid = articleid;
			return this;
		}

		public Builder setNickname(String nickname)
		{
			myCommentItemResEntity.nickname = nickname;
			return this;
		}

		public Builder setAvatarurl(String avatarurl)
		{
			myCommentItemResEntity.avatarurl = avatarurl;
			return this;
		}

		public Builder setPublishdate(String publishdate)
		{
			myCommentItemResEntity.publishdate = publishdate;
			return this;
		}

		public Builder setSupportcount(String supportcount)
		{
			myCommentItemResEntity.supportcount = supportcount;
			return this;
		}

		public Builder setContent(String content)
		{
			myCommentItemResEntity.content = content;
			return this;
		}

		public Builder setReplycomment(ReplyComment replycomment)
		{
			myCommentItemResEntity.replycomment = replycomment;
			return this;
		}

		public Builder setTargeturl(String targeturl)
		{
			myCommentItemResEntity.targeturl = targeturl;
			return this;
		}

		public Builder setContentmark(int contentmark)
		{
			myCommentItemResEntity.contentmark = contentmark;
			return this;
		}

		public Builder setArticle(CommentArticleInfoRespEntity article)
		{
			myCommentItemResEntity.article = article;
			return this;
		}

		public MyCommentItemResEntity getMyCommentItemResEntity()
		{
			return myCommentItemResEntity;
		}
	}
}
