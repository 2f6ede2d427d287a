/*
 * Carries one article record that Gson fills from JSON through the @SerializedName keys, and that
 * the xUtils database layer can store using the @Id-annotated key field. The record can cross
 * Android Parcel boundaries: writeToParcel writes 17 of its fields in a fixed order, and CREATOR
 * reads them back in that same order. The nested Builder then writes them onto a fresh instance.
 * Getters and setters only read or assign the matching field, with no checks.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 文章Item实体
 * 
 * 
 */
public class ArticleItemRespEntity implements Parcelable
{
	@Id
	int key;
	@SerializedName("id")
	int id;
	@SerializedName("title")
	String title = "";
	@SerializedName("highlight")
	String highlight = "";
	@SerializedName("publishdate")
	String publishdate = "";
	@SerializedName("hitcount")
	int hitcount;
	@SerializedName("largepic")
	String largepic = "";
	@SerializedName("smallpic")
	String smallpic = "";
	@SerializedName("recommenddate")
	String recommenddate = "";
	@SerializedName("piclist")
	String piclist = "";
	@SerializedName("dayhitcount")
	int dayhitcount;
	@SerializedName("weekhitcount")
	int weekhitcount;
	@SerializedName("flag")
	String flag;
	@SerializedName("contentmark")
	int contentmark;
	@SerializedName("articlemark")
	String articlemark;
	@SerializedName("topicid")
	int topicid;
	@SerializedName("gallerycount")
	int gallerycount;
	@SerializedName("targeturl")
	String targeturl;

	
	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getHighlight()
	{
		return highlight;
	}

	public String getPublishdate()
	{
		return publishdate;
	}

	public int getHitcount()
	{
		return hitcount;
	}

	public String getLargepic()
	{
		return largepic;
	}

	public String getSmallpic()
	{
		return smallpic;
	}

	public String getPiclist()
	{
		return piclist;
	}

	public String getRecommenddate()
	{
		return recommenddate;
	}

	public int getDayhitcount()
	{
		return dayhitcount;
	}

	public int getWeekhitcount()
	{
		return weekhitcount;
	}

	public String getFlag()
	{
		return flag;
	}

	public int getContentmark()
	{
		return contentmark;
	}

	public String getArticlemark()
	{
		return articlemark;
	}

	public int getTopicid()
	{
		return topicid;
	}

	public int getGallerycount()
	{
		return gallerycount;
	}

	public String getTargeturl()
	{
		return targeturl;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setHighlight(String highlight)
	{
		this.highlight = highlight;
	}

	public void setPublishdate(String publishdate)
	{
		this.publishdate = publishdate;
	}

	public void setHitcount(int hitcount)
	{
		this.hitcount = hitcount;
	}

	public void setLargepic(String largepic)
	{
		this.largepic = largepic;
	}

	public void setSmallpic(String smallpic)
	{
		this.smallpic = smallpic;
	}

	public void setPiclist(String piclist)
	{
		this.piclist = piclist;
	}

	public void setRecommenddate(String recommenddate)
	{
		this.recommenddate = recommenddate;
	}

	public void setDayhitcount(int dayhitcount)
	{
		this.dayhitcount = dayhitcount;
	}

	public void setWeekhitcount(int weekhitcount)
	{
		this.weekhitcount = weekhitcount;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public void setContentmark(int contentmark)
	{
		this.contentmark = contentmark;
	}

	public void setArticlemark(String articlemark)
	{
		this.articlemark = articlemark;
	}

	public void setTopicid(int topicid)
	{
		this.topicid = topicid;
	}

	public void setGallerycount(int gallerycount)
	{
		this.gallerycount = gallerycount;
	}

	public void setTargeturl(String targeturl)
	{
		this.targeturl = targeturl;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A Parcel stores values with no field names, so this write order must match the read
		// order in createFromParcel exactly. For example, if title were written before id, the
		// reader would take the string's first bytes as the id and shift every later read.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(highlight);
		dest.writeString(publishdate);
		dest.writeInt(hitcount);
		dest.writeString(largepic);
		dest.writeString(smallpic);
		dest.writeString(recommenddate);
		dest.writeString(piclist);
		dest.writeInt(dayhitcount);
		dest.writeInt(weekhitcount);
		dest.writeString(flag);
		dest.writeInt(contentmark);
		dest.writeString(articlemark);
		dest.writeInt(topicid);
		dest.writeInt(gallerycount);
		dest.writeString(targeturl);
	}

	/**
	 * Android finds this public static field named CREATOR by reflection when it rebuilds the
	 * object, so the field name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<ArticleItemRespEntity> CREATOR = new Parcelable.Creator<ArticleItemRespEntity>()
	{
		@Override
		public ArticleItemRespEntity[] newArray(int size)
		{
			return new ArticleItemRespEntity[size];
		}

		@Override
		public ArticleItemRespEntity createFromParcel(Parcel source)
		{
			// Reads the 17 values in exactly the order writeToParcel wrote them: ints with readInt
			// and strings with readString. Each may be null if the writer stored a null.
			int id = source.readInt();
			String title = source.readString();
			String highlight = source.readString();
			String publishdate = source.readString();
			int hitcount = source.readInt();
			String largepic = source.readString();
			String smallpic = source.readString();
			String recommenddate = source.readString();
			String piclist = source.readString();
			int dayhitcount = source.readInt();
			int weekhitcount = source.readInt();
			String flag = source.readString();
			int contentmark = source.readInt();
			String articlemark = source.readString();
			int topicid = source.readInt();
			int gallerycount = source.readInt();
			String targeturl = source.readString();
			// Hands the read values to the Builder, which assigns the fields directly and returns
			// the single instance it created.
			ArticleItemRespEntity mEntity = new ArticleItemRespEntity.Builder().setId(id).setTitle(title).setHighlight(highlight).setPublishdate(publishdate).setHitcount(hitcount).setLargepic(largepic).setSmallpic(smallpic).setRecommenddate(recommenddate).setPiclist(piclist).setDayhitcount(dayhitcount).setWeekhitcount(weekhitcount).setFlag(flag).setContentmark(contentmark).setArticlemark(articlemark).setTopicid(topicid).setGallerycount(gallerycount).setTargeturl(targeturl).getArticleItemRespEntity();
			return mEntity;
		}
	};

	/**
	 * Wraps one entity created in the constructor, and each setter writes straight into it and
	 * returns this so calls can be chained. Setting the same field twice keeps the last value, and
	 * fields never set keep their declared defaults.
	 */
	public static class Builder
	{
		private ArticleItemRespEntity articleItemRespEntity;

		public Builder()
		{
			articleItemRespEntity = new ArticleItemRespEntity();
		}

		public Builder setId(int id)
		{
			articleItemRespEntity.id = id;
			return this;
		}

		public Builder setTitle(String title)
		{
			articleItemRespEntity.title = title;
			return this;
		}

		public Builder setHighlight(String highlight)
		{
			articleItemRespEntity.highlight = highlight;
			return this;
		}

		public Builder setPublishdate(String publishdate)
		{
			articleItemRespEntity.publishdate = publishdate;
			return this;
		}

		public Builder setHitcount(int hitcount)
		{
			articleItemRespEntity.hitcount = hitcount;
			return this;
		}

		public Builder setLargepic(String largepic)
		{
			articleItemRespEntity.largepic = largepic;
			return this;
		}

		public Builder setSmallpic(String smallpic)
		{
			articleItemRespEntity.smallpic = smallpic;
			return this;
		}

		public Builder setRecommenddate(String recommenddate)
		{
			articleItemRespEntity.recommenddate = recommenddate;
			return this;
		}

		public Builder setPiclist(String piclist)
		{
			articleItemRespEntity.piclist = piclist;
			return this;
		}

		public Builder setDayhitcount(int dayhitcount)
		{
			articleItemRespEntity.dayhitcount = dayhitcount;
			return this;
		}

		public Builder setWeekhitcount(int weekhitcount)
		{
			articleItemRespEntity.weekhitcount = weekhitcount;
			return this;
		}

		public Builder setFlag(String flag)
		{
			articleItemRespEntity.flag = flag;
			return this;
		}

		public Builder setContentmark(int contentmark)
		{
			articleItemRespEntity.contentmark = contentmark;
			return this;
		}

		public Builder setArticlemark(String articlemark)
		{
			articleItemRespEntity.articlemark = articlemark;
			return this;
		}

		public Builder setTopicid(int topicid)
		{
			articleItemRespEntity.topicid = topicid;
			return this;
		}

		public Builder setGallerycount(int gallerycount)
		{
			articleItemRespEntity.gallerycount = gallerycount;
			return this;
		}

		public Builder setTargeturl(String targeturl)
		{
			articleItemRespEntity.targeturl = targeturl;
			return this;
		}

		/**
		 * Returns the builder's own instance, not a copy. Setter calls made on the builder
		 * afterwards therefore also change the object already returned.
		 */
		public ArticleItemRespEntity getArticleItemRespEntity()
		{
			return articleItemRespEntity;
		}
	}
}
