/*
 * Holds article administration data: a system tag string, a mark string, and lists of mark and
 * system-tag entities. Gson maps it from JSON, and it is Parcelable. writeToParcel writes the two
 * strings and then the two lists, and CREATOR reads them in the same order before assembling the
 * result through the nested Builder. The list elements are themselves Parcelable, so each readList
 * is given the element class's loader to find their creators.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdminEntity implements Parcelable {

	/**
	 * Starts as an empty string rather than null, and Gson keeps that value when the key is
	 * missing, because the class's no-argument constructor runs the initializer. A null written to
	 * the parcel, however, is read back as null and set through the Builder.
	 */
	@SerializedName("articlesystag")
	String articlesystag = "";
	
	@SerializedName("articlemark")
	String articlemark;
	
	@SerializedName("articlemarks")
	List<ArticleMarkEntity> articlemarks;
	
	@SerializedName("systags")
	List<ArticleSystagEntity> systags;

	public String getArticlesystag() {
		return articlesystag;
	}

	public String getArticlemark() {
		return articlemark;
	}

	public List<ArticleMarkEntity> getArticlemarks() {
		return articlemarks;
	}

	public List<ArticleSystagEntity> getSystags() {
		return systags;
	}

	public void setArticlesystag(String articlesystag) {
		this.articlesystag = articlesystag;
	}

	public void setArticlemark(String articlemark) {
		this.articlemark = articlemark;
	}

	public void setArticlemarks(List<ArticleMarkEntity> articlemarks) {
		this.articlemarks = articlemarks;
	}

	public void setSystags(List<ArticleSystagEntity> systags) {
		this.systags = systags;
	}
	
	

	
	public static final Parcelable.Creator<ArticleAdminEntity> CREATOR = new Parcelable.Creator<ArticleAdminEntity>() {

		@Override
		public ArticleAdminEntity[] newArray(int size) {
			return new ArticleAdminEntity[size];
		}

		@Override
		public ArticleAdminEntity createFromParcel(Parcel source) {
			String articlesystag = source.readString();
			String articlemark = source.readString();
			// Both lists are fresh ArrayLists, read in writeToParcel's order: marks first, then
			// system tags. Swapping the two reads would put each element type in the wrong list.
			List<ArticleMarkEntity> articlemarks = new ArrayList<ArticleMarkEntity>();
            source.readList(articlemarks, ArticleMarkEntity.class.getClassLoader());
            List<ArticleSystagEntity> systags =new ArrayList<ArticleSystagEntity>();
            source.readList(systags, ArticleSystagEntity.class.getClassLoader());
            
			return new ArticleAdminEntity.Builder()
					.setArticlesystag(articlesystag)
					.setArticlemark(articlemark)
					.setArticlemarks(articlemarks)
					.setSystags(systags)
					.getArticleAdminEntity();
		}
	};



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(articlesystag);
		dest.writeString(articlemark);
		dest.writeList(articlemarks);
		dest.writeList(systags);
	}


	/**
	 * Sets fields directly on one owned instance. Whatever value is passed, including null,
	 * overrides the empty-string default of articlesystag.
	 */
	public static class Builder{
		private ArticleAdminEntity articleAdminEntity = new ArticleAdminEntity();
		
		
		public Builder setArticlesystag(final String articlesystag){
			articleAdminEntity.articlesystag = articlesystag;
			return this;
		}
		
		public Builder setArticlemark(final String articlemark){
			articleAdminEntity.articlemark = articlemark;
			return this;
		}
		public Builder setArticlemarks(final List<ArticleMarkEntity> articlemarks){
			articleAdminEntity.articlemarks = articlemarks;
			return this;
		}
		
		public Builder setSystags(final List<ArticleSystagEntity> systags){
			articleAdminEntity.systags =systags;
			return this;
		}
		
		public ArticleAdminEntity getArticleAdminEntity(){
			return articleAdminEntity;
		}
	}

	
}
