/*
 * Collects the fields of an apply request under the JSON keys in the annotations and moves them
 * between Android components as a Parcelable. The fields are a type code, a category id, the
 * wxsyscode, wxaccount and wxalias values, a tag, logo and follow URLs, a city, linkman, qqnumber,
 * email, mobilenumber, a site URL, a description and a source id. writeToParcel writes the int
 * type first and then fifteen strings in declaration order. createFromParcel reads them back in
 * exactly that order into locals and assembles the object through the nested Builder, whose
 * setters assign the fields directly and which returns its one instance from getAskApplyReqEntity.
 */
package com.bradavia.android.weixin.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AskApplyReqEntity implements Parcelable {

	/**
	 * type is the only number; every other field is a string.
	 */
	@SerializedName("type")
	int type;
	/**
	 * categoryid has no initializer, so it stays null until set, unlike most strings here, which
	 * start as "".
	 */
	@SerializedName("categoryid")
	String categoryid;
	@SerializedName("wxsyscode")
	String wxsyscode = "";
	@SerializedName("wxaccount")
	String wxaccount = "";
	@SerializedName("wxalias")
	String wxalias = "";
	@SerializedName("tag")
	String tag = "";
	@SerializedName("logourl")
	String logourl = "";
	@SerializedName("followurl")
	String followurl = "";
	/**
	 * city, like categoryid, starts as null rather than as an empty string.
	 */
	@SerializedName("city")
	String city;
	@SerializedName("linkman")
	String linkman = "";
	@SerializedName("qqnumber")
	String qqnumber = "";
	@SerializedName("email")
	String email = "";
	@SerializedName("mobilenumber")
	String mobilenumber = "";
	@SerializedName("siteurl")
	String siteurl = "";
	@SerializedName("description")
	String description = "";
	@SerializedName("sourceid")
	String sourceid = "";

	// Getters and Setters
	public int getType() {
		return type;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getWxsyscode() {
		return wxsyscode;
	}

	public String getWxaccount() {
		return wxaccount;
	}

	public String getWxalias() {
		return wxalias;
	}

	public String getTag() {
		return tag;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getFollowurl() {
		return followurl;
	}

	public String getCity() {
		return city;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getQqnumber() {
		return qqnumber;
	}

	public String getEmail() {
		return email;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public String getSiteurl() {
		return siteurl;
	}

	public String getDescription() {
		return description;
	}

	public String getSourceid() {
		return sourceid;
	}

	/**
	 * These setters and the Builder's setters assign without checks, so null or empty values pass
	 * through unchanged to JSON and to the parcel.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setWxsyscode(String wxsyscode) {
		this.wxsyscode = wxsyscode;
	}

	public void setWxaccount(String wxaccount) {
		this.wxaccount = wxaccount;
	}

	public void setWxalias(String wxalias) {
		this.wxalias = wxalias;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public void setFollowurl(String followurl) {
		this.followurl = followurl;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setQqnumber(String qqnumber) {
		this.qqnumber = qqnumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public void setSiteurl(String siteurl) {
		this.siteurl = siteurl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	// Parcelable methods

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// There are sixteen writes: one int, then fifteen strings. Each must match the read at the
		// same position in createFromParcel, because Parcel stores values without names.
		dest.writeInt(type);
		dest.writeString(categoryid);
		dest.writeString(wxsyscode);
		dest.writeString(wxaccount);
		dest.writeString(wxalias);
		dest.writeString(tag);
		dest.writeString(logourl);
		dest.writeString(followurl);
		// A null city or categoryid is written as a null string and comes back as null from
		// readString.
		dest.writeString(city);
		dest.writeString(linkman);
		dest.writeString(qqnumber);
		dest.writeString(email);
		dest.writeString(mobilenumber);
		dest.writeString(siteurl);
		dest.writeString(description);
		dest.writeString(sourceid);
	}

	public static final Parcelable.Creator<AskApplyReqEntity> CREATOR = new Parcelable.Creator<AskApplyReqEntity>() {

		@Override
		public AskApplyReqEntity[] newArray(int size) {
			// Only allocates the array; its slots stay null until Parcel fills them.
			return new AskApplyReqEntity[size];
		}

		@Override
		public AskApplyReqEntity createFromParcel(Parcel in) {
			// The reads mirror writeToParcel one for one; a missing or extra read shifts every
			// later field.
			int type = in.readInt();
			String categoryid = in.readString();
			String wxsyscode = in.readString();
			String wxaccount = in.readString();
			String wxalias = in.readString();
			String tag = in.readString();
			String logourl = in.readString();
			String followurl = in.readString();
			String city = in.readString();
			String linkman = in.readString();
			String qqnumber = in.readString();
			String email = in.readString();
			String mobilenumber = in.readString();
			String siteurl = in.readString();
			String description = in.readString();
			String sourceid = in.readString();
			// All fields are set on one fresh Builder instance. The order of the setter calls does
			// not matter once the values are read.
			return new AskApplyReqEntity.Builder().setType(type).setCategoryid(categoryid).setWxsyscode(wxsyscode)
					.setWxaccount(wxaccount).setWxalias(wxalias).setTag(tag).setLogourl(logourl)
					.setFollowurl(followurl).setCity(city).setLinkman(linkman).setQqnumber(qqnumber).setEmail(email)
					.setMobilenumber(mobilenumber).setSiteurl(siteurl).setDescription(description)
					.setSourceid(sourceid).getAskApplyReqEntity();
		}
	};

	// Builder class
	public static class Builder {
		/**
		 * The single entity that every setter writes into and that getAskApplyReqEntity returns.
		 */
		private AskApplyReqEntity askApplyReqEntity;

		public Builder() {
			askApplyReqEntity = new AskApplyReqEntity();
		}

		public Builder setType(int type) {
			askApplyReqEntity.type = type;
			return this;
		}

		public Builder setCategoryid(String categoryid) {
			askApplyReqEntity.categoryid = categoryid;
			return this;
		}

		public Builder setWxsyscode(String wxsyscode) {
			askApplyReqEntity.wxsyscode = wxsyscode;
			return this;
		}

		public Builder setWxaccount(String wxaccount) {
			askApplyReqEntity.wxaccount = wxaccount;
			return this;
		}

		public Builder setWxalias(String wxalias) {
			askApplyReqEntity.wxalias = wxalias;
			return this;
		}

		public Builder setTag(String tag) {
			askApplyReqEntity.tag = tag;
			return this;
		}

		public Builder setLogourl(String logourl) {
			askApplyReqEntity.logourl = logourl;
			return this;
		}

		public Builder setFollowurl(String followurl) {
			askApplyReqEntity.followurl = followurl;
			return this;
		}

		public Builder setCity(String city) {
			askApplyReqEntity.city = city;
			return this;
		}

		public Builder setLinkman(String linkman) {
			askApplyReqEntity.linkman = linkman;
			return this;
		}

		public Builder setQqnumber(String qqnumber) {
			askApplyReqEntity.qqnumber = qqnumber;
			return this;
		}

		public Builder setEmail(String email) {
			askApplyReqEntity.email = email;
			return this;
		}

		public Builder setMobilenumber(String mobilenumber) {
			askApplyReqEntity.mobilenumber = mobilenumber;
			return this;
		}

		public Builder setSiteurl(String siteurl) {
			askApplyReqEntity.siteurl = siteurl;
			return this;
		}

		public Builder setDescription(String description) {
			askApplyReqEntity.description = description;
			return this;
		}

		public Builder setSourceid(String sourceid) {
			askApplyReqEntity.sourceid = sourceid;
			return this;
		}
		
		/**
		 * Returns that same instance, not a copy, so setters called afterwards change the returned
		 * entity too.
		 */
		public AskApplyReqEntity getAskApplyReqEntity() {
			return askApplyReqEntity;
		}
	}

}
