/*
 * Holds a media entry parsed from JSON by Gson. Unlike most types here it does not implement
 * Parcelable, and it has getters only.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 媒体号
 */
public class MediaDomain {

	@SerializedName("id")
	int id;
	@SerializedName("name")
	String name = "";
	@SerializedName("description")
	String description = "";
	@SerializedName("memo")
	String memo = "";
	@SerializedName("logourl")
	String logourl = "";
	@SerializedName("highlight")
	String highlight = "";

	public MediaDomain() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getMemo() {
		return memo;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getHighlight() {
		return highlight;
	}

	/**
	 * 过滤用的id (同 VideoDomain.getFilterID)
	 */
	public int getFilterID() {
		// Returns id unchanged, so filtering and identity use the same number.
		return id;
	}

}
