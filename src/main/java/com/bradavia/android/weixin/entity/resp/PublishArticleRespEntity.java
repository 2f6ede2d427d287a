/*
 * Holds the published-article list response: a total, a success flag, a list of
 * PublishArticleItemRespEntity items and an int code, each filled by Gson from its annotated key.
 * writeToParcel writes them in the order total, success, data, code, and CREATOR reads them in
 * that same order before rebuilding the object through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布文章响应实体类
 */
public class PublishArticleRespEntity implements Parcelable
{
	@SerializedName("total")
	int total;

	@SerializedName("success")
	boolean success;

	@SerializedName("data")
	List<PublishArticleItemRespEntity> data;
	
	@SerializedName("code")
	int  code;

	public int getTotal() {
		return total;
	}

	public boolean getSuccess() {
		return success;
	}

	public List<PublishArticleItemRespEntity> getData() {
		return data;
	}
	
	public int getCode() {
		return code;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<PublishArticleItemRespEntity> data) {
		this.data = data;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(total);
		// writeValue boxes the boolean with a type tag, so the reader must use readValue and cast
		// to Boolean.
		dest.writeValue(success);
		// Items go through writeList one by one as Parcelables; a null list is written as -1 and
		// reads back as an empty list.
		dest.writeList(data);
		dest.writeInt(code);
	}
	
	public static final Creator<PublishArticleRespEntity> CREATOR = new Creator<PublishArticleRespEntity>() {
		public PublishArticleRespEntity createFromParcel(Parcel source) {
			// Reads must follow the write order exactly; reading code before the list, for
			// instance, would take the list's length as the code and misread everything after it.
			int                                  temTotal   = source.readInt();
			boolean                              temSuccess = (Boolean)source.readValue(Boolean.class.getClassLoader());
			List<PublishArticleItemRespEntity>   temData    = new ArrayList<PublishArticleItemRespEntity>();
			source.readList(temData, PublishArticleItemRespEntity.class.getClassLoader());
			int                                   temCode   = source.readInt();
			
			
			return new Builder()
			.setTotal(temTotal)
			.setSuccess(temSuccess)
			.setData(temData)
			.setCode(temCode)
			.getPublishArticleRespEntity();
		}

		public PublishArticleRespEntity[] newArray(int size) {
			return new PublishArticleRespEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		/**
		 * One instance per Builder; getPublishArticleRespEntity returns it without copying, so
		 * later setter calls still change it.
		 */
		private PublishArticleRespEntity                        publishArticleRespEntity;
		
		public Builder()
		{
		  publishArticleRespEntity = new PublishArticleRespEntity();
		}
		
		public Builder setTotal(int total)
		{
			publishArticleRespEntity.total = total;
			return this;
		}
		
		public Builder setSuccess(boolean success)
		{
		  publishArticleRespEntity.success = success;
			return this;
		}
		
		public Builder setData(List<PublishArticleItemRespEntity> data)
		{
		  publishArticleRespEntity.data = data;
			return this;
		}
		
		public Builder setCode(int code)
		{
			publishArticleRespEntity.code = code;
			return this;
		}
		
		public PublishArticleRespEntity getPublishArticleRespEntity()
		{
			return publishArticleRespEntity;
		}
	}
}
