/*
 * Holds one block of recommended search entries that can appear as an item in an article list,
 * filled by Gson from "type", "hotsearchinfo" and "pageindex". Through ArticleListItemImpl it
 * reports its type as the item type and the constant -1 for both the filter ID and the article ID.
 * It is parceled as type, list, then page index, and rebuilt in that order through the nested
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐搜索Item容器实体类
 * 
 */
public class RecommendSearchContainerRespEntity implements Parcelable,ArticleListItemImpl
{
	@SerializedName("type")
	int type;
	
	@SerializedName("hotsearchinfo")
	List<RecommendSearchItemRespEntity> hotsearchinfo;
	
	/**
	 * Defaults to 1 for a new instance, so a JSON response without "pageindex" leaves this at 1
	 * rather than 0.
	 */
	@SerializedName("pageindex")
	int pageindex = 1;

	public int getType() {
		return type;
	}

	public List<RecommendSearchItemRespEntity> getHotsearchinfo() {
		return hotsearchinfo;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHotsearchinfo(List<RecommendSearchItemRespEntity> hotsearchinfo) {
		this.hotsearchinfo = hotsearchinfo;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		// The list is written element by element; a null list comes back from readList as an empty
		// list.
		dest.writeList(hotsearchinfo);
		dest.writeInt(pageindex);
	}
	
	public static final Creator<RecommendSearchContainerRespEntity> CREATOR = new Creator<RecommendSearchContainerRespEntity>() {
		public RecommendSearchContainerRespEntity createFromParcel(Parcel source) {
			int                                       temType    = source.readInt();
			List<RecommendSearchItemRespEntity> temHotSearchInfo = new ArrayList<RecommendSearchItemRespEntity>();
			source.readList(temHotSearchInfo, RecommendSearchItemRespEntity.class.getClassLoader());
			// Read after the list, matching writeToParcel, so the page index survives the round
			// trip instead of resetting to its default of 1.
			int                                       temPageIndex    = source.readInt();
			
			return new Builder().setType(temType).setHotsearchinfo(temHotSearchInfo).setPageindex(temPageIndex).getRecommendSearchContainerRespEntity();
		}

		public RecommendSearchContainerRespEntity[] newArray(int size) {
			return new RecommendSearchContainerRespEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		private RecommendSearchContainerRespEntity                        recommendSearchContainerRespEntity;
		
		public Builder()
		{
			recommendSearchContainerRespEntity = new RecommendSearchContainerRespEntity();
		}
		
		public Builder setType(int type)
		{
			recommendSearchContainerRespEntity.type = type;
			return this;
		}

		public Builder setHotsearchinfo(List<RecommendSearchItemRespEntity> hotsearchinfo)
		{
			recommendSearchContainerRespEntity.hotsearchinfo = hotsearchinfo;
			return this;
		}

		public Builder setPageindex(int pageindex)
		{
			recommendSearchContainerRespEntity.pageindex = pageindex;
			return this;
		}
		
		public RecommendSearchContainerRespEntity getRecommendSearchContainerRespEntity()
		{
			return  recommendSearchContainerRespEntity;
		}
	}

	@Override
	public int getItemType() {
		// The item type is the raw type value from the response, passed through unchanged.
		return getType();
	}

	@Override
	public int getFilterID() {
		// Fixed at -1 for every container whatever its contents, as is getArticleID below.
		return -1;
	}

	@Override
	public int getArticleID() {
		return -1;
	}
}
