/*
 * Holds one recommended-search entry: a title, a target URL, a mark and an int flag. Gson fills it
 * from JSON keys of the same names, and it can be passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the four fields in the same
 * order. createFromParcel rebuilds the object through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <推荐词block data的子类型；>
 *
 */
public class RecommendSearchItemRespEntity implements Parcelable {
	/**
	 * A Parcel carries no field names, so the read order title, targeturl, mark, isad must match
	 * writeToParcel exactly. Reading out of step would put the wrong string in each field or
	 * misread the int.
	 */
	public static final Parcelable.Creator<RecommendSearchItemRespEntity> CREATOR = new Parcelable.Creator<RecommendSearchItemRespEntity>() {
		@Override
		public RecommendSearchItemRespEntity[] newArray(int paramInt)
		{
			return new RecommendSearchItemRespEntity[paramInt];
		}
		@Override
		public RecommendSearchItemRespEntity createFromParcel(Parcel parcel)
		{
			String title = parcel.readString();
			String targeturl = parcel.readString();
			String mark = parcel.readString();
			int isad = parcel.readInt();
			
			return new Builder().setTitle(title)
			.setTargeturl(targeturl)
			.setMark(mark)
			.setIsad(isad)
			.getRecommendSearchItemRespEntity();
		}
	};
	/**
	 * The three strings start as "" so a JSON reply that lacks these keys leaves them empty rather
	 * than null. Gson keeps the initializers because the class has an implicit no-argument
	 * constructor.
	 */
	@SerializedName("title")
	String title = "";
	
	@SerializedName("targeturl")
	String targeturl = "";
	
	@SerializedName("mark")
	String mark = "";
	
	@SerializedName("isad")
	int isad;
	
	public String getTitle() {
		return title;
	}
	public String getTargeturl() {
		return targeturl;
	}
	public String getMark() {
		return mark;
	}
	public int getIsad() {
		return isad;
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setIsad(int isad) {
		this.isad = isad;
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * Writes title, targeturl, mark, then isad. For example, "news", "u", "m", 1 are read back in
	 * that order as the same four values.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int ex)
	{
		parcel.writeString(this.title);
		parcel.writeString(this.targeturl);
		parcel.writeString(this.mark);
		parcel.writeInt(this.isad);
	}


	 /**
	  * Each Builder wraps one fresh instance, and every setter writes into it directly.
	  * getRecommendSearchItemRespEntity therefore returns the same object each time, and setter
	  * calls made afterwards still change it.
	  */
	 public static class Builder {
		 
		private RecommendSearchItemRespEntity recommendSearchItemRespEntity = new RecommendSearchItemRespEntity();
		
		public Builder setTitle(String title)
        {
            this.recommendSearchItemRespEntity.title = title;
            return this;
        }
		
		public Builder setTargeturl(String targeturl)
        {
            this.recommendSearchItemRespEntity.targeturl = targeturl;
            return this;
        }
		
		public Builder setMark(String mark)
        {
            this.recommendSearchItemRespEntity.mark = mark;
            return this;
        }
		
		public Builder setIsad(int isad)
        {
            this.recommendSearchItemRespEntity.isad = isad;
            return this;
        }
		
		public RecommendSearchItemRespEntity getRecommendSearchItemRespEntity()
        {
            return this.recommendSearchItemRespEntity;
        }
	}
}
