/*
 * Represents one row of the points-detail list: type, score, operation type, memo and creation
 * date, taken from JSON by Gson and passed between components as a Parcelable. The parcel order is
 * fixed as the three ints followed by the two strings. createFromParcel reads them back in that
 * order before handing the values to Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * Desc  :积分明细列表item
 */
public class IntegralDetailItemResEntity implements Parcelable{

	@SerializedName("type")
	int type;
	@SerializedName("score")
	int score;
	@SerializedName("operationtype")
	int operationtype;
	/**
	 * The empty-string default stays when the JSON omits memo, because Gson can use the implicit
	 * no-argument constructor; createdate below works the same way.
	 */
	@SerializedName("memo")
	String memo="";
	@SerializedName("createdate")
	String createdate="";
	
	public int getType() {
	  return type;
	}

	public int getScore() {
	  return score;
	}

	public int getOperationtype() {
	  return operationtype;
	}

	public String getMemo() {
	  return memo;
	}

	public String getCreatedate() {
	  return createdate;
	}

	public void setType(int type) {
	  this.type = type;
	}

	public void setScore(int score) {
	  this.score = score;
	}

	public void setOperationtype(int operationtype) {
	  this.operationtype = operationtype;
	}

	public void setMemo(String memo) {
	  this.memo = memo;
	}

	public void setCreatedate(String createdate) {
	  this.createdate = createdate;
	}

	
	@Override
	public int describeContents() {
	  return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	  // The sequence written here is the parcel format: adding or moving a field means changing
	  // createFromParcel in step, or every later value is read from the wrong slot.
	  dest.writeInt(type);
	  dest.writeInt(score);
	  dest.writeInt(operationtype);
	  dest.writeString(memo);
	  dest.writeString(createdate);
	}
	public static final Parcelable.Creator<IntegralDetailItemResEntity> CREATOR = new Parcelable.Creator<IntegralDetailItemResEntity>() {

		@Override
		public IntegralDetailItemResEntity[] newArray(int size) {
			return new IntegralDetailItemResEntity[size];
		}

		@Override
		public IntegralDetailItemResEntity createFromParcel(Parcel source) {
			int type = source.readInt();
			int score = source.readInt();
			int operationtype= source.readInt();
			// readString returns null when null was written, so a null memo or createdate replaces
			// the empty-string default after a round trip.
			String memo= source.readString();
			String createdate= source.readString();
			return new Builder().setType(type).setScore(score).setOperationtype(operationtype).setMemo(memo).setCreatedate(createdate).getIntegralDetailItemResEntity();
		}
	};
	/**
	 * Builder assigns fields on one instance made in its constructor, and
	 * getIntegralDetailItemResEntity hands out that same instance.
	 */
	public static class Builder{
		private IntegralDetailItemResEntity	integralDetailItemResEntity;

		public Builder(){
			integralDetailItemResEntity = new IntegralDetailItemResEntity();
		}
		public Builder setType(int type){
			integralDetailItemResEntity.type = type;
			return this;
		}
		public Builder setScore(int score){
			integralDetailItemResEntity.score = score;
			return this;
		}
		public Builder setOperationtype(int operationtype){
			integralDetailItemResEntity.operationtype = operationtype;
			return this;
		}
		public Builder setMemo(String memo){
			integralDetailItemResEntity.memo = memo;
			return this;
		}
		public Builder setCreatedate(String createdate){
			integralDetailItemResEntity.createdate = createdate;
			return this;
		}
		public IntegralDetailItemResEntity getIntegralDetailItemResEntity(){
			return integralDetailItemResEntity;
		}
	}

}
