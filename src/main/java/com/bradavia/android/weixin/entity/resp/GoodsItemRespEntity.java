/*
 * Holds one goods-detail entry that Gson fills from the keys goodsinfo, couponinfo and mallinfo,
 * and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the three fields in the same order: goods, then coupon,
 * then the mall list. The creator rebuilds the object through the nested Builder. As an
 * ArticleListItemImpl it exposes a filter id taken from the goods info, while its item type and
 * article id are fixed at 0.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Desc  :商品详情item
 */
public class GoodsItemRespEntity implements Parcelable,ArticleListItemImpl {

	@SerializedName("goodsinfo")
	GoodsItemInfoEntity	goodsinfo;
	@SerializedName("couponinfo")
	CouponEntity couponinfo;
	@SerializedName("mallinfo")
	List<GoodsItemMallinfoEntity> mallinfo;
	
	

	public GoodsItemInfoEntity getGoodsinfo() {
		return goodsinfo;
	}

	public List<GoodsItemMallinfoEntity> getMallinfo() {
		return mallinfo;
	}
	
	public CouponEntity getCouponinfo() {
		return couponinfo;
	}

	public void setGoodsinfo(GoodsItemInfoEntity goodsinfo) {
		this.goodsinfo = goodsinfo;
	}

	public void setMallinfo(List<GoodsItemMallinfoEntity> mallinfo) {
		this.mallinfo = mallinfo;
	}

	public void setCouponinfo(CouponEntity couponinfo) {
		this.couponinfo = couponinfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each writeParcelable call also records the class name, and a null field is written as a
		// null marker that readParcelable turns back into null.
		dest.writeParcelable(goodsinfo, flags);
		dest.writeParcelable(couponinfo, flags);
		// A null mallinfo is written with length -1, so after unparcelling it arrives as an empty
		// list rather than null.
		dest.writeList(mallinfo);
		
	}
	public static final Parcelable.Creator<GoodsItemRespEntity> CREATOR = new Parcelable.Creator<GoodsItemRespEntity>() {

		@Override
		public GoodsItemRespEntity[] newArray(int size) {
			return new GoodsItemRespEntity[size];
		}

		@Override
		public GoodsItemRespEntity createFromParcel(Parcel source) {
			GoodsItemInfoEntity goodsinfo = source.readParcelable(GoodsItemInfoEntity.class.getClassLoader());
			CouponEntity couponinfo= source.readParcelable(CouponEntity.class.getClassLoader());
			List<GoodsItemMallinfoEntity> mallinfo= new ArrayList<GoodsItemMallinfoEntity>();
			// readList appends into the list passed in, which is why a fresh ArrayList is created
			// first.
			source.readList(mallinfo, GoodsItemMallinfoEntity.class.getClassLoader());
			return new Builder().setGoodsinfo(goodsinfo).setCouponinfo(couponinfo).setMallinfo(mallinfo).getGoodsItemRespEntity();
		}  
	};
	@Override
	public int getItemType() {
		return 0;
	}
	@Override
	public int getFilterID(){
		// Returns -1 whenever ValidateUtils.isNotEmpty rejects goodsinfo, so callers must read -1
		// as meaning no goods id.
		return ValidateUtils.isNotEmpty(goodsinfo)?goodsinfo.getId():-1;
	}
	@Override
	public int getArticleID() {
		return 0;
	}
	public static class Builder{
		private GoodsItemRespEntity	goodsItemRespEntity;

		public Builder(){
			goodsItemRespEntity = new GoodsItemRespEntity();
		}
		public Builder setGoodsinfo(GoodsItemInfoEntity goodsinfo){
			goodsItemRespEntity.goodsinfo = goodsinfo;
			return this;
		}
		public Builder setCouponinfo(CouponEntity couponinfo){
			goodsItemRespEntity.couponinfo = couponinfo;
			return this;
		}
		public Builder setMallinfo(List<GoodsItemMallinfoEntity> mallinfo){
			goodsItemRespEntity.mallinfo = mallinfo;
			return this;
		}
		public GoodsItemRespEntity getGoodsItemRespEntity(){
			return goodsItemRespEntity;
		}
	}

}
