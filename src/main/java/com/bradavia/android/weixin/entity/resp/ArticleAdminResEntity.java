/*
 * Wraps an article administration response: a success flag and one nested ArticleAdminEntity. Gson
 * maps it from JSON, and it is parcelled with the flag first and the nested entity second. CREATOR
 * reads both back in that order and assembles the result through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 功能：文章管理界面 响应实体
 * 
 */
public class ArticleAdminResEntity implements Parcelable {

	@SerializedName("success")
	boolean success;
	
	@SerializedName("data")
	ArticleAdminEntity data;
	
	public boolean getSuccess() {
		return success;
	}

	public ArticleAdminEntity getData() {
		return data;
	}

	
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(ArticleAdminEntity data) {
		this.data = data;
	}

	

	public static final Parcelable.Creator<ArticleAdminResEntity> CREATOR = new Parcelable.Creator<ArticleAdminResEntity>() {

		@Override
		public ArticleAdminResEntity[] newArray(int size) {
			return new ArticleAdminResEntity[size];
		}

		@Override
		public ArticleAdminResEntity createFromParcel(Parcel source) {
			boolean success = (Boolean) (source.readValue(Boolean.class
					.getClassLoader()));
			// readParcelable uses ArticleAdminEntity's class loader to locate that class's
			// CREATOR, which then reads the nested strings and lists.
			ArticleAdminEntity data = source.readParcelable(ArticleAdminEntity.class.getClassLoader());
			return new ArticleAdminResEntity.Builder()
					.setSuccess(success)
					.setData(data)
					.getArticleAdminResEntity();
		}
	};



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(success);
		// writeParcelable records the nested object's class and then calls its writeToParcel,
		// passing the same flags on.
		dest.writeParcelable(data, flags);	
	}


	public static class Builder{
		private ArticleAdminResEntity articleAdminResEntity = new ArticleAdminResEntity();
		
		
		public Builder setSuccess(final boolean success){
			articleAdminResEntity.success = success;
			return this;
		}
		
		public Builder setData(final ArticleAdminEntity data){
			articleAdminResEntity.data = data;
			return this;
		}
		
		
		public ArticleAdminResEntity getArticleAdminResEntity(){
			return articleAdminResEntity;
		}
	}

	
}
