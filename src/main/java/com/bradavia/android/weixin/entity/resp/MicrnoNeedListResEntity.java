/*
 * Holds one category name and the list of accounts under it, parsed by Gson from categoryname and
 * accountlist. It serves as the element type of the data list in MicrnoNeedResEntity. For
 * parceling, the name is written before the list, and createFromParcel reads them in that same
 * order before passing them to the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MicrnoNeedListResEntity implements Parcelable {

	//类型名称
	@SerializedName("categoryname")
	String categoryname = "";
	//微信号列表
	@SerializedName("accountlist")
	List<MicrnoItemResEntity> accountlist;

	public String getCategoryname() {
		return categoryname;
	}

	public List<MicrnoItemResEntity> getAccountlist() {
		return accountlist;
	}
	
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setAccountlist(List<MicrnoItemResEntity> accountlist) {
		this.accountlist = accountlist;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The String comes before the list; createFromParcel relies on this order, so changing one
		// side alone would misread the parcel.
		dest.writeString(categoryname);
		dest.writeList(accountlist);
	}
	
	/**
	 * The Builder assigns fields on one instance and returns it from getMicrnoNeedListResEntity
	 * without copying, so it is meant for building a single object.
	 */
	public static class Builder{
		private MicrnoNeedListResEntity micrnoNeedListResEntity;
		public Builder(){
			micrnoNeedListResEntity = new MicrnoNeedListResEntity();
		}
		public Builder setCategoryname(String categoryname) {
			micrnoNeedListResEntity.categoryname = categoryname;
			return this;
		}
		public Builder setAccountlist(	List<MicrnoItemResEntity> accountlist) {
			micrnoNeedListResEntity.accountlist = accountlist;
			return this;
		}
		public MicrnoNeedListResEntity getMicrnoNeedListResEntity(){
			return micrnoNeedListResEntity;
		}
	}
	
	public static final Parcelable.Creator<MicrnoNeedListResEntity> CREATOR =
			new Parcelable.Creator<MicrnoNeedListResEntity>() {

		@Override
		public MicrnoNeedListResEntity[] newArray(int size) {
			return new MicrnoNeedListResEntity[size];
			
		}

		@Override
		public MicrnoNeedListResEntity createFromParcel(Parcel source) {
			String categoryname = source.readString();
			// readList fills a list supplied by the caller, so a new ArrayList is passed; the
			// MicrnoItemResEntity class loader lets each element be rebuilt.
			List<MicrnoItemResEntity> accountlist = new ArrayList<MicrnoItemResEntity>();
			source.readList(accountlist, MicrnoItemResEntity.class.getClassLoader());
			return new MicrnoNeedListResEntity.Builder()
					.setCategoryname(categoryname)
					.setAccountlist(accountlist)
					.getMicrnoNeedListResEntity();
		}
	};
}
