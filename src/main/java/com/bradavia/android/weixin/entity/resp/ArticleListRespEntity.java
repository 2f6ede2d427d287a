/*
 * Holds a page of article results: the data list, the success flag and the total count, read from
 * the "data", "success" and "total" JSON keys, on top of whatever BaseResultCodeEntity declares.
 * writeToParcel writes the list, the boxed flag and the total in that order. CREATOR reads them
 * back in the same order and assembles a new instance through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取文章列表
 * 
 */
public class ArticleListRespEntity extends BaseResultCodeEntity implements Parcelable
{
	@SerializedName("data")
	List<ArticleItemContaierRespEntity> data;
	@SerializedName("success")
	boolean success;
	@SerializedName("total")
	int total;

	public List<ArticleItemContaierRespEntity> getData()
	{
		return data;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public int getTotal()
	{
		return total;
	}

	public void setData(List<ArticleItemContaierRespEntity> data)
	{
		this.data = data;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeList writes each element with writeValue, so every element must be a type Parcel
		// can write, such as a Parcelable. A null list is written as a length of -1.
		dest.writeList(this.data);
		// writeValue boxes the boolean into a Boolean with a type tag. The reader must therefore
		// use readValue and cast, not readInt.
		dest.writeValue(this.success);
		dest.writeInt(this.total);
	}

	public static final Creator<ArticleListRespEntity> CREATOR = new Creator<ArticleListRespEntity>()
	{
		@Override
		public ArticleListRespEntity[] newArray(int size)
		{
			return new ArticleListRespEntity[size];
		}

		@Override
		public ArticleListRespEntity createFromParcel(Parcel source)
		{
			// readList appends into this freshly created list. After unparcelling, data is never
			// null, even when a null list was written: it comes back empty.
			List<ArticleItemContaierRespEntity> data = new ArrayList<ArticleItemContaierRespEntity>();
			source.readList(data, ArticleItemRespEntity.class.getClassLoader());

			// The cast and unboxing rely on writeToParcel having written a boxed boolean in this
			// position.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());

			int total = source.readInt();

			ArticleListRespEntity mEntity = new ArticleListRespEntity.Builder().setData(data).setSuccess(success).setTotal(total).getArticleListRespEntity();
			return mEntity;
		}
	};

	/**
	 * Builds into one instance created in the constructor, and each setter returns this for
	 * chaining. getArticleListRespEntity hands back that same instance.
	 */
	public static class Builder
	{
		private ArticleListRespEntity articleListRespEntity;

		public Builder()
		{
			articleListRespEntity = new ArticleListRespEntity();
		}

		public Builder setData(List<ArticleItemContaierRespEntity> data)
		{
			articleListRespEntity.data = data;
			return this;
		}

		public Builder setSuccess(boolean success)
		{
			articleListRespEntity.success = success;
			return this;
		}

		public Builder setTotal(int total)
		{
			articleListRespEntity.total = total;
			return this;
		}

		public ArticleListRespEntity getArticleListRespEntity()
		{
			return articleListRespEntity;
		}

	}
}
