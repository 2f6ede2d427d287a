/*
 * Holds the full details of one account as parsed by Gson from the keys named in @SerializedName.
 * Among them are a list of related items, counters and int flags. The object can cross an Android
 * Parcel: writeToParcel writes the twenty-two fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that exact order into local variables, then hands
 * them to the nested Builder. When a field is added or moved, the write line and the read line
 * must change together at the same position. Otherwise every later value is read as the wrong
 * field or the wrong type.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MicrnoDetailDataResEntity  implements Parcelable {
	
	@SerializedName("wxuserid")
	int wxuserid;
	/**
	 * The String fields up to description start as the empty string. androidpackage, androidurl,
	 * shareurl and refwxlist have no initializer, so they start as null.
	 */
	@SerializedName("wxalias")
	String wxalias = "";
	@SerializedName("logourl")
	String logourl = "";
	@SerializedName("wxaccount")
	String wxaccount = "";
	@SerializedName("publishdate")
	String publishdate = "";
	@SerializedName("categoryname")
	String categoryname = "";
	@SerializedName("subcount")
	int    subcount;
	@SerializedName("followcount")
	int followcount;
	@SerializedName("memo")
	String memo = "";
	@SerializedName("flag")
	String flag = "";
	@SerializedName("isauth")
	int    isauth;
	@SerializedName("editorreview")
	String editorreview = "";
	@SerializedName("description")
	String description = "";
	@SerializedName("refwxlist")
	List<MicrnoItemResEntity> refwxlist;
	@SerializedName("supportcount")//点赞数
	int supportcount;
	/**
	 * The JSON key is issubscribe, but the field is isspider, and its getter, setter and Builder
	 * method use that name.
	 */
	@SerializedName("issubscribe")//是否订阅过
	int isspider;
	@SerializedName("hasscribe")//是否以前订阅过
	int hasscribe;
	@SerializedName("wxusertype")//内容类型
	int wxusertype;
	@SerializedName("targettype")//标识
	int targettype;
	@SerializedName("androidpackage")//Android下载包名
	String androidpackage;
	@SerializedName("androidurl")//Android下载地址
	String androidurl;
	@SerializedName("shareurl")//分享地址
	String shareurl;

	/**
	 * These getters return fields directly; getRefwxlist hands out the list this object holds, so
	 * a caller who changes it changes this object's data.
	 */
	public int getWxuserid() {
		return wxuserid;
	}

	public String getWxalias() {
		return wxalias;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getWxaccount() {
		return wxaccount;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public int getSubcount() {
		return subcount;
	}

	public int getFollowcount() {
		return followcount;
	}

	public String getMemo() {
		return memo;
	}

	public String getFlag() {
		return flag;
	}

	public int getIsauth() {
		return isauth;
	}

	public String getEditorreview() {
		return editorreview;
	}

	public String getDescription() {
		return description;
	}

	public List<MicrnoItemResEntity> getRefwxlist() {
		return refwxlist;
	}
	public int getSupportcount() {
		return supportcount;
	}
	public int getIsspider() {
		return isspider;
	}
	public int getHasscribe() {
		return hasscribe;
	}
	
	public int getWxusertype() {
		return wxusertype;
	}
	
	public int getTargettype() {
		return targettype;
	}
	
	public String getAndroidpackage() {
		return androidpackage;
	}
	public String getAndroidurl() {
		return androidurl;
	}
	public String getShareurl() {
		return shareurl;
	}
	
	public void setWxuserid(int wxuserid) {
		this.wxuserid = wxuserid;
	}

	public void setWxalias(String wxalias) {
		this.wxalias = wxalias;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public void setWxaccount(String wxaccount) {
		this.wxaccount = wxaccount;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setSubcount(int subcount) {
		this.subcount = subcount;
	}

	public void setFollowcount(int followcount) {
		this.followcount = followcount;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIsauth(int isauth) {
		this.isauth = isauth;
	}

	public void setEditorreview(String editorreview) {
		this.editorreview = editorreview;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRefwxlist(List<MicrnoItemResEntity> refwxlist) {
		this.refwxlist = refwxlist;
	}
	public void setSupportcount(int supportcount) {
		this.supportcount = supportcount;
	}
	public void setisspider(int isspider) {
		this.isspider = isspider;
	}
	public void setHasscribe(int hasscribe) {
		this.hasscribe = hasscribe;
	}
	public void setWxusertype(int wxusertype) {
		this.wxusertype = wxusertype;
	}
	public void setTargettype(int targettype) {
		this.targettype = targettype;
	}
	
	public void setAndroidpackage(String androidpackage) {
		this.androidpackage = androidpackage;
	}
	public void setAndroidurl(String androidurl) {
		this.androidurl = androidurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The write order is the wire format shared with createFromParcel. For example, the parcel
	 * starts with int wxuserid, String wxalias, String logourl, and the reader takes readInt,
	 * readString, readString in that order. If a writeInt were swapped with a writeString here,
	 * every value after it would be misaligned.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt	(wxuserid);
		dest.writeString(wxalias);
		dest.writeString(logourl);
		dest.writeString(wxaccount);
		dest.writeString(publishdate);
		dest.writeString(categoryname);
		dest.writeInt	(subcount);
		dest.writeInt	(followcount);
		dest.writeString(memo);
		dest.writeString(flag);
		dest.writeInt	(isauth);
		dest.writeString(editorreview);
		dest.writeString(description);
		// The list sits between description and supportcount, so the reader must call readList at
		// that same point before it reads the remaining ints.
		dest.writeList	(refwxlist);
		dest.writeInt	(supportcount);
		dest.writeInt	(isspider);
		dest.writeInt	(hasscribe);
		dest.writeInt	(wxusertype);
		dest.writeInt	(targettype);
		dest.writeString(androidpackage);
		dest.writeString(androidurl);
		dest.writeString(shareurl);
	}
	
	/**
	 * The Builder writes straight into the fields of one instance made in its constructor, and
	 * each method returns the Builder for chaining. Some method names are spelled differently from
	 * the outer setters (setsupportcount, setisspider, setWxuserType, setTargetType), so callers
	 * must use these exact names.
	 */
	public static class Builder{
		private MicrnoDetailDataResEntity micrnoDetailDataResEntity;
		public Builder(){
			micrnoDetailDataResEntity = new MicrnoDetailDataResEntity();
		}
		public Builder setWxuserid(int wxuserid) {
			micrnoDetailDataResEntity.wxuserid = wxuserid;
			return this;
		}
		public Builder setWxalias(String wxalias) {
			micrnoDetailDataResEntity.wxalias = wxalias;
			return this;
		}
		public Builder setLogourl(String logourl) {
			micrnoDetailDataResEntity.logourl = logourl;
			return this;
		}
		public Builder setWxaccount(String wxaccount) {
			micrnoDetailDataResEntity.wxaccount = wxaccount;
			return this;
		}
		public Builder setPublishdate(String publishdate) {
			micrnoDetailDataResEntity.publishdate = publishdate;
			return this;
		}
		public Builder setCategoryname(String categoryname) {
			micrnoDetailDataResEntity.categoryname = categoryname;
			return this;
		}
		public Builder setSubcount(int subcount) {
			micrnoDetailDataResEntity.subcount = subcount;
			return this;
		}
		public Builder setFollowcount(int followcount) {
			micrnoDetailDataResEntity.followcount = followcount;
			return this;
		}
		public Builder setMemo(String memo) {
			micrnoDetailDataResEntity.memo = memo;
			return this;
		}
		public Builder setFlag(String flag) {
			micrnoDetailDataResEntity.flag = flag;
			return this;
		}
		public Builder setIsauth(int isauth) {
			micrnoDetailDataResEntity.isauth = isauth;
			return this;
		}
		public Builder setEditorreview(String editorreview) {
			micrnoDetailDataResEntity.editorreview = editorreview;
			return this;
		}
		public Builder setDescription(String description) {
			micrnoDetailDataResEntity.description = description;
			return this;
		}
		public Builder setRefwxlist(	List<MicrnoItemResEntity> refwxlist) {
			micrnoDetailDataResEntity.refwxlist = refwxlist;
			return this;
		}
		public Builder setsupportcount(int supportcount) {
			micrnoDetailDataResEntity.supportcount = supportcount;
			return this;
		}
		public Builder setisspider(int isspider) {
			micrnoDetailDataResEntity.isspider = isspider;
			return this;
		}
		public Builder setHasscribe(int hasscribe) {
			micrnoDetailDataResEntity.hasscribe = hasscribe;
			return this;
		}
		public Builder setWxuserType(int wxusertype) {
			micrnoDetailDataResEntity.wxusertype = wxusertype;
			return this;
		}
		public Builder setTargetType(int targettype) {
			micrnoDetailDataResEntity.targettype = targettype;
			return this;
		}
		public Builder setAndroidpackage(String androidpackage) {
			micrnoDetailDataResEntity.androidpackage = androidpackage;
			return this;
		}
		public Builder setAndroidurl(String androidurl) {
			micrnoDetailDataResEntity.androidurl = androidurl;
			return this;
		}
		
		public Builder setShareurl(String shareurl) {
			micrnoDetailDataResEntity.shareurl = shareurl;
			return this;
		}
		
		/**
		 * Returns the instance the Builder has been filling, not a copy, so later Builder calls
		 * still change it.
		 */
		public MicrnoDetailDataResEntity getMicrnoDetailDataResEntity(){
			return micrnoDetailDataResEntity;
		}
	}
	
	public static final Parcelable.Creator<MicrnoDetailDataResEntity> CREATOR =
			new Parcelable.Creator<MicrnoDetailDataResEntity>() {

		@Override
		public MicrnoDetailDataResEntity[] newArray(int size) {
			return new MicrnoDetailDataResEntity[size];
			
		}

		@Override
		public MicrnoDetailDataResEntity createFromParcel(Parcel source) {
			// Each read below matches one write in writeToParcel, in the same position and of the
			// same kind: ints with readInt, Strings with readString and the list with readList.
			int wxuserid = source.readInt();
			String wxalias = source.readString();
			String logourl = source.readString();
			String wxaccount = source.readString();
			String publishdate = source.readString();
			String categoryname = source.readString();
			int subcount = source.readInt();
			int followcount = source.readInt();
			String memo = source.readString();
			String flag = source.readString();
			int isauth = source.readInt();
			String editorreview = source.readString();
			String description = source.readString();
			// readList needs an existing list to fill, so an empty ArrayList is created; the item
			// class loader lets the parcel rebuild each element.
			List<MicrnoItemResEntity> refwxlist = new ArrayList<MicrnoItemResEntity>();
			source.readList(refwxlist, MicrnoItemResEntity.class.getClassLoader());
			int supportcount = source.readInt();
			int isspider = source.readInt();
			int hasscribe = source.readInt();
			int wxusertype = source.readInt();
			int targettype = source.readInt();
			String androidpackage = source.readString();
			String androidurl = source.readString();
			String shareurl = source.readString();
			
			// The values read above are applied through the Builder. Because the Builder only
			// assigns fields, the order of the calls in this chain does not affect the result.
			// Only the order of the reads above must match the writer.
			return new MicrnoDetailDataResEntity.Builder()
					.setWxuserid(wxuserid)
					.setWxalias(wxalias)
					.setLogourl(logourl)
					.setWxaccount(wxaccount)
					.setPublishdate(publishdate)
					.setCategoryname(categoryname)
					.setPublishdate(publishdate)
					.setSubcount(subcount)
					.setFollowcount(followcount)
					.setMemo(memo)
					.setFlag(flag)
					.setIsauth(isauth)
					.setEditorreview(editorreview)
					.setDescription(description)
					.setRefwxlist(refwxlist)
					.setsupportcount(supportcount)
					.setisspider(isspider)
					.setHasscribe(hasscribe)
					.setWxuserType(wxusertype)
					.setTargetType(targettype)
					.setAndroidpackage(androidpackage)
					.setAndroidurl(androidurl)
					.setShareurl(shareurl)
					.getMicrnoDetailDataResEntity();
		}
	};
}
