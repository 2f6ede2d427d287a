/*
 * A Parcelable type that holds no fields. Writing it adds nothing to the parcel, and reading it
 * consumes nothing.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运营技巧项
 */
public class OperateSkillItemRespEntity implements Parcelable {


	public OperateSkillItemRespEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Reads nothing, mirroring writeToParcel; keep both sides in step if fields are added.
	 */
	protected OperateSkillItemRespEntity(Parcel in) {
	}

	public static final Parcelable.Creator<OperateSkillItemRespEntity> CREATOR = new Parcelable.Creator<OperateSkillItemRespEntity>() {
		@Override
		public OperateSkillItemRespEntity createFromParcel(Parcel source) {
			return new OperateSkillItemRespEntity(source);
		}

		@Override
		public OperateSkillItemRespEntity[] newArray(int size) {
			return new OperateSkillItemRespEntity[size];
		}
	};

}
