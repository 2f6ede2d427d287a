/*
 * A Parcelable type without fields. Its parcel form is empty, and CREATOR returns a new empty
 * instance for it.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兴趣频道项
 */
public class InterestChannelItemRespEntity implements Parcelable {


	public InterestChannelItemRespEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing; fields added later must be written here and read back in the same order by
	 * the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	protected InterestChannelItemRespEntity(Parcel in) {
	}

	public static final Parcelable.Creator<InterestChannelItemRespEntity> CREATOR = new Parcelable.Creator<InterestChannelItemRespEntity>() {
		@Override
		public InterestChannelItemRespEntity createFromParcel(Parcel source) {
			return new InterestChannelItemRespEntity(source);
		}

		@Override
		public InterestChannelItemRespEntity[] newArray(int size) {
			return new InterestChannelItemRespEntity[size];
		}
	};

}
