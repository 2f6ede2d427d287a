/*
 * Holds the logged-in user's profile from JSON: uid and token, personal details, a city code, edit
 * state, the per-platform isbingding flags with their nicknames, and the open-platform fields.
 * Gson fills the fields by key through the no-argument constructor, so missing string keys stay
 * empty and missing ints stay 0. Every one of the 24 fields has a public getter and setter.
 * writeToParcel and the Parcel constructor carry all of them in one fixed order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 登录用户信息
 */
public class UserInfoRespEntity implements Parcelable {

	@SerializedName("uid")
	int uid;
	@SerializedName("token")
	String token = "";
	@SerializedName("nickname")
	String nickname = "";
	@SerializedName("gender")
	String gender = "";
	@SerializedName("avatarurl")
	String avatarurl = "";
	@SerializedName("email")
	String email = "";
	@SerializedName("phone")
	String phone = "";
	@SerializedName("signature")
	String signature = "";
	@SerializedName("birthday")
	String birthday = "";
	/**
	 * city is an int code, while CityEntity keeps its ids as strings, so matching the two needs a
	 * string-to-int conversion by the caller.
	 */
	@SerializedName("city")
	int city;
	@SerializedName("wxaccount")
	String wxaccount = "";
	/**
	 * An int whose values this class does not interpret; setHasmodify stores any value as given.
	 */
	@SerializedName("hasmodify")
	int hasmodify;
	@SerializedName("infoeditdate")
	String infoeditdate = "";
	/**
	 * Each isbingding field is an int flag whose values this class does not interpret. They are
	 * parceled as five consecutive ints after infoeditdate.
	 */
	@SerializedName("isbingdingemail")
	int isbingdingemail;
	@SerializedName("isbingdingphone")
	int isbingdingphone;
	@SerializedName("isbingdingqq")
	int isbingdingqq;
	@SerializedName("isbingdingweixin")
	int isbingdingweixin;
	@SerializedName("isbingdingsina")
	int isbingdingsina;
	/**
	 * The three platform nicknames follow the flags as strings, in the order weixin, qq, sina,
	 * both in the fields and in the parcel.
	 */
	@SerializedName("weixinnickname")
	String weixinnickname = "";
	@SerializedName("qqnickname")
	String qqnickname = "";
	@SerializedName("sinanickname")
	String sinanickname = "";
	/**
	 * The open fields hold plain strings; nothing here links openplatform to the isbingding flags.
	 */
	@SerializedName("openplatform")
	String openplatform = "";
	@SerializedName("opentoken")
	String opentoken = "";
	@SerializedName("openuid")
	String openuid = "";

	/**
	 * Gson relies on this no-argument constructor, so the field initializers run before parsing.
	 */
	public UserInfoRespEntity() {
	}

	public int getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getSignature() {
		return signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getCity() {
		return city;
	}

	public String getWxaccount() {
		return wxaccount;
	}

	public int getHasmodify() {
		return hasmodify;
	}

	public String getInfoeditdate() {
		return infoeditdate;
	}

	public int getIsbingdingemail() {
		return isbingdingemail;
	}

	public int getIsbingdingphone() {
		return isbingdingphone;
	}

	public int getIsbingdingqq() {
		return isbingdingqq;
	}

	public int getIsbingdingweixin() {
		return isbingdingweixin;
	}

	public int getIsbingdingsina() {
		return isbingdingsina;
	}

	public String getWeixinnickname() {
		return weixinnickname;
	}

	public String getQqnickname() {
		return qqnickname;
	}

	public String getSinanickname() {
		return sinanickname;
	}

	public String getOpenplatform() {
		return openplatform;
	}

	public String getOpentoken() {
		return opentoken;
	}

	public String getOpenuid() {
		return openuid;
	}

	/**
	 * The setters store values as given with no validation. Passing null to a string setter leaves
	 * that field null, unlike the "" default.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setWxaccount(String wxaccount) {
		this.wxaccount = wxaccount;
	}

	public void setHasmodify(int hasmodify) {
		this.hasmodify = hasmodify;
	}

	public void setInfoeditdate(String infoeditdate) {
		this.infoeditdate = infoeditdate;
	}

	public void setIsbingdingemail(int isbingdingemail) {
		this.isbingdingemail = isbingdingemail;
	}

	public void setIsbingdingphone(int isbingdingphone) {
		this.isbingdingphone = isbingdingphone;
	}

	public void setIsbingdingqq(int isbingdingqq) {
		this.isbingdingqq = isbingdingqq;
	}

	public void setIsbingdingweixin(int isbingdingweixin) {
		this.isbingdingweixin = isbingdingweixin;
	}

	public void setIsbingdingsina(int isbingdingsina) {
		this.isbingdingsina = isbingdingsina;
	}

	public void setWeixinnickname(String weixinnickname) {
		this.weixinnickname = weixinnickname;
	}

	public void setQqnickname(String qqnickname) {
		this.qqnickname = qqnickname;
	}

	public void setSinanickname(String sinanickname) {
		this.sinanickname = sinanickname;
	}

	public void setOpenplatform(String openplatform) {
		this.openplatform = openplatform;
	}

	public void setOpentoken(String opentoken) {
		this.opentoken = opentoken;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel layout is int, eight strings, int, string, int, string, five ints, six
		// strings. The Parcel constructor below reads the same sequence, and a field added in one
		// place but not the other shifts every later read.
		dest.writeInt(uid);
		dest.writeString(token);
		dest.writeString(nickname);
		dest.writeString(gender);
		dest.writeString(avatarurl);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(signature);
		dest.writeString(birthday);
		dest.writeInt(city);
		dest.writeString(wxaccount);
		dest.writeInt(hasmodify);
		dest.writeString(infoeditdate);
		dest.writeInt(isbingdingemail);
		dest.writeInt(isbingdingphone);
		dest.writeInt(isbingdingqq);
		dest.writeInt(isbingdingweixin);
		dest.writeInt(isbingdingsina);
		dest.writeString(weixinnickname);
		dest.writeString(qqnickname);
		dest.writeString(sinanickname);
		dest.writeString(openplatform);
		dest.writeString(opentoken);
		dest.writeString(openuid);
	}

	protected UserInfoRespEntity(Parcel in) {
		// Mirrors writeToParcel field by field. For example, reading city before birthday would
		// take the birthday string's bytes as an int and misalign every field after it.
		uid = in.readInt();
		token = in.readString();
		nickname = in.readString();
		gender = in.readString();
		avatarurl = in.readString();
		email = in.readString();
		phone = in.readString();
		signature = in.readString();
		birthday = in.readString();
		city = in.readInt();
		wxaccount = in.readString();
		hasmodify = in.readInt();
		infoeditdate = in.readString();
		isbingdingemail = in.readInt();
		isbingdingphone = in.readInt();
		isbingdingqq = in.readInt();
		isbingdingweixin = in.readInt();
		isbingdingsina = in.readInt();
		weixinnickname = in.readString();
		qqnickname = in.readString();
		sinanickname = in.readString();
		openplatform = in.readString();
		opentoken = in.readString();
		openuid = in.readString();
	}

	/**
	 * Used by Android to rebuild the object from a parcel; newArray returns an array filled with
	 * nulls.
	 */
	public static final Parcelable.Creator<UserInfoRespEntity> CREATOR = new Parcelable.Creator<UserInfoRespEntity>() {
		@Override
		public UserInfoRespEntity createFromParcel(Parcel source) {
			return new UserInfoRespEntity(source);
		}

		@Override
		public UserInfoRespEntity[] newArray(int size) {
			return new UserInfoRespEntity[size];
		}
	};

}
