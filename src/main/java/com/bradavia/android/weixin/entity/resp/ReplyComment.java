/*
 * Carries one reply to a comment: nickname, content, two int ids, publish date and avatar URL.
 * Gson parses it from JSON, and it is passed between Android components as a Parcelable.
 * writeToParcel fixes a field order of two strings, two ints, then two strings.
 * CREATOR.createFromParcel reads the fields back in exactly that order before assembling the
 * object through Builder, which fills a single instance and hands it out on request.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReplyComment implements Parcelable
{
	public static final Parcelable.Creator<ReplyComment> CREATOR = new Parcelable.Creator<ReplyComment>() {
		@Override
		public ReplyComment[] newArray(int paramInt)
		{
			return new ReplyComment[paramInt];
		}
		@Override
		public ReplyComment createFromParcel(Parcel parcel)
		{
			// The read sequence nickname, content, id, uid, publishdate, avatarurl mirrors
			// writeToParcel. Moving one read changes which value lands in which field, and
			// swapping a string read with an int read throws the rest of the parcel out of step.
			String nickname = parcel.readString();
			String content = parcel.readString();
			int id = parcel.readInt();
			int uid = parcel.readInt();
			String publishdate = parcel.readString();

			String avatarurl = parcel.readString();

			return new Builder().setNickname(nickname)
					.setContent(content)
					.setId(id)
					.setUid(uid)
					.setPublishdate(publishdate)
					.setAvatarur(avatarurl)
					.getReplyComment();
		}
	};

	/**
	 * nickname, content and publishdate default to "". avatarurl has no initializer, so it stays
	 * null when the JSON omits it, and callers of getAvatarurl must allow for null.
	 */
	@SerializedName("nickname")
	String nickname = "";
	@SerializedName("content")
	String content = "";
	@SerializedName("publishdate")
	String publishdate = "";
	@SerializedName("id")
	int id;
	@SerializedName("uid")
	int uid;
	@SerializedName("avatarurl")
	String avatarurl;
	
	public String getNickname() {
		return nickname;
	}
	public String getContent() {
		return content;
	}
	public String getPublishdate() {
		return publishdate;
	}
	public int getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}
	public void setId(int id) {
		this.id = id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * In the stream the two ints sit between content and publishdate, not in declaration order.
	 * Keep this order in step with createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(this.nickname);
		parcel.writeString(this.content);
		parcel.writeInt(this.id);
		parcel.writeInt(this.uid);
		parcel.writeString(this.publishdate);
		parcel.writeString(this.avatarurl);

	}
	
	 /**
	  * Setters write straight into the one ReplyComment this Builder created, so getReplyComment
	  * returns that same instance on every call.
	  */
	 public static class Builder {
		 
		private ReplyComment replyComment = new ReplyComment();
		
		public Builder setNickname(String nickname)
        {
            this.replyComment.nickname = nickname;
            return this;
        }
		
		public Builder setContent(String content)
        {
            this.replyComment.content = content;
            return this;
        }
		
		public Builder setId(int id)
        {
            this.replyComment.id = id;
            return this;
        }

		public Builder setUid(int uid)
		{
			this.replyComment.uid = uid;
			return this;
		}

		public Builder setPublishdate(String publishdate)
        {
            this.replyComment.publishdate = publishdate;
            return this;
        }

		/**
		 * Sets the avatarurl field despite the shorter method name. createFromParcel uses it for
		 * the last value read.
		 */
		public Builder setAvatarur(String avatarur)
		{
			this.replyComment.avatarurl = avatarur;
			return this;
		}

		public ReplyComment getReplyComment()
        {
            return this.replyComment;
        }
	}

}
