/*
 * Holds one category item mapped by Gson from the JSON keys in the annotations: id, name,
 * aliasname, flag, sort, type, pid and icon. writeToParcel flattens all eight fields in a fixed
 * order, and CREATOR reads them back in that order and rebuilds the object through the nested
 * Builder, which fills one fresh instance. name, aliasname and flag start as "", while icon has no
 * initial value.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName GirlCategoryItemRespEntity
 * @Description 美女类型列表实体
 */
public class GirlCategoryItemRespEntity implements Parcelable{
	@SerializedName("id")
	int id;
	@SerializedName("name")
	String name = "";
	@SerializedName("aliasname")
	String aliasname = "";
	@SerializedName("flag")
	String flag = "";
	@SerializedName("sort")
	int sort;
	@SerializedName("type")
	int type;
	@SerializedName("pid")
	int pid;
	/**
	 * Unlike the other string fields, icon has no "" default, so it is null until Gson or setIcon
	 * assigns it.
	 */
	@SerializedName("icon")
	String icon;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getAliasname() {
		return aliasname;
	}
	public String getFlag() {
		return flag;
	}
	public int getSort() {
		return sort;
	}
	public int getType() {
		return type;
	}
	public int getPid() {
		return pid;
	}
	public String getIcon() {
		return icon;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAliasname(String aliasname) {
		this.aliasname = aliasname;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order int, string, string, string, int, int, int, string must match createFromParcel
		// exactly; swapping sort, type and pid, or two of the strings, would exchange values with
		// no error.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(aliasname);
		dest.writeString(flag);
		dest.writeInt(sort);
		dest.writeInt(type);
		dest.writeInt(pid);
		dest.writeString(icon);
	}
	
	public static final Parcelable.Creator<GirlCategoryItemRespEntity> CREATOR = new Creator<GirlCategoryItemRespEntity>()
	{

		@Override
		public GirlCategoryItemRespEntity[] newArray(int size)
		{
			return new GirlCategoryItemRespEntity[size];
		}

		@Override
		public GirlCategoryItemRespEntity createFromParcel(Parcel source)
		{
			// Mirrors writeToParcel read for read; an icon that was null when written comes back
			// null from readString.
			int id = source.readInt();
			String name = source.readString();
			String aliasname = source.readString();
			String flag = source.readString();
			int sort = source.readInt();
			int type = source.readInt();
			int pid = source.readInt();
			String icon=source.readString();
			// The Builder chain copies each value read into one new instance before returning it.
			GirlCategoryItemRespEntity.Builder builder = new GirlCategoryItemRespEntity.Builder()
					.setId(id)
					.setName(name)
					.setAliasname(aliasname)
					.setFlag(flag)
					.setSort(sort)
					.setType(type)
					.setPid(pid)
					.setIcon(icon);
			return builder.getGirlCategoryItemRespEntity();
		}
	};
	
	/**
	 * The instance initializer creates the target once; each setter writes straight into it and
	 * getGirlCategoryItemRespEntity returns that same object, so later setter calls still change
	 * it.
	 */
	public static class Builder
	{
		private GirlCategoryItemRespEntity girlCategoryItemRespEntity;

		{
			girlCategoryItemRespEntity = new GirlCategoryItemRespEntity();
		}

		public GirlCategoryItemRespEntity.Builder setId(int id)
		{
			girlCategoryItemRespEntity.id = id;
			return this;
		}

		public GirlCategoryItemRespEntity.Builder setName(String name)
		{
			girlCategoryItemRespEntity.name = name;
			return this;
		}
		
		public GirlCategoryItemRespEntity.Builder setAliasname(String aliasname)
		{
			girlCategoryItemRespEntity.aliasname = aliasname;
			return this;
		}
		
		public GirlCategoryItemRespEntity.Builder setFlag(String flag)
		{
			girlCategoryItemRespEntity.flag = flag;
			return this;
		}
		
		public GirlCategoryItemRespEntity.Builder setSort(int sort)
		{
			girlCategoryItemRespEntity.sort = sort;
			return this;
		}
		
		public GirlCategoryItemRespEntity.Builder setType(int type)
		{
			girlCategoryItemRespEntity.type = type;
			return this;
		}
		
		public GirlCategoryItemRespEntity.Builder setPid(int pid)
		{
			girlCategoryItemRespEntity.pid = pid;
			return this;
		}
		
		public GirlCategoryItemRespEntity.Builder setIcon(String icon)
		{
			girlCategoryItemRespEntity.icon = icon;
			return this;
		}
		
		public GirlCategoryItemRespEntity getGirlCategoryItemRespEntity()
		{
			return girlCategoryItemRespEntity;
		}
		
	}
}
