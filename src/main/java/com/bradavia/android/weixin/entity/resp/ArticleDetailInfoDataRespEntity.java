/*
 * Gson-mapped article record with title, picture fields, publish date, alias and topic id
 * alongside the hit, comment and support counters and the iscomment flag. It travels between
 * components as a Parcelable, whose write and read methods must keep one field order. Builder
 * assembles one locally from an id and the counters.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 文章计数与状态
 */
public class ArticleDetailInfoDataRespEntity implements Parcelable {

	@SerializedName("id")
	int id;
	/**
	 * String fields default to empty, so absent JSON keys read as an empty string.
	 */
	@SerializedName("title")
	String title = "";
	@SerializedName("piclist")
	String piclist = "";
	@SerializedName("smallpic")
	String smallpic = "";
	@SerializedName("largepic")
	String largepic = "";
	@SerializedName("publishdate")
	String publishdate = "";
	@SerializedName("hitcount")
	int hitcount;
	@SerializedName("wxalias")
	String wxalias = "";
	@SerializedName("topicid")
	int topicid;
	@SerializedName("commentcount")
	int commentcount;
	@SerializedName("supportcount")
	int supportcount;
	/**
	 * Read through getIscomment and settable only through Builder.
	 */
	@SerializedName("iscomment")
	int iscomment;

	public ArticleDetailInfoDataRespEntity() {
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPiclist() {
		return piclist;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getLargepic() {
		return largepic;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public int getHitcount() {
		return hitcount;
	}

	public String getWxalias() {
		return wxalias;
	}

	public int getTopicid() {
		return topicid;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public int getSupportcount() {
		return supportcount;
	}

	public int getIscomment() {
		return iscomment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Wire order: id, title, piclist, smallpic, largepic, publishdate, hitcount, wxalias,
		// topicid, commentcount, supportcount, iscomment; the Parcel constructor below must read
		// the same sequence.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(piclist);
		dest.writeString(smallpic);
		dest.writeString(largepic);
		dest.writeString(publishdate);
		dest.writeInt(hitcount);
		dest.writeString(wxalias);
		dest.writeInt(topicid);
		dest.writeInt(commentcount);
		dest.writeInt(supportcount);
		dest.writeInt(iscomment);
	}

	/**
	 * Mirrors writeToParcel field by field; reading out of order would shift every later value,
	 * for instance reading a string where hitcount's int was written.
	 */
	protected ArticleDetailInfoDataRespEntity(Parcel in) {
		id = in.readInt();
		title = in.readString();
		piclist = in.readString();
		smallpic = in.readString();
		largepic = in.readString();
		publishdate = in.readString();
		hitcount = in.readInt();
		wxalias = in.readString();
		topicid = in.readInt();
		commentcount = in.readInt();
		supportcount = in.readInt();
		iscomment = in.readInt();
	}

	/**
	 * Android calls createFromParcel to rebuild the entity and newArray to size arrays of it.
	 */
	public static final Parcelable.Creator<ArticleDetailInfoDataRespEntity> CREATOR = new Parcelable.Creator<ArticleDetailInfoDataRespEntity>() {
		@Override
		public ArticleDetailInfoDataRespEntity createFromParcel(Parcel source) {
			return new ArticleDetailInfoDataRespEntity(source);
		}

		@Override
		public ArticleDetailInfoDataRespEntity[] newArray(int size) {
			return new ArticleDetailInfoDataRespEntity[size];
		}
	};

	public static class Builder {

		/**
		 * One entity made up front and changed in place; only id and the four counter fields have
		 * setters, so the string fields stay empty and topicid stays 0.
		 */
		private ArticleDetailInfoDataRespEntity articleDetailInfoDataRespEntity = new ArticleDetailInfoDataRespEntity();

		public Builder setId(int id) {
			articleDetailInfoDataRespEntity.id = id;
			return this;
		}

		public Builder setHitcount(int hitcount) {
			articleDetailInfoDataRespEntity.hitcount = hitcount;
			return this;
		}

		public Builder setCommentcount(int commentcount) {
			articleDetailInfoDataRespEntity.commentcount = commentcount;
			return this;
		}

		public Builder setSupportcount(int supportcount) {
			articleDetailInfoDataRespEntity.supportcount = supportcount;
			return this;
		}

		public Builder setIscomment(int iscomment) {
			articleDetailInfoDataRespEntity.iscomment = iscomment;
			return this;
		}

		/**
		 * Returns that same object each time, so it shares later builder changes.
		 */
		public ArticleDetailInfoDataRespEntity getArticleDetailInfoDataRespEntity() {
			return articleDetailInfoDataRespEntity;
		}
	}
}
