/*
 * Holds one goods item (name, image URL, exchange URL) from JSON and passes it between components
 * as a Parcelable of three strings. Gson sets the fields by their keys. No setters exist, so the
 * values change only through Gson or the Parcel constructor.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 积分热门商品
 */
public class IntegralGoodsItemRespEntity implements Parcelable {

	@SerializedName("name")
	String name = "";
	@SerializedName("imageurl")
	String imageurl = "";
	@SerializedName("exchangeurl")
	String exchangeurl = "";

	public IntegralGoodsItemRespEntity() {
	}

	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getExchangeurl() {
		return exchangeurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order name, imageurl, exchangeurl must match the reads below. All three are strings,
		// so a mismatch swaps values silently rather than failing.
		dest.writeString(name);
		dest.writeString(imageurl);
		dest.writeString(exchangeurl);
	}

	protected IntegralGoodsItemRespEntity(Parcel in) {
		name = in.readString();
		imageurl = in.readString();
		exchangeurl = in.readString();
	}

	public static final Parcelable.Creator<IntegralGoodsItemRespEntity> CREATOR = new Parcelable.Creator<IntegralGoodsItemRespEntity>() {
		@Override
		public IntegralGoodsItemRespEntity createFromParcel(Parcel source) {
			return new IntegralGoodsItemRespEntity(source);
		}

		@Override
		public IntegralGoodsItemRespEntity[] newArray(int size) {
			return new IntegralGoodsItemRespEntity[size];
		}
	};

}
