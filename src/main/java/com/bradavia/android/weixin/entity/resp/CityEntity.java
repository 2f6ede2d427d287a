/*
 * A plain holder for a city or province with id, name and parent id, filled through its setters.
 * It carries no Gson annotations and is not Parcelable.
 */
package com.bradavia.android.weixin.entity.resp;


/**
 * 城市(本地xml): id, 名称, 上级id(省份为"0")
 */
public class CityEntity {

	String id;
	String name;
	String pid;

	public CityEntity() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

}
