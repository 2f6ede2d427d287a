/*
 * Wraps a server result holding an IntegralScoreEntity score, a success flag and a
 * DataAdapterRespEntity payload, on top of BaseResultCodeEntity, and makes it Parcelable.
 * writeToParcel emits score, success and data in that order, nesting the two entity objects with
 * writeParcelable. createFromParcel reads them back in the same order and builds the result with
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.google.gson.annotations.SerializedName;

public class ResultRespEntity extends BaseResultCodeEntity implements Parcelable {
	
	 public static final Parcelable.Creator<ResultRespEntity> CREATOR = new Parcelable.Creator<ResultRespEntity>() {
	        @Override
			public ResultRespEntity[] newArray(int paramInt)
	        {
	            return new ResultRespEntity[paramInt];
	        }

	        @Override
			public ResultRespEntity createFromParcel(Parcel parcel)
	        {
	        	// Nested entities are read with their own class loaders so the parcel can locate
	        	// each CREATOR. A null written for score or data comes back as null.
	        	IntegralScoreEntity score = parcel.readParcelable(IntegralScoreEntity.class.getClassLoader());
	    		// success was written with writeValue as a boxed Boolean, so readValue returns a
	    		// Boolean that is cast and unboxed here. The field is primitive, so the written
	    		// value is never null.
	    		boolean success = (boolean) parcel.readValue(Boolean.class.getClassLoader());
	    		
	    		DataAdapterRespEntity data = parcel.readParcelable(DataAdapterRespEntity.class.getClassLoader());
	    		
	    		return new Builder().setScore(score)
	        			.setSuccess(success)
	        			.setData(data)
	        			.getResultRespEntity();
	        }
	    };
		
	@SerializedName("score")
	IntegralScoreEntity score;
	
	@SerializedName("success")
	boolean success;
	
	@SerializedName("data")
	DataAdapterRespEntity data;
	
	public IntegralScoreEntity getScore() {
		return score;
	}

	public void setScore(IntegralScoreEntity score) {
		this.score = score;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public DataAdapterRespEntity getData() {
		return data;
	}

	public void setData(DataAdapterRespEntity data) {
		this.data = data;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	/*
	 * 序列化写方法，注意写的顺序.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int ex)
	{
		// The flags argument is passed on to both nested writes. Only score, success and data are
		// written by this method.
		parcel.writeParcelable(this.score, ex);
		parcel.writeValue(this.success);
		parcel.writeParcelable(this.data, ex);
	}
	
	
	/**
	 * Setters write into the single ResultRespEntity held here, and getResultRespEntity returns
	 * that same instance each time.
	 */
	public static class Builder {
		
		private ResultRespEntity resultRespEntity = new ResultRespEntity();
		
		public Builder setScore(IntegralScoreEntity score)
        {
            this.resultRespEntity.score = score;
            return this;
        }
		
		public Builder setSuccess(boolean success)
        {
            this.resultRespEntity.success = success;
            return this;
        }
		
		public Builder setData(DataAdapterRespEntity data)
        {
            this.resultRespEntity.data = data;
            return this;
        }
		
		public ResultRespEntity getResultRespEntity()
        {
            return this.resultRespEntity;
        }
	}
}
