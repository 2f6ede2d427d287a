/*
 * Holds a page of pinned article entries as strings, together with a total count and a success
 * flag from a JSON response, and moves them through a Parcel. Gson fills the fields by key, and
 * the Builder and the CREATOR set the same fields on a fresh instance. The parcel order is total,
 * success, then data, which differs from the declaration order, and createFromParcel must follow
 * the write order, not the field order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *	功能 : 置顶文章列表响应实体
 */
public class TopArticleListRespEntity implements Parcelable
{

	/**
	 * Gson leaves this null when the key is missing. After a Parcel round trip it is always a
	 * non-null ArrayList.
	 */
	@SerializedName("data")
	List<String>	data;
	@SerializedName("total")
	int					total;
	@SerializedName("success")
	boolean		success;

	public int getTotal()
	{
		return total;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public List<String> getData()
	{
		return data;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setData(List<String> data)
	{
		this.data = data;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(total);
		// writeValue boxes success into a Boolean. The reader casts the result of readValue back
		// to Boolean and unboxes it, which matches because a Boolean is what gets written here.
		out.writeValue(success);
		// writeList stores each String with writeValue, and readList appends those values to the
		// list it is given.
		out.writeList(data);
	}

	public static class Builder
	{

		/**
		 * The Builder fills this single instance and returns it from getTopArticleListRespEntity
		 * without copying it.
		 */
		private TopArticleListRespEntity	topArticleListRespEntity	= null;

		public Builder()
		{
			this.topArticleListRespEntity = new TopArticleListRespEntity();
		}

		public TopArticleListRespEntity.Builder setTotal(int total)
		{
			this.topArticleListRespEntity.total = total;
			return this;
		}

		public TopArticleListRespEntity.Builder setSuccess(boolean success)
		{
			this.topArticleListRespEntity.success = success;
			return this;
		}

		public TopArticleListRespEntity.Builder setData(List<String> data)
		{
			this.topArticleListRespEntity.data = data;
			return this;
		}

		public TopArticleListRespEntity getTopArticleListRespEntity()
		{
			return this.topArticleListRespEntity;
		}

	}

	public static final Parcelable.Creator<TopArticleListRespEntity>	CREATOR	= new Parcelable.Creator<TopArticleListRespEntity>()
																						{
																							public TopArticleListRespEntity[] newArray(int size)
																							{
																								return new TopArticleListRespEntity[size];
																							}

																							public TopArticleListRespEntity createFromParcel(Parcel in)
																							{
																								int mTotal = in.readInt();
																								boolean mSuccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
																								// A new list is created here and filled by readList,
																								// so data comes back non-null even when no entries
																								// were written.
																								List<String> mData = new ArrayList<String>();
																								in.readList(mData, String.class.getClassLoader());
																								return new Builder().setTotal(mTotal)
																										.setSuccess(mSuccess)
																										.setData(mData)
																										.getTopArticleListRespEntity();
																							}
																						};

}
