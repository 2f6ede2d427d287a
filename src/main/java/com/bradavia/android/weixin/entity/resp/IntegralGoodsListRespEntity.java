/*
 * Carries one page of the points-goods list: the items, a success flag and a total count, filled
 * from JSON by Gson and made Parcelable. writeToParcel writes the list, the flag and the total in
 * that order. createFromParcel reads them back the same way before assembling the object with
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Desc  :积分商品列表
 */
public class IntegralGoodsListRespEntity implements Parcelable {

	@SerializedName("data")
	ArrayList<IntegralGoodsItemRespEntity> data;
	@SerializedName("success")
	boolean success;
	/**
	 * total is stored as received and is not computed from data.size().
	 */
	@SerializedName("total")
	int total;

	public ArrayList<IntegralGoodsItemRespEntity> getData() {
		return data;
	}

	public boolean getSuccess() {
		return success;
	}

	public int getTotal() {
		return total;
	}

	public void setData(ArrayList<IntegralGoodsItemRespEntity> data) {
		this.data = data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null data list is written with length -1 and comes back from createFromParcel as an
		// empty ArrayList. Each element goes through writeValue, so IntegralGoodsItemRespEntity
		// must be a type Parcel can write.
		dest.writeList(data);
		dest.writeValue(success);
		dest.writeInt(total);
	}

	public static final Parcelable.Creator<IntegralGoodsListRespEntity> CREATOR = new Parcelable.Creator<IntegralGoodsListRespEntity>() {

		@Override
		public IntegralGoodsListRespEntity[] newArray(int size) {
			return new IntegralGoodsListRespEntity[size];
		}

		@Override
		public IntegralGoodsListRespEntity createFromParcel(Parcel source) {
			ArrayList<IntegralGoodsItemRespEntity> data = new ArrayList<IntegralGoodsItemRespEntity>();
			// The class loader of IntegralGoodsItemRespEntity lets readList recreate Parcelable
			// items of that type.
			source.readList(data, IntegralGoodsItemRespEntity.class.getClassLoader());
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			int total = source.readInt();
			return new Builder().setData(data).setSuccess(success).setTotal(total).getIntegralGoodsListRespEntity();
		}
	};

	public static class Builder {
		private IntegralGoodsListRespEntity integralGoodsListRespEntity;

		public Builder() {
			integralGoodsListRespEntity = new IntegralGoodsListRespEntity();
		}

		public Builder setData(ArrayList<IntegralGoodsItemRespEntity> data) {
			integralGoodsListRespEntity.data = data;
			return this;
		}

		public Builder setSuccess(boolean success) {
			integralGoodsListRespEntity.success = success;
			return this;
		}

		public Builder setTotal(int total) {
			integralGoodsListRespEntity.total = total;
			return this;
		}

		public IntegralGoodsListRespEntity getIntegralGoodsListRespEntity() {
			return integralGoodsListRespEntity;
		}
	}

}
