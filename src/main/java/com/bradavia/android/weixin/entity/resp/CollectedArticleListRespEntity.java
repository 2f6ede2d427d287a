/*
 * Carries a response holding a total, a success flag and a list of ArticleItemContaierRespEntity
 * items, extending BaseResultCodeEntity and mapped from JSON by Gson. It is parcelled in the order
 * total, success, data, which differs from CityRespEntity's data, success, total, so code copied
 * between the two needs its order checked. createFromParcel reads the three values back in that
 * order and hands them to the nested Builder, which fills one fresh instance.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CollectedArticleListRespEntity
 */
public class CollectedArticleListRespEntity extends BaseResultCodeEntity implements Parcelable{
	
	@SerializedName("total")
	int total;
	
	@SerializedName("success")
	boolean success;
	
	/**
	 * Null until Gson or setData assigns it.
	 */
	@SerializedName("data")
	List<ArticleItemContaierRespEntity> data;

	public int getTotal() {
		return total;
	}

	public boolean getSuccess() {
		return success;
	}

	public List<ArticleItemContaierRespEntity> getData() {
		return data;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<ArticleItemContaierRespEntity> data) {
		this.data = data;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads int, boxed value, then list; changing the order here without
		// changing it there misreads every field.
		dest.writeInt(total);
		dest.writeValue(success);
		dest.writeList(data);
	}
	public static final Parcelable.Creator<CollectedArticleListRespEntity> CREATOR = new Creator<CollectedArticleListRespEntity>()
	{

		@Override
		public CollectedArticleListRespEntity[] newArray(int size)
		{
			return new CollectedArticleListRespEntity[size];
		}

		@Override
		public CollectedArticleListRespEntity createFromParcel(Parcel source)
		{
			int total = source.readInt();
			// success was written with writeValue, so it is read back as a Boolean and unboxed.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			// readList fills the supplied list; ArticleItemContaierRespEntity's class loader lets
			// the parcel locate that type's CREATOR for each element.
			List<ArticleItemContaierRespEntity> data = new ArrayList<ArticleItemContaierRespEntity>();
			source.readList(data, ArticleItemContaierRespEntity.class.getClassLoader());
			CollectedArticleListRespEntity.Builder builder = new CollectedArticleListRespEntity.Builder()
										.setTotal(total)
										.setSuccess(success)
										.setData(data);
			return builder.getCollectedArticleListRespEntity();
		}

	};

	/**
	 * The Builder owns one instance made in its initializer; getCollectedArticleListRespEntity
	 * returns that same object, so later setter calls still mutate it.
	 */
	public static class Builder
	{
		private CollectedArticleListRespEntity collectedArticleListRespEntity;

		{
			collectedArticleListRespEntity = new CollectedArticleListRespEntity();
		}

		public CollectedArticleListRespEntity.Builder setTotal(int total)
		{
			collectedArticleListRespEntity.total = total;
			return this;
		}

		public CollectedArticleListRespEntity.Builder setSuccess(boolean success)
		{
			collectedArticleListRespEntity.success = success;
			return this;
		}
		
		public CollectedArticleListRespEntity.Builder setData(List<ArticleItemContaierRespEntity> data)
		{
			collectedArticleListRespEntity.data = data;
			return this;
		}
		
		public CollectedArticleListRespEntity getCollectedArticleListRespEntity()
		{
			return collectedArticleListRespEntity;
		}
		
	}
	
}
