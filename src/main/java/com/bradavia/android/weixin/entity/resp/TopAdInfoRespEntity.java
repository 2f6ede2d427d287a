/*
 * Describes one pinned advertisement as delivered in JSON: text, picture links, target and action
 * settings, a package name and third-party placement keys. Gson binds each JSON key to a field
 * through @SerializedName, and for several fields the key differs from the field name, so renaming
 * a field leaves parsing unchanged while changing a key does not. The Builder and the CREATOR set
 * the same fields. writeToParcel and createFromParcel list all 17 values in one fixed sequence, so
 * any field that is added or moved has to change in both places at the same position.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 功能 : 置顶广告信息实体
 */
public class TopAdInfoRespEntity implements Parcelable
{

	/**
	 * title, admark, maxpic, minpic, piclist, btnname, targeturl, downurl and pkgname start as
	 * empty strings on a new instance. objectcount, source, adkunionappkey and adkunionplaceid
	 * start as null and stay null when the JSON leaves out their keys.
	 */
	@SerializedName("title")
	String			title		= "";	// 标题
	/**
	 * The int fields stay 0 when their key is missing from the JSON.
	 */
	@SerializedName("adid")
	int				adid;				// 广告ID
	@SerializedName("adkuniontype")
	int				adkuniontype;		// adk广告类型
	@SerializedName("admark")
	String			admark		= "";	// 标签
	@SerializedName("maxpic")
	String			maxpic		= "";	// 最大的图片链接
	@SerializedName("minpic")
	String			minpic		= "";	// 最小的图片链接
	@SerializedName("piclist")
	String			piclist		= "";	// 图片列表
	/**
	 * Bound to the "actiondesc" key even though the field is named objectcount; its getter and
	 * setter follow the field name, not the key.
	 */
	@SerializedName("actiondesc")
	String			objectcount;
	/**
	 * In the same way, btnname, btype and downurl are bound to the "actionname", "actiontype" and
	 * "actionurl" keys.
	 */
	@SerializedName("actionname")
	String			btnname		= "";	// 按钮名称
	@SerializedName("targettype")
	int				targettype;			// 目标类型
	@SerializedName("actiontype")
	int				btype;				// 按钮类型
	@SerializedName("targeturl")
	String			targeturl	= "";	// 目标地址
	@SerializedName("actionurl")
	String			downurl		= "";	// 下载地址
	@SerializedName("pkgname")
	String			pkgname		= "";	// 包名
	@SerializedName("source")
	String			source;				// 来源方名称
	@SerializedName("adkunionappkey")
	String			adkunionappkey;		// adkunionappkey
	@SerializedName("adkunionplaceid")
	String			adkunionplaceid;	// adkunionplaceid

	/**
	 * The getters return the stored values as they are, so the four String fields without
	 * defaults, or any field set to null, come back as null.
	 */
	public String getTitle()
	{
		return title;
	}

	public int getAdid()
	{
		return adid;
	}

	public int getAdkuniontype()
	{
		return adkuniontype;
	}

	public String getAdmark()
	{
		return admark;
	}

	public String getMaxpic()
	{
		return maxpic;
	}

	public String getMinpic()
	{
		return minpic;
	}

	public String getPiclist()
	{
		return piclist;
	}

	public String getObjectcount()
	{
		return objectcount;
	}

	public String getBtnname()
	{
		return btnname;
	}

	public int getTargettype()
	{
		return targettype;
	}

	public int getBtype()
	{
		return btype;
	}

	public String getTargeturl()
	{
		return targeturl;
	}

	public String getDownurl()
	{
		return downurl;
	}

	public String getPkgname()
	{
		return pkgname;
	}

	public String getSource()
	{
		return source;
	}

	public String getAdkunionappkey()
	{
		return adkunionappkey;
	}

	public String getAdkunionplaceid()
	{
		return adkunionplaceid;
	}

	/**
	 * The setters accept null. writeString and readString carry null through a Parcel, so a null
	 * set here is still null after a round trip.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setAdid(int adid)
	{
		this.adid = adid;
	}

	public void setAdkuniontype(int adkuniontype)
	{
		this.adkuniontype = adkuniontype;
	}

	public void setAdmark(String admark)
	{
		this.admark = admark;
	}

	public void setMaxpic(String maxpic)
	{
		this.maxpic = maxpic;
	}

	public void setMinpic(String minpic)
	{
		this.minpic = minpic;
	}

	public void setPiclist(String piclist)
	{
		this.piclist = piclist;
	}

	public void setObjectcount(String objectcount)
	{
		this.objectcount = objectcount;
	}

	public void setBtnname(String btnname)
	{
		this.btnname = btnname;
	}

	public void setTargettype(int targettype)
	{
		this.targettype = targettype;
	}

	public void setBtype(int btype)
	{
		this.btype = btype;
	}

	public void setTargeturl(String targeturl)
	{
		this.targeturl = targeturl;
	}

	public void setDownurl(String downurl)
	{
		this.downurl = downurl;
	}

	public void setPkgname(String pkgname)
	{
		this.pkgname = pkgname;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setAdkunionappkey(String adkunionappkey)
	{
		this.adkunionappkey = adkunionappkey;
	}

	public void setAdkunionplaceid(String adkunionplaceid)
	{
		this.adkunionplaceid = adkunionplaceid;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// This order is the parcel layout: 13 strings and 4 ints interleaved. Reading an int where
		// a string was written, or the reverse, shifts every read after it.
		out.writeString(title);
		out.writeInt(adid);
		out.writeInt(adkuniontype);
		out.writeString(admark);
		out.writeString(maxpic);
		out.writeString(minpic);
		out.writeString(piclist);
		out.writeString(objectcount);
		out.writeString(btnname);
		out.writeInt(targettype);
		out.writeInt(btype);
		out.writeString(targeturl);
		out.writeString(downurl);
		out.writeString(pkgname);
		out.writeString(source);
		out.writeString(adkunionappkey);
		out.writeString(adkunionplaceid);
	}

	/***************************************************************************
	 * 建造者
	 **************************************************************************/
	public static class Builder
	{

		/**
		 * getTopAdInfoRespEntity returns this instance itself, so any Builder call made after it
		 * changes the returned object.
		 */
		private TopAdInfoRespEntity	topAdInfoRespEntity	= null;

		public Builder()
		{
			this.topAdInfoRespEntity = new TopAdInfoRespEntity();
		}

		public TopAdInfoRespEntity.Builder setTitle(String title)
		{
			this.topAdInfoRespEntity.title = title;
			return this;
		}

		public TopAdInfoRespEntity.Builder setAdid(int adid)
		{
			this.topAdInfoRespEntity.adid = adid;
			return this;
		}

		public TopAdInfoRespEntity.Builder setAdkuniontype(int adkuniontype)
		{
			this.topAdInfoRespEntity.adkuniontype = adkuniontype;
			return this;
		}

		public TopAdInfoRespEntity.Builder setAdmark(String admark)
		{
			this.topAdInfoRespEntity.admark = admark;
			return this;
		}

		public TopAdInfoRespEntity.Builder setMaxpic(String maxpic)
		{
			this.topAdInfoRespEntity.maxpic = maxpic;
			return this;
		}

		public TopAdInfoRespEntity.Builder setMinpic(String minpic)
		{
			this.topAdInfoRespEntity.minpic = minpic;
			return this;
		}

		public TopAdInfoRespEntity.Builder setPiclist(String piclist)
		{
			this.topAdInfoRespEntity.piclist = piclist;
			return this;
		}

		public TopAdInfoRespEntity.Builder setObjectcount(String objectcount)
		{
			this.topAdInfoRespEntity.objectcount = objectcount;
			return this;
		}

		public TopAdInfoRespEntity.Builder setBtnname(String btnname)
		{
			this.topAdInfoRespEntity.btnname = btnname;
			return this;
		}

		public TopAdInfoRespEntity.Builder setTargettype(int targettype)
		{
			this.topAdInfoRespEntity.targettype = targettype;
			return this;
		}

		public TopAdInfoRespEntity.Builder setBtype(int btype)
		{
			this.topAdInfoRespEntity.btype = btype;
			return this;
		}

		public TopAdInfoRespEntity.Builder setTargeturl(String targeturl)
		{
			this.topAdInfoRespEntity.targeturl = targeturl;
			return this;
		}

		public TopAdInfoRespEntity.Builder setDownurl(String downurl)
		{
			this.topAdInfoRespEntity.downurl = downurl;
			return this;
		}

		public TopAdInfoRespEntity.Builder setPkgname(String pkgname)
		{
			this.topAdInfoRespEntity.pkgname = pkgname;
			return this;
		}

		public TopAdInfoRespEntity.Builder setSource(String source)
		{
			this.topAdInfoRespEntity.source = source;
			return this;
		}

		public TopAdInfoRespEntity.Builder setAdkunionappkey(String adkunionappkey)
		{
			this.topAdInfoRespEntity.adkunionappkey = adkunionappkey;
			return this;
		}

		public TopAdInfoRespEntity.Builder setAdkunionplaceid(String adkunionplaceid)
		{
			this.topAdInfoRespEntity.adkunionplaceid = adkunionplaceid;
			return this;
		}

		public TopAdInfoRespEntity getTopAdInfoRespEntity()
		{
			return this.topAdInfoRespEntity;
		}

	}

	/***************************************************************************
	 * 序列化工具
	 **************************************************************************/
	public static final Parcelable.Creator<TopAdInfoRespEntity>	CREATOR	= new Parcelable.Creator<TopAdInfoRespEntity>()
																				{
																					public TopAdInfoRespEntity[] newArray(int size)
																					{
																						return new TopAdInfoRespEntity[size];
																					}

																					public TopAdInfoRespEntity createFromParcel(Parcel in)
																					{
																						// Each read mirrors the write above: title, then
																						// adid and adkuniontype as ints, then six strings,
																						// then targettype and btype as ints, then the last
																						// six strings.
																						String mTitle = in.readString();
																						int mAdid = in.readInt();
																						int mAdkuniontype = in.readInt();
																						String mAdmark = in.readString();
																						String mMaxpic = in.readString();
																						String mMinpic = in.readString();
																						String mPiclist = in.readString();
																						String mObjectcount = in.readString();
																						String mBtnname = in.readString();
																						int mTargettype = in.readInt();
																						int mBtype = in.readInt();
																						String mTargeturl = in.readString();
																						String mDownurl = in.readString();
																						String mPkgname = in.readString();
																						String mSource = in.readString();
																						String mAdkunionappkey = in.readString();
																						String mAdkunionplaceid = in.readString();
																						// All 17 parceled values go through the Builder into
																						// a fresh instance, replacing the empty-string
																						// defaults with whatever was written, null included.
																						return new Builder().setTitle(mTitle)
																								.setAdid(mAdid)
																								.setAdkuniontype(mAdkuniontype)
																								.setAdmark(mAdmark)
																								.setMaxpic(mMaxpic)
																								.setMinpic(mMinpic)
																								.setPiclist(mPiclist)
																								.setObjectcount(mObjectcount)
																								.setBtnname(mBtnname)
																								.setTargettype(mTargettype)
																								.setBtype(mBtype)
																								.setTargeturl(mTargeturl)
																								.setDownurl(mDownurl)
																								.setPkgname(mPkgname)
																								.setSource(mSource)
																								.setAdkunionappkey(mAdkunionappkey)
																								.setAdkunionplaceid(mAdkunionplaceid)
																								.getTopAdInfoRespEntity();

																					}

																				};

}
