/*
 * Represents one hot search word item: word, mark, hotpoint, sort index and a numeric id. Gson
 * fills it from JSON, and it is passed between Android components as a Parcelable. The id field
 * carries the xUtils @Id annotation, marking it as the primary key when the object is stored
 * through xUtils' database layer. writeToParcel writes four strings then the int, and
 * createFromParcel reads them in that order and assembles the item via Builder. toString returns
 * the word, so views that render items through toString show it directly.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * <SearchByWord block 子对象；>
 *
 */
public class SearchWordItemResEntity implements Parcelable {

	public static final Parcelable.Creator<SearchWordItemResEntity> CREATOR = new Parcelable.Creator<SearchWordItemResEntity>() {
		@Override
		public SearchWordItemResEntity[] newArray(int paramInt)
		{
			return new SearchWordItemResEntity[paramInt];
		}
		@Override
		public SearchWordItemResEntity createFromParcel(Parcel parcel)
		{
			// The reads are four strings, then the int id, matching writeToParcel. sortindex is a
			// string both in the JSON mapping and in the parcel, so it must be read with
			// readString, not readInt.
			String word = parcel.readString();
			String mark = parcel.readString();
			String hotpoint = parcel.readString();
			String sortindex = parcel.readString();
			int id = parcel.readInt();
			
			return new Builder().setWord(word)
			.setMark(mark)
			.setHotpoint(hotpoint)
			.setSortindex(sortindex)
			.setId(id)
			.getSearchWordItemResEntity();
		}
	};

	/*
	 * 热词标题.
	 */
	@SerializedName("word")
	String word = "";

	/*
	 * 热词关键字.
	 */
	@SerializedName("mark")
	String mark = "";

	/*
	 * 热词.
	 */
	@SerializedName("hotpoint")
	String hotpoint = "";

	/*
	 * 热词排序；.
	 */
	@SerializedName("sortindex")
	String sortindex = "";
	
	/*
	 * 数据库主键id；.
	 */
	@Id
	@SerializedName("id")
	int id;

	public String getWord() {
		return word;
	}

	public String getMark() {
		return mark;
	}

	public String getHotpoint() {
		return hotpoint;
	}

	public String getSortindex() {
		return sortindex;
	}
	
	public int getId() {
		return id;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setHotpoint(String hotpoint) {
		this.hotpoint = hotpoint;
	}

	public void setSortindex(String sortindex) {
		this.sortindex = sortindex;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int ex)
	{
		parcel.writeString(this.word);
		parcel.writeString(this.mark);
		parcel.writeString(this.hotpoint);
		parcel.writeString(this.sortindex);
		parcel.writeInt(this.id);
	}
	
	/**
	 * Returns the word alone; for example, an item with word "weather" prints as "weather". A null
	 * word yields null.
	 */
	@Override
	public String toString() {
		return getWord();
	}

	 /**
	  * Setters write directly into one held instance, so getSearchWordItemResEntity returns that
	  * same object every time. setId sets the field that the database layer treats as the key.
	  */
	 public static class Builder {
		 
		private SearchWordItemResEntity searchWordItemResEntity = new SearchWordItemResEntity();
		
		public Builder setWord(String word)
        {
            this.searchWordItemResEntity.word = word;
            return this;
        }
		
		public Builder setMark(String mark)
        {
            this.searchWordItemResEntity.mark = mark;
            return this;
        }
		
		public Builder setHotpoint(String hotpoint)
        {
            this.searchWordItemResEntity.hotpoint = hotpoint;
            return this;
        }
		
		public Builder setSortindex(String sortindex)
        {
            this.searchWordItemResEntity.sortindex = sortindex;
            return this;
        }
		
		public Builder setId(int id)
        {
		    this.searchWordItemResEntity.id = id;
            return this;
        }
		
		public SearchWordItemResEntity getSearchWordItemResEntity()
        {
            return this.searchWordItemResEntity;
        }
	}
}
