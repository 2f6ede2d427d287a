/*
 * Holds a special-topic list response: a score object, a list of topic items, a success flag and a
 * total, read from the "score", "data", "success" and "total" JSON keys. writeToParcel writes them
 * in that order, using writeParcelable, writeList, writeValue and writeInt. CREATOR mirrors each
 * call in the same sequence and builds a new instance through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取专题列表
 * 
 */
public class ArticleSpecialRespEntity implements Parcelable
{
	@SerializedName("score")
	IntegralScoreEntity score;
	@SerializedName("data")
	List<ArticleSpecialItemRespEntity> data;
	@SerializedName("success")
	boolean success;
	@SerializedName("total")
	int total;

	/**
	 * @return the score
	 */
	public IntegralScoreEntity getScore()
	{

		return score;
	}

	/**
	 * @return the data
	 */
	public List<ArticleSpecialItemRespEntity> getData()
	{
		return data;
	}

	/**
	 * @return the success
	 */
	public boolean getSuccess()
	{
		return success;
	}

	/**
	 * @return the total
	 */
	public int getTotal()
	{
		return total;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(IntegralScoreEntity score)
	{
		this.score = score;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(List<ArticleSpecialItemRespEntity> data)
	{
		this.data = data;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	/**
	 * @param total
	 *            the total to set
	 */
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
		// The order score, list, boxed flag, total is the parcel format. createFromParcel reads
		// with the matching calls in the same order.
		dest.writeParcelable(score, flags);
		// A null list is written as length -1. On reading, readList leaves the new ArrayList
		// empty, so a parcelled copy has an empty list where the original had null.
		dest.writeList(data);
		dest.writeValue(success);
		dest.writeInt(total);
	}

	public static final Creator<ArticleSpecialRespEntity> CREATOR = new Creator<ArticleSpecialRespEntity>()
	{
		@Override
		public ArticleSpecialRespEntity[] newArray(int size)
		{
			return new ArticleSpecialRespEntity[size];
		}

		@Override
		public ArticleSpecialRespEntity createFromParcel(Parcel source)
		{
			// Returns null if a null score was written. The class loader resolves the class name
			// that writeParcelable stored.
			IntegralScoreEntity score = source.readParcelable(IntegralScoreEntity.class.getClassLoader());

			// The list is created before reading because readList only appends into an existing
			// list.
			List<ArticleSpecialItemRespEntity> data = new ArrayList<ArticleSpecialItemRespEntity>();
			source.readList(data, ArticleSpecialItemRespEntity.class.getClassLoader());

			// Relies on the writer's writeValue of a boxed boolean at this position; the cast then
			// unboxes it.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());

			int total = source.readInt();

			ArticleSpecialRespEntity mEntity = new ArticleSpecialRespEntity.Builder().setScore(score).setData(data).setSuccess(success).setTotal(total).getArticleSpecialRespEntity();
			return mEntity;
		}
	};

	/**
	 * Assigns fields on one instance made in the constructor and returns this from each setter.
	 * getArticleSpecialRespEntity returns that instance itself.
	 */
	public static class Builder
	{
		private ArticleSpecialRespEntity articleSpecialRespEntity;

		public Builder()
		{
			articleSpecialRespEntity = new ArticleSpecialRespEntity();
		}

		public Builder setScore(IntegralScoreEntity score)
		{
			articleSpecialRespEntity.score = score;
			return this;
		}

		public Builder setData(List<ArticleSpecialItemRespEntity> data)
		{
			articleSpecialRespEntity.data = data;
			return this;
		}

		public Builder setSuccess(boolean success)
		{
			articleSpecialRespEntity.success = success;
			return this;
		}

		public Builder setTotal(int total)
		{
			articleSpecialRespEntity.total = total;
			return this;
		}

		public ArticleSpecialRespEntity getArticleSpecialRespEntity()
		{
			return articleSpecialRespEntity;
		}
	}
}
