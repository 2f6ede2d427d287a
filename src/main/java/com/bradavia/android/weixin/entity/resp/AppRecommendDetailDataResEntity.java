/*
 * Holds one recommended app's details: a numeric id, then download count, description, download
 * URL, package size, icon, images, SDK bounds, name, tstart, version code and name, language,
 * introduction and package name, all as Strings. @SerializedName gives each JSON key, and the
 * values move across Parcels. writeToParcel writes one int and fifteen Strings, and CREATOR reads
 * them in the same order and feeds them through the Builder chain. Adding a field means editing
 * the field list, writeToParcel, createFromParcel and Builder together.
 * AppRecommendDetailResEntity nests this object as its data member.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * @summary Api 获取获取应用推荐信息通信响应数据实体(data)
 * 
 * 
 */
public class AppRecommendDetailDataResEntity implements Parcelable {

	/** APP ID */
	@SerializedName("id")
	int id;
	/** 下载数量 */
	@SerializedName("dnum")
	String dnum = "";
	/** App简介 */
	@SerializedName("description")
	String description = "";
	/** App下载URL */
	@SerializedName("downurl")
	String downurl = "";
	/** APP安装包大小 */
	@SerializedName("size")
	String size = "";
	/** App图标 */
	@SerializedName("icon")
	String icon = "";
	/** App大图 */
	@SerializedName("images")
	String images = "";
	/** App最高支持版本 */
	@SerializedName("maxsdk")
	String maxsdk = "";
	/** APP最低支持版本 */
	@SerializedName("minsdk")
	String minsdk = "";
	/** App名字 */
	@SerializedName("name")
	String name = "";
	/** App开始付费 */
	@SerializedName("tstart")
	String tstart = "";
	/** App Version Code */
	@SerializedName("vcode")
	String vcode = "";
	/** App Version Name */
	@SerializedName("version")
	String version = "";
	/** App支持语言 */
	@SerializedName("lang")
	String lang = "";
	/** App介绍 */
	@SerializedName("introduction")
	String introduction = "";

	/**
	 * The JSON key "pkn" differs from the Java name pkgname. This is the only String field without
	 * a "" initializer, so it starts as null until set.
	 */
	@SerializedName("pkn")
	String pkgname;

	public int getId() {
		return id;
	}

	public String getDnum() {
		return dnum;
	}

	public String getDescription() {
		return description;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getSize() {
		return size;
	}

	public String getIcon() {
		return icon;
	}

	public String getImages() {
		return images;
	}

	/**
	 * maxsdk, minsdk and vcode are kept as Strings. Nothing in this class parses or range-checks
	 * them, so callers that compare them numerically must convert them first.
	 */
	public String getMaxsdk() {
		return maxsdk;
	}

	public String getMinsdk() {
		return minsdk;
	}

	public String getName() {
		return name;
	}

	public String getTstart() {
		return tstart;
	}

	public String getVcode() {
		return vcode;
	}

	public String getVersion() {
		return version;
	}

	public String getLang() {
		return lang;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getPkgname() {
		return pkgname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDnum(String dnum) {
		this.dnum = dnum;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setMaxsdk(String maxsdk) {
		this.maxsdk = maxsdk;
	}

	public void setMinsdk(String minsdk) {
		this.minsdk = minsdk;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTstart(String tstart) {
		this.tstart = tstart;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// id is written first as an int, and every later slot is a String that is read back with
		// readString in this exact order, sixteen slots in all.
		dest.writeInt(id);
		dest.writeString(dnum);
		dest.writeString(description);
		dest.writeString(downurl);
		dest.writeString(size);
		dest.writeString(icon);
		dest.writeString(images);
		dest.writeString(maxsdk);
		dest.writeString(minsdk);
		dest.writeString(name);
		dest.writeString(tstart);
		dest.writeString(vcode);
		dest.writeString(version);
		dest.writeString(lang);
		dest.writeString(introduction);
		// pkgname is the last slot, so a new field must go at the same position in both
		// writeToParcel and createFromParcel.
		dest.writeString(pkgname);
	}

	public static final Parcelable.Creator<AppRecommendDetailDataResEntity> CREATOR = new Parcelable.Creator<AppRecommendDetailDataResEntity>() {

		@Override
		public AppRecommendDetailDataResEntity[] newArray(int size) {
			return new AppRecommendDetailDataResEntity[size];
		}

		@Override
		public AppRecommendDetailDataResEntity createFromParcel(Parcel source) {

			// Reading into locals first pins the read order. The Builder call order below does not
			// matter, because each setter only assigns one field.
			int id = source.readInt();
			String dnum = source.readString();
			String description = source.readString();
			String downurl = source.readString();
			String size = source.readString();
			String icon = source.readString();
			String images = source.readString();
			String maxsdk = source.readString();
			String minsdk = source.readString();
			String name = source.readString();
			String tstart = source.readString();
			String vcode = source.readString();
			String version = source.readString();
			String lang = source.readString();
			String introduction = source.readString();
			String pkgname = source.readString();

			// A String written as null comes back as null and replaces the "" default, because
			// each Builder setter assigns its value unchanged.
			return new Builder().setId(id).setDnum(dnum)
					.setDescription(description).setDownurl(downurl)
					.setSize(size).setIcon(icon).setImages(images)
					.setMaxsdk(maxsdk).setMinsdk(minsdk).setName(name)
					.setTstart(tstart).setVcode(vcode).setVersion(version)
					.setLang(lang).setIntroduction(introduction)
					.setPkgname(pkgname).getAppRecommendDetailDataResEntity();
		}
	};

	/**
	 * The Builder lets CREATOR fill all sixteen fields without a sixteen-argument constructor, and
	 * callers can chain the same setters to build an instance.
	 */
	public static class Builder {
		/**
		 * Each Builder makes one instance with the field defaults, and its setters change it
		 * directly. getAppRecommendDetailDataResEntity returns that same instance, so using the
		 * Builder after getting the entity changes the entity already handed out.
		 */
		private AppRecommendDetailDataResEntity appRecommendDetailDataResEntity = new AppRecommendDetailDataResEntity();

		public Builder setId(int id) {
			appRecommendDetailDataResEntity.id = id;
			return this;
		}

		public Builder setDnum(String dnum) {
			appRecommendDetailDataResEntity.dnum = dnum;
			return this;
		}

		public Builder setDescription(String description) {
			appRecommendDetailDataResEntity.description = description;
			return this;
		}

		public Builder setDownurl(String downurl) {
			appRecommendDetailDataResEntity.downurl = downurl;
			return this;
		}

		public Builder setSize(String size) {
			appRecommendDetailDataResEntity.size = size;
			return this;
		}

		public Builder setIcon(String icon) {
			appRecommendDetailDataResEntity.icon = icon;
			return this;
		}

		public Builder setImages(String images) {
			appRecommendDetailDataResEntity.images = images;
			return this;
		}

		public Builder setMaxsdk(String maxsdk) {
			appRecommendDetailDataResEntity.maxsdk = maxsdk;
			return this;
		}

		public Builder setMinsdk(String minsdk) {
			appRecommendDetailDataResEntity.minsdk = minsdk;
			return this;
		}

		public Builder setName(String name) {
			appRecommendDetailDataResEntity.name = name;
			return this;
		}

		public Builder setTstart(String tstart) {
			appRecommendDetailDataResEntity.tstart = tstart;
			return this;
		}

		public Builder setVcode(String vcode) {
			appRecommendDetailDataResEntity.vcode = vcode;
			return this;
		}

		public Builder setVersion(String version) {
			appRecommendDetailDataResEntity.version = version;
			return this;
		}

		public Builder setLang(String lang) {
			appRecommendDetailDataResEntity.lang = lang;
			return this;
		}

		public Builder setIntroduction(String introduction) {
			appRecommendDetailDataResEntity.introduction = introduction;
			return this;
		}

		public Builder setPkgname(String pkgname) {
			appRecommendDetailDataResEntity.pkgname = pkgname;
			return this;
		}

		public AppRecommendDetailDataResEntity getAppRecommendDetailDataResEntity() {
			return appRecommendDetailDataResEntity;
		}
	}
}
