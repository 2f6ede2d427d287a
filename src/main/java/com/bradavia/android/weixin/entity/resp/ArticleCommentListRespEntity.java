/*
 * Holds a page of article comments: a success flag, a list of comment items and a total count,
 * mapped by Gson and made Parcelable. The parcel order is success, list, total.
 * AppRecommendResEntity instead writes total before its list, so each class's read and write sides
 * must be kept aligned on their own. CREATOR rebuilds the list into a fresh ArrayList and
 * assembles the result through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能：文章评论返回实体参数
 * 
 */
public class ArticleCommentListRespEntity implements Parcelable {

	@SerializedName("success")
	boolean success;
	@SerializedName("data")
	List<ArticleCommentItemRespEntity> data;
	@SerializedName("total")
	int total;

	public boolean getSuccess() {
		return success;
	}

	public List<ArticleCommentItemRespEntity> getData() {
		return data;
	}

	public int getTotal() {
		return total;
	}
	
	

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<ArticleCommentItemRespEntity> data) {
		this.data = data;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public static final Parcelable.Creator<ArticleCommentListRespEntity> CREATOR = new Parcelable.Creator<ArticleCommentListRespEntity>() {

		@Override
		public ArticleCommentListRespEntity[] newArray(int size) {
			return new ArticleCommentListRespEntity[size];
		}

		@Override
		public ArticleCommentListRespEntity createFromParcel(Parcel source) {
			boolean success = (Boolean) (source.readValue(Boolean.class
					.getClassLoader()));
			List<ArticleCommentItemRespEntity> data = new ArrayList<ArticleCommentItemRespEntity>();
			// writeList wrote each element as a Parcelable, so the item class loader is passed to
			// locate ArticleCommentItemRespEntity's CREATOR. That creator in turn reads each
			// nested reply.
			source.readList(data, ArticleCommentItemRespEntity.class.getClassLoader());
			// Read after the list because writeToParcel writes total last.
			int total = source.readInt();

			return new ArticleCommentListRespEntity.Builder()
					.setSuccess(success)
					.setData(data)
					.setTotal(total)
					.getArticleCommentListRespEntity();
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(success);
		dest.writeList(data);
		dest.writeInt(total);
	}
	
	public static class Builder {
		private ArticleCommentListRespEntity articleCommentListRespEntity = new ArticleCommentListRespEntity();

		public Builder setSuccess(final boolean success){
			articleCommentListRespEntity.success = success;
			return this;
		}
		
		public Builder setData(final List<ArticleCommentItemRespEntity> data){
			articleCommentListRespEntity.data= data;
			return this;
		}
		
		public Builder setTotal(final int total){
			articleCommentListRespEntity.total= total;
			return this;
		}

	
		public ArticleCommentListRespEntity getArticleCommentListRespEntity(){
			return articleCommentListRespEntity;
		}
		
		
	}

}
