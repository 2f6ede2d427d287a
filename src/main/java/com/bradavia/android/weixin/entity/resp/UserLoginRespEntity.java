/*
 * Wraps a login response: a success flag, a description text, the user data and a score object,
 * mapped by Gson from the annotated JSON keys. It is Parcelable. writeToParcel writes score,
 * success, data and description in that order, and CREATOR reads them back in the same order and
 * assembles a new entity through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户登录Response
 * 
 * 
 */
public class UserLoginRespEntity implements Parcelable
{
	@SerializedName(value = "score")
	IntegralScoreEntity	score;
	@SerializedName(value = "success")
	boolean				success;
	@SerializedName(value = "data")
	UserInfoRespEntity			data;
	@SerializedName(value = "description")
	String				description;

	public IntegralScoreEntity getScore()
	{
		return score;
	}

	public void setScore(IntegralScoreEntity score)
	{
		this.score = score;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public UserInfoRespEntity getData()
	{
		return data;
	}

	public String getDescription()
	{
		return description;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setData(UserInfoRespEntity data)
	{
		this.data = data;
	}

	/**
	 * Writes description; the Builder's equivalent is setDescription.
	 */
	public void setDsescription(String description)
	{
		this.description = description;
	}

	/**
	 * Builder fills one entity created in its constructor, and getUserLoginRespEntity returns that
	 * same instance rather than a copy.
	 */
	public static class Builder
	{
		private UserLoginRespEntity	userLoginRespEntity;

		public Builder()
		{
			super();
			this.userLoginRespEntity = new UserLoginRespEntity();
		}

		public Builder setScore(IntegralScoreEntity score)
		{
			userLoginRespEntity.score = score;
			return this;
		}

		public Builder setSuccess(boolean success)
		{
			userLoginRespEntity.success = success;
			return this;
		}

		public Builder setData(UserInfoRespEntity data)
		{
			userLoginRespEntity.data = data;
			return this;
		}

		public Builder setDescription(String description)
		{
			userLoginRespEntity.description = description;
			return this;
		}

		public UserLoginRespEntity getUserLoginRespEntity()
		{
			return userLoginRespEntity;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(score, flags);
		// success goes in as a boxed Boolean through writeValue, which stores a type tag ahead of
		// the value, so the reader must use readValue and not readInt.
		dest.writeValue(success);
		dest.writeParcelable(data, flags);
		dest.writeString(description);
	}

	public static final Parcelable.Creator<UserLoginRespEntity>	CREATOR	= new Parcelable.Creator<UserLoginRespEntity>()
																				{
																					@Override
																					public UserLoginRespEntity[] newArray(
																							int size)
																					{
																						return new UserLoginRespEntity[size];
																					}

																					@Override
																					public UserLoginRespEntity createFromParcel(
																							Parcel source)
																					{
																						// Class loaders of the nested types let the parcel
																						// locate their classes; score and data come back
																						// null if null was written.
																						IntegralScoreEntity score = source
																								.readParcelable(IntegralScoreEntity.class
																										.getClassLoader());
																						// readValue returns Object. The cast to Boolean and
																						// the unboxing hold because writeToParcel always
																						// boxes the primitive field, so the value is never
																						// null.
																						boolean success = (Boolean) source
																								.readValue(Boolean.class
																										.getClassLoader());
																						UserInfoRespEntity data = source
																								.readParcelable(UserInfoRespEntity.class
																										.getClassLoader());
																						String description = source
																								.readString();
																						return new UserLoginRespEntity.Builder()
																								.setScore(score)
																								.setSuccess(success)
																								.setData(data)
																								.setDescription(
																										description)
																								.getUserLoginRespEntity();
																					}
																				};

}
