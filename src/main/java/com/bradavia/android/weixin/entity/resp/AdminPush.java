/*
 * Holds one push message's id, title, description, article id, a rightnow value and a push time,
 * all as Strings, and moves them across Parcels. writeToParcel writes the six Strings in that
 * order, the protected Parcel constructor reads them back in the same order, and CREATOR delegates
 * to that constructor. Here the article id is a String, while AdminArticle keeps its article id as
 * an int.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @summary 单条推送实体
 * 
 * 
 */
public class AdminPush implements Parcelable {

	public void setPushmessageid(String pushmessageid) {
		this.pushmessageid = pushmessageid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public void setRightnow(String rightnow) {
		this.rightnow = rightnow;
	}

	public void setPushdatetime(String pushdatetime) {
		this.pushdatetime = pushdatetime;
	}

	public String getPushmessageid() {

		return pushmessageid;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getRightnow() {
		return rightnow;
	}

	public String getPushdatetime() {
		return pushdatetime;
	}

	/**
	 * These fields are declared after the accessors. The parcel layout comes only from the
	 * sequence in writeToParcel and the Parcel constructor, not from declaration order.
	 */
	private String pushmessageid;
	private String title;
	private String description;
	private String articleid;
	private String rightnow;
	private String pushdatetime;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pushmessageid);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.articleid);
		dest.writeString(this.rightnow);
		dest.writeString(this.pushdatetime);
	}

	/**
	 * Without this explicit constructor, the Parcel constructor would leave the class with no
	 * no-argument constructor.
	 */
	public AdminPush() {
	}

	protected AdminPush(Parcel in) {
		this.pushmessageid = in.readString();
		this.title = in.readString();
		this.description = in.readString();
		this.articleid = in.readString();
		this.rightnow = in.readString();
		this.pushdatetime = in.readString();
	}

	public static final Parcelable.Creator<AdminPush> CREATOR = new Parcelable.Creator<AdminPush>() {
		public AdminPush createFromParcel(Parcel source) {
			return new AdminPush(source);
		}

		public AdminPush[] newArray(int size) {
			return new AdminPush[size];
		}
	};
}
