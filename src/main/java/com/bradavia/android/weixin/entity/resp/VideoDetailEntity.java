/*
 * Gson target for a video detail response. Top-level fields map by their @SerializedName keys, the
 * nested mediainfo object fills MediaInfoBean, and each relatedlist entry fills a RelatedlistBean.
 * String fields start as empty strings, so a key missing from the JSON reads as "" rather than
 * null, and missing numbers read 0. Values are set only by deserialization and read through
 * getters.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 视频详情(含媒体号与相关视频)
 */
public class VideoDetailEntity {

	@SerializedName("id")
	int id;
	@SerializedName("sid")
	String sid = "";
	@SerializedName("title")
	String title = "";
	@SerializedName("author")
	String author = "";
	@SerializedName("playcount")
	int playcount;
	@SerializedName("duration")
	int duration;
	@SerializedName("publishdate")
	String publishdate = "";
	@SerializedName("largepic")
	String largepic = "";
	@SerializedName("shareurl")
	String shareurl = "";
	/**
	 * The JSON key is lowercase "mediainfo" while the field is mediaInfo. Unlike the string fields
	 * it has no default, so it stays null when the response carries no such object.
	 */
	@SerializedName("mediainfo")
	MediaInfoBean mediaInfo;
	/**
	 * Stays null, not an empty list, when the response has no relatedlist array, so callers
	 * iterating it must check for null first.
	 */
	@SerializedName("relatedlist")
	List<RelatedlistBean> relatedlist;

	public VideoDetailEntity() {
	}

	public int getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public int getPlaycount() {
		return playcount;
	}

	public int getDuration() {
		return duration;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public String getLargepic() {
		return largepic;
	}

	public String getShareurl() {
		return shareurl;
	}

	public MediaInfoBean getMediaInfo() {
		return mediaInfo;
	}

	public List<RelatedlistBean> getRelatedlist() {
		return relatedlist;
	}


	/**
	 * 视频所属媒体号
	 */
	public static class MediaInfoBean {
		/**
		 * Same empty-string default as the outer class, so a missing avatar reads as "" and a
		 * missing maid reads 0.
		 */
		@SerializedName("maid")
		int maid;
		@SerializedName("avatar")
		String avatar = "";

		public int getMaid() {
			return maid;
		}

		public String getAvatar() {
			return avatar;
		}
	}

	/**
	 * 相关视频
	 */
	public static class RelatedlistBean {
		/**
		 * Carries only the fields a related-video row needs. It has no sid, author or shareurl, so
		 * opening one needs its id.
		 */
		@SerializedName("id")
		int id;
		@SerializedName("title")
		String title = "";
		@SerializedName("playcount")
		int playcount;
		@SerializedName("duration")
		int duration;
		@SerializedName("largepic")
		String largepic = "";

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public int getPlaycount() {
			return playcount;
		}

		public int getDuration() {
			return duration;
		}

		public String getLargepic() {
			return largepic;
		}
	}

}
