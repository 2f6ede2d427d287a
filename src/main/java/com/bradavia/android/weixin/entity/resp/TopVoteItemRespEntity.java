/*
 * Carries a pinned vote for the article list: title and memo, counters and integer flags, the vote
 * options, an optional linked article and a boolean display flag. Gson maps these from the
 * annotated JSON keys. The object travels between Android components as a Parcelable.
 * writeToParcel emits sixteen values in a fixed order, and CREATOR reads them back in that same
 * order and assembles a new entity through the nested Builder. For the article list it reports its
 * type as item type, its id as filter id and -1 as article id.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶投票条目
 * 
 */

public class TopVoteItemRespEntity implements Parcelable, ArticleListItemImpl
{
	@SerializedName(value = "id")
	int										id;
	/**
	 * The empty-string defaults for title and memo stay in place when the JSON omits these keys,
	 * because Gson only overwrites fields it finds.
	 */
	@SerializedName(value = "title")
	String									title	= "";
	@SerializedName(value = "memo")
	String									memo	= "";
	@SerializedName(value = "ismulti")
	int										ismulti;
	@SerializedName(value = "votecount")
	int										votecount;
	@SerializedName(value = "hasvote")
	int										hasvote;
	@SerializedName(value = "type")
	int										type;
	@SerializedName(value = "more")
	int										more;
	@SerializedName(value = "optionrows")
	int										optionrows;
	@SerializedName(value = "voteresult")
	String									voteresult;
	@SerializedName(value = "detailurl")
	String									detailurl;
	/**
	 * Written with writeList, so every element must be a value the parcel can write; reading uses
	 * VoteItemEntity's class loader.
	 */
	@SerializedName(value = "options")
	List<VoteItemEntity>					options;
	@SerializedName(value = "resultcode")
	int										resultcode;
	/**
	 * Optional linked article, written with writeParcelable, so a null value comes back as null.
	 */
	@SerializedName(value = "articleinfo")
	ArticleItemContaierRespEntity			articleinfo;
	/**
	 * The only boolean field; in the parcel it is packed into an int, see writeToParcel.
	 */
	@SerializedName(value = "isshowvotecount")
	boolean									isshowvotecount;
	@SerializedName(value = "isexpire")
	int										isexpire;

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getMemo()
	{
		return memo;
	}

	public int getIsmulti()
	{
		return ismulti;
	}

	public int getVotecount()
	{
		return votecount;
	}

	public int getHasvote()
	{
		return hasvote;
	}

	public int getType()
	{
		return type;
	}

	public int getMore()
	{
		return more;
	}

	public int getOptionrows()
	{
		return optionrows;
	}

	public String getVoteresult()
	{
		return voteresult;
	}

	public String getDetailurl()
	{
		return detailurl;
	}

	public List<VoteItemEntity> getOptions()
	{
		return options;
	}

	public int getResultcode()
	{
		return resultcode;
	}

	public boolean isShowvotecount()
	{
		return isshowvotecount;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public void setIsmulti(int ismulti)
	{
		this.ismulti = ismulti;
	}

	public void setVotecount(int votecount)
	{
		this.votecount = votecount;
	}

	public void setHasvote(int hasvote)
	{
		this.hasvote = hasvote;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setMore(int more)
	{
		this.more = more;
	}

	public void setOptionrows(int optionrows)
	{
		this.optionrows = optionrows;
	}

	public void setVoteresult(String voteresult)
	{
		this.voteresult = voteresult;
	}

	public void setDetailurl(String detailurl)
	{
		this.detailurl = detailurl;
	}

	public void setOptions(List<VoteItemEntity> options)
	{
		this.options = options;
	}

	public void setResultcode(int resultcode)
	{
		this.resultcode = resultcode;
	}

	public void setShowvotecount(boolean isshowvotecount)
	{
		this.isshowvotecount = isshowvotecount;
	}

	public ArticleItemContaierRespEntity getArticleinfo()
	{
		return articleinfo;
	}

	public void setArticleinfo(ArticleItemContaierRespEntity articleinfo)
	{
		this.articleinfo = articleinfo;
	}

	public int getIsexpire()
	{
		return isexpire;
	}

	public void setIsexpire(int isexpire)
	{
		this.isexpire = isexpire;
	}

	/**
	 * Builder writes straight into one entity made in its constructor and returns itself from each
	 * setter. getTopVoteItemRespEntity returns that instance, not a copy, so later setter calls
	 * still change it.
	 */
	public static class Builder
	{
		private TopVoteItemRespEntity	topVoteItemRespEntity;

		public Builder()
		{
			topVoteItemRespEntity = new TopVoteItemRespEntity();
		}

		public Builder setId(int id)
		{
			topVoteItemRespEntity.id = id;
			return this;
		}

		public Builder setTitle(String title)
		{
			topVoteItemRespEntity.title = title;
			return this;
		}

		public Builder setMemo(String memo)
		{
			topVoteItemRespEntity.memo = memo;
			return this;
		}

		public Builder setIsmulti(int ismulti)
		{
			topVoteItemRespEntity.ismulti = ismulti;
			return this;
		}

		public Builder setVotecount(int votecount)
		{
			topVoteItemRespEntity.votecount = votecount;
			return this;
		}

		public Builder setHasvote(int hasvote)
		{
			topVoteItemRespEntity.hasvote = hasvote;
			return this;
		}

		public Builder setType(int type)
		{
			topVoteItemRespEntity.type = type;
			return this;
		}

		public Builder setMore(int more)
		{
			topVoteItemRespEntity.more = more;
			return this;
		}

		public Builder setOptionrows(int optionrows)
		{
			topVoteItemRespEntity.optionrows = optionrows;
			return this;
		}

		public Builder setVoteresult(String voteresult)
		{
			topVoteItemRespEntity.voteresult = voteresult;
			return this;
		}

		public Builder setDetailurl(String detailurl)
		{
			topVoteItemRespEntity.detailurl = detailurl;
			return this;
		}

		public Builder setOptions(List<VoteItemEntity> options)
		{
			topVoteItemRespEntity.options = options;
			return this;
		}

		public Builder setResultcode(int resultcode)
		{
			topVoteItemRespEntity.resultcode = resultcode;
			return this;
		}

		public Builder setIsexpire(int isexpire)
		{
			topVoteItemRespEntity.isexpire = isexpire;
			return this;
		}

		public Builder setShowvotecount(boolean isshowvotecount)
		{
			topVoteItemRespEntity.isshowvotecount = isshowvotecount;
			return this;
		}

		/**
		 * Stores the single linked article into articleinfo; createFromParcel relies on it to
		 * restore that field.
		 */
		public Builder setArticlelist(ArticleItemContaierRespEntity articleinfo)
		{
			topVoteItemRespEntity.articleinfo = articleinfo;
			return this;
		}

		public TopVoteItemRespEntity getTopVoteItemRespEntity()
		{
			return topVoteItemRespEntity;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Sequence: id, title, memo, six ints, voteresult, detailurl, articleinfo, options,
		// resultcode, isexpire, then the flag. Parcel values carry no names, so createFromParcel
		// must follow exactly this order, or every later read is shifted.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(memo);
		dest.writeInt(ismulti);
		dest.writeInt(votecount);
		dest.writeInt(hasvote);
		dest.writeInt(type);
		dest.writeInt(more);
		dest.writeInt(optionrows);
		dest.writeString(voteresult);
		dest.writeString(detailurl);
		dest.writeParcelable(articleinfo, flags);
		dest.writeList(options);
		dest.writeInt(resultcode);
		dest.writeInt(isexpire);
		// The flag is stored inverted: true becomes 0 and false becomes 1. The reader maps 0 back
		// to true, so true → 0 → true; changing one side without the other flips the flag on every
		// parcelled copy.
		dest.writeInt(isshowvotecount ? 0 : 1);

	}

	public static final Parcelable.Creator<TopVoteItemRespEntity>	CREATOR	= new Parcelable.Creator<TopVoteItemRespEntity>()
																					{
																						@Override
																						public TopVoteItemRespEntity[] newArray(
																								int size)
																						{
																							return new TopVoteItemRespEntity[size];
																						}

																						@Override
																						public TopVoteItemRespEntity createFromParcel(
																								Parcel source)
																						{
																							int id = source.readInt();
																							String title = source
																									.readString();
																							String memo = source
																									.readString();
																							int ismulti = source
																									.readInt();
																							int votecount = source
																									.readInt();
																							int hasvote = source
																									.readInt();
																							int type = source
																									.readInt();
																							int more = source
																									.readInt();
																							int optionrows = source
																									.readInt();
																							String voteresult = source
																									.readString();
																							String detailurl = source
																									.readString();
																							// Read before options because writeToParcel wrote it
																							// before them.
																							ArticleItemContaierRespEntity articleinfo = source
																									.readParcelable(ArticleItemContaierRespEntity.class
																											.getClassLoader());
																							// readList appends into the list passed in, so an
																							// empty ArrayList is made first and then handed to
																							// the builder.
																							List<VoteItemEntity> options = new ArrayList<VoteItemEntity>();
																							source.readList(
																									options,
																									VoteItemEntity.class
																											.getClassLoader());
																							int resultcode = source
																									.readInt();
																							int isexpire = source
																									.readInt();
																							// 0 decodes to true, matching the inverted encoding
																							// in writeToParcel.
																							boolean isshowvotecount = source
																									.readInt() == 0;
																							// The builder copies every read value, so strings
																							// that were parcelled as null stay null and do not
																							// revert to the "" defaults.
																							return new TopVoteItemRespEntity.Builder()
																									.setId(id)
																									.setTitle(
																											title)
																									.setMemo(
																											memo)
																									.setIsmulti(
																											ismulti)
																									.setVotecount(
																											votecount)
																									.setHasvote(
																											hasvote)
																									.setType(
																											type)
																									.setMore(
																											more)
																									.setOptionrows(
																											optionrows)
																									.setVoteresult(
																											voteresult)
																									.setDetailurl(
																											detailurl)
																									.setOptions(
																											options)
																									.setResultcode(
																											resultcode)
																									.setIsexpire(
																											isexpire)
																									.setShowvotecount(
																											isshowvotecount)
																									.setArticlelist(
																											articleinfo)
																									.getTopVoteItemRespEntity();
																						}
																					};

	@Override
	public int getItemType()
	{
		return getType();
	}

	@Override
	public int getFilterID()
	{
		// Filter id is the vote's own id; a vote with id 7 is filtered as 7.
		return getId();
	}

	@Override
	public int getArticleID()
	{
		// Always -1, independent of articleinfo.
		return -1;
	}
}
