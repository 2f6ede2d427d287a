/*
 * Models a server response. Gson fills the fields from the keys named in the annotations, and
 * screens read them through getters or through alias getters that return the same values. The
 * object travels between Android components as a Parcelable. writeToParcel and parseParcel walk
 * the seven fields in one fixed order, and parseParcel rebuilds the object through
 * RespondEntityBuilder, whose setters assign the fields directly.
 */
package com.bradavia.android.weixin.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.JsonUtil;

public class RespondEntity implements Parcelable {

	/**
	 * Kept as whatever object the JSON parser produced for "data". Callers receive it as JSON text
	 * through getDataString rather than as a typed value.
	 */
	@SerializedName("data")
	Object data;
	/**
	 * Starts as an empty string, so a response without a description key gives getDescription and
	 * getMessage "" instead of null.
	 */
	@SerializedName("description")
	String description = "";
	@SerializedName("code")
	int code;
	@SerializedName("total")
	int total;
	@SerializedName("result")
	int result;
	@SerializedName("success")
	boolean success;
	@SerializedName("score")
	IntegralScoreEntity score;

	// Getters and Setters
	public String getDataString(){
		// Serializes the stored data back to a JSON string with JsonUtil, so callers can parse it
		// into their own types. getData returns this same string.
		return JsonUtil.toJson(data);
	}
	
	public String getDescription() {
		return description;
	}

	public int getCode() {
		return code;
	}

	public int getTotal() {
		return total;
	}

	public int getResult() {
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public IntegralScoreEntity getScore() {
		return score;
	}

	// Other names the screens read the same values under
	public String getData() {
		return getDataString();
	}

	public String getMessage() {
		return description;
	}

	public int getResultCode() {
		return code;
	}

	public int getTotalCount() {
		return total;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setScore(IntegralScoreEntity score) {
		this.score = score;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Parcelable methods

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each value is written in the order parseParcel reads it back. Adding or moving a field
		// needs the same change in both places.
		dest.writeValue(data);
		dest.writeString(description);
		dest.writeInt(code);
		dest.writeInt(total);
		dest.writeInt(result);
		// The boolean is boxed to a Boolean here and unboxed after readValue on the reading side.
		dest.writeValue(success);
		// score goes through its own Parcelable code and is read back with IntegralScoreEntity's
		// class loader.
		dest.writeParcelable(score, flags);
		
	}

	public static final Parcelable.Creator<RespondEntity> CREATOR = new Parcelable.Creator<RespondEntity>() {

		@Override
		public RespondEntity[] newArray(int size) {
			return createArray(size);
		}

		@Override
		public RespondEntity createFromParcel(Parcel in) {
			return parseParcel(in);
		}

		public RespondEntity[] createArray(int size) {
			return new RespondEntity[size];
		}

		public RespondEntity parseParcel(Parcel in) {
			Object data = (Object) in.readValue(Object.class.getClassLoader());
			String description = in.readString();
			int code = in.readInt();
			int total = in.readInt();
			int result = in.readInt();
			boolean success = (Boolean) in.readValue(Boolean.class.getClassLoader());
			IntegralScoreEntity score = in.readParcelable(IntegralScoreEntity.class.getClassLoader());
			return new RespondEntityBuilder().setData(data).setDescription(description).setCode(code).setTotal(total)
					.setResult(result).setSuccess(success).setScore(score).build();
		}
	};

	// Builder class

	public static class RespondEntityBuilder {

		private RespondEntity entity;

		public RespondEntityBuilder() {
			entity = new RespondEntity();
		}

		public RespondEntityBuilder setData(Object data) {
			entity.data = data;
			return this;
		}

		public RespondEntityBuilder setDescription(String description) {
			entity.description = description;
			return this;
		}

		public RespondEntityBuilder setCode(int code) {
			entity.code = code;
			return this;
		}

		public RespondEntityBuilder setTotal(int total) {
			entity.total = total;
			return this;
		}

		public RespondEntityBuilder setResult(int result) {
			entity.result = result;
			return this;
		}

		public RespondEntityBuilder setSuccess(boolean success) {
			entity.success = success;
			return this;
		}

		public RespondEntityBuilder setScore(IntegralScoreEntity score) {
			entity.score = score;
			return this;
		}

		/**
		 * Hands out the builder's single instance rather than a copy.
		 */
		public RespondEntity build() {
			return entity;
		}
	}
}
