/*
 * Holds one article's id, title, recommend and publish dates as Strings, a category id, and two
 * ints named release and recommend, and moves them across Parcels. writeToParcel writes an int,
 * three Strings and three ints. The protected Parcel constructor reads the same seven values in
 * the same order, and CREATOR just calls that constructor. There is no builder, so callers use the
 * public no-argument constructor and the setters.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @summary 单条文章实体
 * 
 * 
 */
public class AdminArticle implements Parcelable {

	private int articleid;
	private String title;
	private String recommenddate;
	private String publishdate;
	private int categoryid;
	private int release;

	private int recommend;

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRecommenddate(String recommenddate) {
		this.recommenddate = recommenddate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setRelease(int release) {
		this.release = release;
	}

	public int getArticleid() {
		return articleid;
	}

	public String getTitle() {
		return title;
	}

	public String getRecommenddate() {
		return recommenddate;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public int getRelease() {
		return release;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.articleid);
		dest.writeString(this.title);
		dest.writeString(this.recommenddate);
		dest.writeString(this.publishdate);
		dest.writeInt(this.categoryid);
		dest.writeInt(this.release);
		// recommend is declared apart from the other fields but is still written last, and the
		// Parcel constructor reads it last to match.
		dest.writeInt(this.recommend);
	}

	/**
	 * Declaring the Parcel constructor removes the implicit no-argument one, so this constructor
	 * has to be written out.
	 */
	public AdminArticle() {
	}

	protected AdminArticle(Parcel in) {
		this.articleid = in.readInt();
		this.title = in.readString();
		this.recommenddate = in.readString();
		this.publishdate = in.readString();
		this.categoryid = in.readInt();
		this.release = in.readInt();
		this.recommend = in.readInt();
	}

	public static final Parcelable.Creator<AdminArticle> CREATOR = new Parcelable.Creator<AdminArticle>() {
		public AdminArticle createFromParcel(Parcel source) {
			return new AdminArticle(source);
		}

		public AdminArticle[] newArray(int size) {
			return new AdminArticle[size];
		}
	};
}
