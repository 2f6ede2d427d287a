/*
 * Holds the values of a report request (a type, a related id, a category number, free text and a
 * user id), with @SerializedName giving each JSON key, and moves them across Parcels.
 * writeToParcel writes int, int, int, String, int. CREATOR reads the same sequence and sets each
 * value through Builder, so the two methods must change together. Builder keeps one instance, so
 * getReportReqEntity returns the same object on every call.
 */
package com.bradavia.android.weixin.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * @summary 举报接口通信请求实体
 * 
 * 
 */
public class ReportReqEntity implements Parcelable {

	/** 举报类型 */
	@SerializedName("type")
	int type;
	/** 评论文章ID */
	@SerializedName("relationid")
	int relationid;
	/** 举报种类 */
	@SerializedName("class")
	int classType;
	/** 举报内容 */
	@SerializedName("content")
	String content = "";
	/** 评论者ID */
	@SerializedName("uid")
	int uid = 0;

	public int getType() {
		return type;
	}

	public int getRelationid() {
		return relationid;
	}

	public int getClassType() {
		return classType;
	}

	public String getContent() {
		return content;
	}

	public int getUid() {
		return uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRelationid(int relationid) {
		this.relationid = relationid;
	}

	public void setClass(int classType) {
		this.classType = classType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(type);
		dest.writeInt(relationid);
		dest.writeInt(classType);
		dest.writeString(content);
		// uid is written last, after the String, and createFromParcel reads it last. Moving it on
		// only one side would make each readInt take the wrong slot.
		dest.writeInt(uid);
	}

	public static final Parcelable.Creator<ReportReqEntity> CREATOR = new Parcelable.Creator<ReportReqEntity>() {

		@Override
		public ReportReqEntity[] newArray(int size) {
			return new ReportReqEntity[size];
		}

		@Override
		public ReportReqEntity createFromParcel(Parcel source) {
			int tmpType = source.readInt();
			int tmpRelationid = source.readInt();
			int tmpClassType = source.readInt();
			String tmpContent = source.readString();
			int tmpUid = source.readInt();
			return new Builder().setType(tmpType).setRelationid(tmpRelationid)
					.setClass(tmpClassType).setContent(tmpContent)
					.setUid(tmpUid).getReportReqEntity();
		}
	};

	public static class Builder {
		private ReportReqEntity reportReqEntity = new ReportReqEntity();

		public Builder setType(int type) {
			reportReqEntity.type = type;
			return this;
		}

		public Builder setRelationid(int relationid) {
			reportReqEntity.relationid = relationid;
			return this;
		}

		public Builder setClass(int classType) {
			reportReqEntity.classType = classType;
			return this;
		}

		public Builder setContent(String content) {
			reportReqEntity.content = content;
			return this;
		}

		public Builder setUid(int uid) {
			reportReqEntity.uid = uid;
			return this;
		}

		public ReportReqEntity getReportReqEntity() {
			return reportReqEntity;
		}
	}
}
