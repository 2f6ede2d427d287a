/*
 * Describes the outcome of a points change: a code and description, the score, a success flag, and
 * the total and remaining counts, filled by Gson from matching JSON keys. It is Parcelable, and
 * writeToParcel and createFromParcel share one field order (code, description, score, success,
 * totaltimes, remaintimes) that must stay aligned. The creator hands the values it reads to
 * Builder, which returns the filled instance.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * Desc  :积分变动结果
 */

public class IntegralScoreEntity implements Parcelable{

	/**
	 * code and description start as empty strings, so a response without those keys still yields
	 * non-null text.
	 */
	@SerializedName("code")
	String	code="";
	@SerializedName("description")
	String	description="";
	@SerializedName("score")
	int score;
	@SerializedName("success")
	boolean success;
	@SerializedName("totaltimes")
	int totaltimes;
	@SerializedName("remaintimes")
	int remaintimes;
  public String getCode() {
    return code;
  }
  public String getDescription() {
    return description;
  }
  public int getScore() {
    return score;
  }
  public boolean getSuccess() {
    return success;
  }
  public int getTotaltimes() {
    return totaltimes;
  }
  public int getRemaintimes() {
    return remaintimes;
  }
  
  public void setCode(String code) {
    this.code = code;
  }
  public void setDescription(String description) {
    this.description = description;
  }
  public void setScore(int score) {
    this.score = score;
  }
  public void setSuccess(boolean success) {
    this.success = success;
  }
  public void setTotaltimes(int totaltimes) {
    this.totaltimes = totaltimes;
  }
  public void setRemaintimes(int remaintimes) {
    this.remaintimes = remaintimes;
  }

  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(code);
    dest.writeString(description);
    dest.writeInt(score);
    // success goes through writeValue rather than an int, so its slot holds a type tag plus the
    // boxed value and must be read with readValue, as createFromParcel does.
    dest.writeValue(success);
    dest.writeInt(totaltimes);
    dest.writeInt(remaintimes);
  }
  public static final Parcelable.Creator<IntegralScoreEntity> CREATOR = new Parcelable.Creator<IntegralScoreEntity>() {

		@Override
		public IntegralScoreEntity[] newArray(int size) {
			return new IntegralScoreEntity[size];
		}

		@Override
		public IntegralScoreEntity createFromParcel(Parcel source) {
			String code = source.readString();
			String description = source.readString();
			int score = source.readInt();
			// Reading this slot with readInt would consume only the type tag and shift totaltimes
			// and remaintimes out of place.
			boolean success = (Boolean)source.readValue(Boolean.class.getClassLoader());
			int totaltimes= source.readInt();
			int remaintimes= source.readInt();
			return new Builder().setCode(code).setDescription(description).setScore(score).setSuccess(success).setTotaltimes(totaltimes).setRemaintimes(remaintimes).getIntegralScoreEntity();
		}
	};
	/**
	 * Builder fills one instance created in its constructor, and getIntegralScoreEntity returns
	 * that same object, so setters called afterwards still change it.
	 */
	public static class Builder{
		private IntegralScoreEntity	integralScoreEntity;
		public Builder(){
			integralScoreEntity = new IntegralScoreEntity();
		}
		public Builder setCode(String code){
			integralScoreEntity.code = code;
			return this;
		}
		public Builder setDescription(String description){
			integralScoreEntity.description = description;
			return this;
		}
		public Builder setScore(int score){
			integralScoreEntity.score = score;
			return this;
		}
		public Builder setSuccess(boolean success){
			integralScoreEntity.success = success;
			return this;
		}
		public Builder setTotaltimes(int totaltimes){
			integralScoreEntity.totaltimes = totaltimes;
			return this;
		}
		public Builder setRemaintimes(int remaintimes){
			integralScoreEntity.remaintimes = remaintimes;
			return this;
		}
		public IntegralScoreEntity getIntegralScoreEntity(){
			return integralScoreEntity;
		}
	}
}
