/*
 * Holds the top-level reply for one account's detail: a score entity, a success flag and the
 * detail data. Each part is carried as a nested Parcelable or as a boxed value. writeToParcel
 * writes score, success and data in that order, and CREATOR reads them back in the same order
 * before passing them to the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @describe 微信号详情json实体类
 */
public class MicrnoDetailResEntity implements Parcelable{

	//积分规则实体类
	@SerializedName("score")
	IntegralScoreEntity score;
	//接口执行状态
	@SerializedName("success")
	boolean success;
	//返回数据实体类
	@SerializedName("data")
	MicrnoDetailDataResEntity data;
	
	public IntegralScoreEntity getScore() {
		return score;
	}
	
	public boolean getSuccess() {
		return success;
	}

	public MicrnoDetailDataResEntity getData() {
		return data;
	}

	public void setScore(IntegralScoreEntity score) {
		this.score = score;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(MicrnoDetailDataResEntity data) {
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Both nested objects are written with writeParcelable, so the reader must use
		// readParcelable with a matching class loader at the same positions.
		dest.writeParcelable(score, flags);
		dest.writeValue(success);
		dest.writeParcelable(data, flags);
	}
	
	/**
	 * The Builder fills a single instance; getMicrnoDetailResEntity returns that same object and
	 * does not make a copy.
	 */
	public static class Builder{
		private MicrnoDetailResEntity micrnoDetailResEntity;
		public Builder(){
			micrnoDetailResEntity = new MicrnoDetailResEntity();
		}
		public Builder setScore(IntegralScoreEntity score) {
			micrnoDetailResEntity.score = score;
			return this;
		}
		public Builder setSuccess(boolean success) {
			micrnoDetailResEntity.success = success;
			return this;
		}
		public Builder setData(MicrnoDetailDataResEntity data) {
			micrnoDetailResEntity.data = data;
			return this;
		}
		public MicrnoDetailResEntity getMicrnoDetailResEntity(){
			return micrnoDetailResEntity;
		}
	}
	
	public static final Parcelable.Creator<MicrnoDetailResEntity> CREATOR =
			new Parcelable.Creator<MicrnoDetailResEntity>() {

		@Override
		public MicrnoDetailResEntity[] newArray(int size) {
			return new MicrnoDetailResEntity[size];
			
		}

		@Override
		public MicrnoDetailResEntity createFromParcel(Parcel source) {
			IntegralScoreEntity score   = source.readParcelable(IntegralScoreEntity.class.getClassLoader());
			// writeValue boxed the boolean, so it comes back as a Boolean and is cast and unboxed
			// here.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			MicrnoDetailDataResEntity data = source.readParcelable(MicrnoDetailDataResEntity.class.getClassLoader());
			return new MicrnoDetailResEntity.Builder()
					.setScore(score)
					.setSuccess(success)
					.setData(data)
					.getMicrnoDetailResEntity();
		}
	};
}
