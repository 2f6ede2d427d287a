/*
 * Holds one channel entry filled from JSON by Gson, with text and int fields plus two nested
 * lists, and carries it as a Parcelable. writeToParcel and CREATOR must agree field for field,
 * because a Parcel is read by position. Both of them put fragmentname between isSelected and type,
 * not in declaration order. CREATOR turns the values into an instance through Builder, whose
 * single object is filled by chained setters and returned without a copy.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道实体
 * 
 * 
 */

public class ChannelItemRespEntity implements Parcelable {

	/**
	 * Unlike the other strings, this one has no empty-string default, so it stays null until Gson,
	 * a setter or Builder sets it.
	 */
	@SerializedName("id")
	String id;

	@SerializedName("name")
	String name = "";

	@SerializedName("aliasname")
	String aliasname = "";

	@SerializedName("flag")
	int flag;

	@SerializedName("sort")
	int sort;

	/**
	 * Stored as an int, not a boolean, and copied through the Parcel unchanged.
	 */
	@SerializedName("isSelected")
	int isSelected;

	@SerializedName("type")
	int type;

	@SerializedName("fragmentname")
	String fragmentname = "";
	@SerializedName("gender")
	int gender;

	/**
	 * Both lists are written with Parcel's generic value writer, so their element types need to be
	 * ones Parcel can write, such as Parcelables.
	 */
	@SerializedName("widget")

	List<WidgetItemRespEntity> widget;

	@SerializedName("subcategory")
	List<SubcategoryItemRespEntity> subcategory;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAliasname() {
		return aliasname;
	}

	public int getFlag() {
		return flag;
	}

	public int getSort() {
		return sort;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public int getType() {
		return type;
	}

	public String getFragmentname() {
		return fragmentname;
	}

	public int getGender() {
		return gender;
	}

	public List<WidgetItemRespEntity> getWidget() {
		return widget;
	}

	public List<SubcategoryItemRespEntity> getSubcategory() {
		return subcategory;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAliasname(String aliasname) {
		this.aliasname = aliasname;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFragmentname(String fragmentname) {
		this.fragmentname = fragmentname;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setWidget(List<WidgetItemRespEntity> widget) {
		this.widget = widget;
	}

	public void setSubcategory(List<SubcategoryItemRespEntity> subcategory) {
		this.subcategory = subcategory;
	}

	// ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(aliasname);
		dest.writeInt(flag);
		dest.writeInt(sort);
		dest.writeInt(isSelected);
		// fragmentname is written before type here, and the reader follows the same order. Moving
		// either line on its own would shift every later value and put the string where an int is
		// expected.
		dest.writeString(fragmentname);
		dest.writeInt(type);
		dest.writeInt(gender);
		// The lists go last, widget before subcategory, matching the reads at the end of
		// createFromParcel.
		dest.writeList(widget);
		dest.writeList(subcategory);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<ChannelItemRespEntity> CREATOR = new Creator<ChannelItemRespEntity>() {
		@Override
		public ChannelItemRespEntity[] newArray(int size) {
			return new ChannelItemRespEntity[size];
		}

		@Override
		public ChannelItemRespEntity createFromParcel(Parcel source) {
			String id = source.readString();
			String name = source.readString();
			String aliasname = source.readString();
			int flag = source.readInt();
			int sort = source.readInt();
			int isSelected = source.readInt();
			// Read between isSelected and type to mirror writeToParcel rather than the field
			// declaration order.
			String fragmentname = source.readString();
			int type = source.readInt();
			int gender = source.readInt();

			// Each list is rebuilt into a new ArrayList, so the result always holds two list
			// objects of its own. Each element class's loader lets Parcel recreate the items.
			List<WidgetItemRespEntity> widget = new ArrayList<WidgetItemRespEntity>();
			source.readList(widget, WidgetItemRespEntity.class.getClassLoader());
			List<SubcategoryItemRespEntity> subcategory = new ArrayList<SubcategoryItemRespEntity>();
			source.readList(subcategory, SubcategoryItemRespEntity.class.getClassLoader());

			return new Builder().setId(id).setName(name).setAliasname(aliasname).setFlag(flag).setSort(sort)
					.setIsSelected(isSelected).setFragmentname(fragmentname).setType(type).setGender(gender)
					.setWidget(widget).setSubcategory(subcategory).getChannelItemRespEntity();
		}
	};

	// ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////

	public static class Builder {

		/**
		 * Created once in the constructor. The setters assign fields directly and return this so
		 * calls can chain.
		 */
		private ChannelItemRespEntity channelItemRespEntity;

		public Builder() {
			super();
			channelItemRespEntity = new ChannelItemRespEntity();
		}

		public Builder setId(String id) {
			channelItemRespEntity.id = id;

			return this;
		}

		public Builder setName(String name) {
			channelItemRespEntity.name = name;

			return this;
		}

		public Builder setAliasname(String aliasname) {
			channelItemRespEntity.aliasname = aliasname;

			return this;
		}

		public Builder setFlag(int flag) {
			channelItemRespEntity.flag = flag;

			return this;
		}

		public Builder setSort(int sort) {
			channelItemRespEntity.sort = sort;

			return this;
		}

		public Builder setIsSelected(int isSelected) {
			channelItemRespEntity.isSelected = isSelected;

			return this;
		}

		public Builder setFragmentname(String fragmentname) {
			channelItemRespEntity.fragmentname = fragmentname;

			return this;
		}

		public Builder setType(int type) {
			channelItemRespEntity.type = type;

			return this;
		}

		public Builder setGender(int gender) {
			channelItemRespEntity.gender = gender;

			return this;
		}

		public Builder setWidget(List<WidgetItemRespEntity> widget) {
			channelItemRespEntity.widget = widget;

			return this;
		}

		public Builder setSubcategory(List<SubcategoryItemRespEntity> subcategory) {
			channelItemRespEntity.subcategory = subcategory;

			return this;
		}

		/**
		 * Returns the same instance each time, so setters called after this still change it.
		 */
		public ChannelItemRespEntity getChannelItemRespEntity() {

			return channelItemRespEntity;
		}
	}
}
