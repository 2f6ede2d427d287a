/*
 * Holds a system message from JSON (id, title, review text, URL, timestamp, status, three picture
 * strings). It can also be stored as a database row keyed by key, and it passes between components
 * as a Parcelable.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 系统消息(本地保存, key 为主键)
 */
public class SystemMsgRespEntity implements Parcelable {

	@Id
	int key;
	@SerializedName("id")
	int id;
	@SerializedName("title")
	String title = "";
	@SerializedName("listreview")
	String listreview = "";
	@SerializedName("url")
	String url = "";
	@SerializedName("timestamp")
	String timestamp = "";
	/**
	 * An int status; this class attaches no meaning to its values.
	 */
	@SerializedName("status")
	int status;
	@SerializedName("smallpic")
	String smallpic = "";
	@SerializedName("largepic")
	String largepic = "";
	@SerializedName("piclist")
	String piclist = "";

	public SystemMsgRespEntity() {
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getListreview() {
		return listreview;
	}

	public String getUrl() {
		return url;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getStatus() {
		return status;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getLargepic() {
		return largepic;
	}

	public String getPiclist() {
		return piclist;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// key is not written, so an instance rebuilt by CREATOR has key 0. The other nine fields
		// are written as int, four strings, int, three strings, and are read back in that order.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(listreview);
		dest.writeString(url);
		dest.writeString(timestamp);
		dest.writeInt(status);
		dest.writeString(smallpic);
		dest.writeString(largepic);
		dest.writeString(piclist);
	}

	protected SystemMsgRespEntity(Parcel in) {
		id = in.readInt();
		title = in.readString();
		listreview = in.readString();
		url = in.readString();
		timestamp = in.readString();
		status = in.readInt();
		smallpic = in.readString();
		largepic = in.readString();
		piclist = in.readString();
	}

	public static final Parcelable.Creator<SystemMsgRespEntity> CREATOR = new Parcelable.Creator<SystemMsgRespEntity>() {
		@Override
		public SystemMsgRespEntity createFromParcel(Parcel source) {
			return new SystemMsgRespEntity(source);
		}

		@Override
		public SystemMsgRespEntity[] newArray(int size) {
			return new SystemMsgRespEntity[size];
		}
	};

}
