/*
 * Describes one goods item with a coupon: identity, titles and links, three double amounts, a
 * remaining count, coupon identifiers and start and end dates. It also implements
 * ArticleListItemImpl, answering a fixed item type of 1 and using id for both its filter ID and
 * article ID. Unlike the other entities it has no Gson annotations and no Builder. writeToParcel
 * flattens all thirteen fields, and CREATOR hands the parcel to the protected constructor, which
 * reads them back in the same order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;

public class CouponEntity implements Parcelable, ArticleListItemImpl {

    private int id;
    private String goodstitle;
    private String goodsurl;
    private String goodsmainpic;
    /**
     * The three amounts are doubles, written with writeDouble and read with readDouble, so their
     * exact values survive the parcel.
     */
    private double originalprice;
    private double price;
    private double couponmoney;
    /**
     * An int count, parcelled with writeInt/readInt.
     */
    private int couponremain;
    private String couponid;
    private String couponpopularizeurl;
    private String couponmark;
    /**
     * The start and end dates are kept as plain strings; nothing in this class parses or compares
     * them.
     */
    private String startdate;
    private String enddate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getGoodsurl() {
        return goodsurl;
    }

    public void setGoodsurl(String goodsurl) {
        this.goodsurl = goodsurl;
    }

    public String getGoodsmainpic() {
        return goodsmainpic;
    }

    public void setGoodsmainpic(String goodsmainpic) {
        this.goodsmainpic = goodsmainpic;
    }

    public double getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(double originalprice) {
        this.originalprice = originalprice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(double couponmoney) {
        this.couponmoney = couponmoney;
    }

    public int getCouponremain() {
        return couponremain;
    }

    public void setCouponremain(int couponremain) {
        this.couponremain = couponremain;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getCouponpopularizeurl() {
        return couponpopularizeurl;
    }

    public void setCouponpopularizeurl(String couponpopularizeurl) {
        this.couponpopularizeurl = couponpopularizeurl;
    }

    public String getCouponmark() {
        return couponmark;
    }

    public void setCouponmark(String couponmark) {
        this.couponmark = couponmark;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * without it new CouponEntity() would not compile.
     */
    public CouponEntity() {
    }

    /**
     * Returns the constant 1 for every coupon, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * getFilterID and getArticleID both return id, so one value serves as both identifiers.
     */
    @Override
    public int getFilterID() {
        return id;
    }

    @Override
    public int getArticleID() {
        return id;
    }


    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, three strings, three doubles, int, five strings must match the
        // protected constructor read for read; adding a field means adding it at the same position
        // in both places.
        dest.writeInt(this.id);
        dest.writeString(this.goodstitle);
        dest.writeString(this.goodsurl);
        dest.writeString(this.goodsmainpic);
        dest.writeDouble(this.originalprice);
        dest.writeDouble(this.price);
        dest.writeDouble(this.couponmoney);
        dest.writeInt(this.couponremain);
        dest.writeString(this.couponid);
        dest.writeString(this.couponpopularizeurl);
        dest.writeString(this.couponmark);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
    }

    /**
     * CREATOR delegates to the protected constructor, so the read order lives in one place only.
     */
    public static final Parcelable.Creator<CouponEntity> CREATOR = new Parcelable.Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };

    /**
     * Reads each field in the exact order writeToParcel wrote it; the strings come back null
     * wherever they were null when written.
     */
    protected CouponEntity(Parcel in) {
        this.id = in.readInt();
        this.goodstitle = in.readString();
        this.goodsurl = in.readString();
        this.goodsmainpic = in.readString();
        this.originalprice = in.readDouble();
        this.price = in.readDouble();
        this.couponmoney = in.readDouble();
        this.couponremain = in.readInt();
        this.couponid = in.readString();
        this.couponpopularizeurl = in.readString();
        this.couponmark = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
    }
}
