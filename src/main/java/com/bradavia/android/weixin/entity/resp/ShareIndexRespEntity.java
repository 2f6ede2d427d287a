/*
 * Describes one shared market index: a name, its price, a change value, a URL and a price
 * difference. Gson fills it, and it is carried between components as a Parcelable. writeToParcel
 * and createFromParcel share a mixed sequence of string, float, float, string, float.
 * createFromParcel rebuilds the object with Builder in that order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareIndexRespEntity implements Parcelable {
	
	public static final Parcelable.Creator<ShareIndexRespEntity> CREATOR = new Parcelable.Creator<ShareIndexRespEntity>() {
		@Override
		public ShareIndexRespEntity[] newArray(int paramInt)
		{
			return new ShareIndexRespEntity[paramInt];
		}
		@Override
		public ShareIndexRespEntity createFromParcel(Parcel parcel)
		{
			// These reads must follow writeToParcel exactly. price, diff and diffprice are all
			// floats, so swapping two of them raises no error but silently puts one value in
			// another's field. Moving a readString among the floats would misread every later
			// value.
			String name = parcel.readString();
			float price = parcel.readFloat();
			float diff = parcel.readFloat();
			String url = parcel.readString();
			float diffprice = parcel.readFloat();
			
			return new Builder().setName(name)
			.setPrice(price)
			.setDiff(diff)
			.setUrl(url)
			.setDiffprice(diffprice)
			.getShareIndexRespEntity();
		}
	};
	
	/**
	 * name and url default to "" when absent from the JSON, and the three floats default to 0.0.
	 */
	@SerializedName("name")
	String name = "";
	
	/*
	 * price; 
	 */
	@SerializedName("price")
	float price;
	
	@SerializedName("diff")
	float diff;
	
	@SerializedName("url")
	String url = "";
	
	@SerializedName("diffprice")
	float diffprice;

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public float getDiff() {
		return diff;
	}

	public String getUrl() {
		return url;
	}

	public float getDiffprice() {
		return diffprice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setDiff(float diff) {
		this.diff = diff;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDiffprice(float diffprice) {
		this.diffprice = diffprice;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * Writing name "idx", price 10.5, diff -0.2, url "u" and diffprice -0.02 puts them in the
	 * parcel in that order. createFromParcel returns those same five values.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int ex)
	{
		parcel.writeString(this.name);
		parcel.writeFloat(this.price);
		parcel.writeFloat(this.diff);
		parcel.writeString(this.url);
		parcel.writeFloat(this.diffprice);
	}

	 /**
	  * Each setter writes into the single instance held here, and getShareIndexRespEntity returns
	  * it without copying.
	  */
	 public static class Builder {
		 
		private ShareIndexRespEntity shareIndexRespEntity = new ShareIndexRespEntity();
		
		public Builder setName(String name)
        {
            this.shareIndexRespEntity.name = name;
            return this;
        }
		
		public Builder setPrice(float price)
        {
            this.shareIndexRespEntity.price = price;
            return this;
        }
		
		public Builder setDiff(float diff)
        {
            this.shareIndexRespEntity.diff = diff;
            return this;
        }
		
		public Builder setUrl(String url)
        {
            this.shareIndexRespEntity.url = url;
            return this;
        }
		
		public Builder setDiffprice(float diffprice)
        {
            this.shareIndexRespEntity.diffprice = diffprice;
            return this;
        }
		
		public ShareIndexRespEntity getShareIndexRespEntity()
        {
            return this.shareIndexRespEntity;
        }
	}


}
