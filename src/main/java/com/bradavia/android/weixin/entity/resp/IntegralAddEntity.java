/*
 * A Parcelable with no fields. writeToParcel and the Parcel constructor do nothing, so parceling
 * only creates a new empty object.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分增加结果
 */
public class IntegralAddEntity implements Parcelable {


	public IntegralAddEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	protected IntegralAddEntity(Parcel in) {
	}

	/**
	 * Lets Android rebuild instances and arrays from a parcel; newArray returns an array of nulls
	 * of the given size.
	 */
	public static final Parcelable.Creator<IntegralAddEntity> CREATOR = new Parcelable.Creator<IntegralAddEntity>() {
		@Override
		public IntegralAddEntity createFromParcel(Parcel source) {
			return new IntegralAddEntity(source);
		}

		@Override
		public IntegralAddEntity[] newArray(int size) {
			return new IntegralAddEntity[size];
		}
	};

}
