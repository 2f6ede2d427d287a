/*
 * Models a discounted goods item. Gson fills the annotated fields from the matching JSON keys, and
 * key carries the xUtils database @Id annotation. A Builder assembles instances field by field,
 * and CREATOR uses it after reading the sixteen values that writeToParcel emits in a fixed order.
 * The constructor gives ten of the eleven text fields an empty-string default, leaving shareurl
 * null. key has no accessor or Builder setter and is not among the parceled values.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * <p>描述：优惠商品的详细信息</p>
 */
public class GoodsItemInfoEntity implements Parcelable {
    
    //==============================================================================
    // 变量                                                                           
    //==============================================================================
    @Id
    int key;
    
    /**商品ID*/
    @SerializedName("id")
    int id;
    /**商品名*/
    @SerializedName("title")
    String title;
    /**商品摘要*/
    @SerializedName("memo")
    String memo;
    /**长内容信息*/
    @SerializedName("content")
    String content;
    /**显示价格*/
    @SerializedName("sellprice")
    String sellprice;
    /**缩略图地址*/
    @SerializedName("minpic")
    String minpic;
    /**分享地址*/
    String shareurl;
    
    /**相关图片列表*/
    @SerializedName("piclist")
    String piclist;
    /**商铺ID*/
    @SerializedName("mallid")
    int mallid;
    /**商品标记*/
    @SerializedName("goodsmark")
    String goodsmark;
    /**商品标签*/
    @SerializedName("goodstag")
    String goodstag;
    /**商品目标地址*/
    @SerializedName("targeturl")
    String targeturl;
    /**收藏数*/
    @SerializedName("favoritescount")
    int favoritescount;

    /**目标类型*/
    @SerializedName("targettype")
    int targettype;
    /**创建时间*/
    @SerializedName("createdate")
    String createdate;
    
    /**是否已收藏*/
    @SerializedName("hasfavorites")
    int hasfavorites;
    
    //==============================================================================
    // 内部类                                                                          
    //==============================================================================
    /**
     * <p>描述：构建器</p>
     * <p>使用场景：用于构建商品详情信息数据模型</p>
     */
    public static class Builder{
        /**
         * Created in the Builder constructor with the constructor's defaults. Every setter writes
         * into it, and getGoodsItemInfoEntity returns this same object. No setter exists for key,
         * so objects built here, including every one made by CREATOR, have key 0.
         */
        private GoodsItemInfoEntity goodsItemInfoEntity;
        
        public Builder(){
            goodsItemInfoEntity=new GoodsItemInfoEntity();
        }
        
        public Builder setId(int id){
            goodsItemInfoEntity.id=id;
            return this;
        }
        
        public Builder setTitle(String title){
            goodsItemInfoEntity.title=title;
            return this;
        }
        
        public Builder setMemo(String memo){
            goodsItemInfoEntity.memo=memo;
            return this;
        }
        
        
        public Builder setContent(String content){
            goodsItemInfoEntity.content=content;
            return this;
        }
        
        public Builder setSellprice(String sellprice){
            goodsItemInfoEntity.sellprice=sellprice;
            return this;
        }
        
        public Builder setMinpic(String minpic){
            goodsItemInfoEntity.minpic=minpic;
            return this;
        }
       
        public Builder setShareurl(String shareurl){
            goodsItemInfoEntity.shareurl=shareurl;
            return this;
        }
        
        public Builder setPiclist(String Piclist){
            goodsItemInfoEntity.piclist=Piclist;
            return this;
        }
        
        public Builder setMallid(int mallid){
            goodsItemInfoEntity.mallid=mallid;
            return this;
        }
      
        public Builder setGoodsmark(String goodsmark){
            goodsItemInfoEntity.goodsmark=goodsmark;
            return this;
        }
        
        public Builder setGoodstag(String goodstag){
            goodsItemInfoEntity.goodstag=goodstag;
            return this;
        }
       
        public Builder setTargeturl(String targeturl){
            goodsItemInfoEntity.targeturl=targeturl;
            return this;
        }
        
        public Builder setFavoritescount(int favoritescount){
            goodsItemInfoEntity.favoritescount=favoritescount;
            return this;
        }
        
        public Builder setTargettype(int targettype){
            goodsItemInfoEntity.targettype=targettype;
            return this;
        }

        public Builder setCreatedate(String createdate){
            goodsItemInfoEntity.createdate=createdate;
            return this;
        }
        
        public Builder setHasfavorites(int hasfavorites){
            goodsItemInfoEntity.hasfavorites=hasfavorites;
            return this;
        }
        
        public GoodsItemInfoEntity getGoodsItemInfoEntity(){
            return this.goodsItemInfoEntity;
        }
    }
    //==============================================================================
    // 构造函数                                                                         
    //==============================================================================

    public GoodsItemInfoEntity() {
        super();
        // Gson constructs through this no-argument constructor, so any of these ten keys absent
        // from the JSON leaves "" rather than null. shareurl is not set here and starts as null.
        title="";
        memo="";
        
        content="";
        sellprice="";
        minpic="";
        piclist="";
        goodsmark="";

        goodstag="";
        targeturl="";
        createdate="";
    }

    //=============================================================================
    // 方法                                                                      
    //=============================================================================

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public String getContent() {
        return content;
    }

    public String getSellprice() {
        return sellprice;
    }

    public String getMinpic() {
        return minpic;
    }
  
    public String getPiclist() {
        return piclist;
    }

    public int getMallid() {
        return mallid;
    }

    public String getGoodsmark() {
        return goodsmark;
    }

    public String getGoodstag() {
        return goodstag;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public int getFavoritescount() {
        return favoritescount;
    }
    public int getTargettype() {
        return targettype;
    }

    public String getCreatedate() {
        return createdate;
    }
    public int getHasfavorites() {
        return hasfavorites;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSellprice(String sellprice) {
        this.sellprice = sellprice;
    }

    public void setMinpic(String minpic) {
        this.minpic = minpic;
    }

    public void setPiclist(String Piclist) {
        this.piclist = Piclist;
    }

    public void setMallid(int mallid) {
        this.mallid = mallid;
    }

    public void setGoodsmark(String goodsmark) {
        this.goodsmark = goodsmark;
    }

    public void setGoodstag(String goodstag) {
        this.goodstag = goodstag;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public void setFavoritescount(int favoritescount) {
        this.favoritescount = favoritescount;
    }

    public void setTargettype(int targettype) {
        this.targettype = targettype;
    }
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
    public void setHasfavorites(int hasfavorites) {
        this.hasfavorites = hasfavorites;
    }
    
    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents include no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The sixteen values are written in this order: id, title, memo, content, sellprice,
        // minpic, piclist, mallid, goodsmark, goodstag, targeturl, favoritescount, targettype,
        // createdate, shareurl, hasfavorites. key is not among them, so an unparceled copy has key
        // 0 whatever the original held.
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(memo);

        parcel.writeString(content);
        parcel.writeString(sellprice);
        parcel.writeString(minpic);
        parcel.writeString(piclist);
        parcel.writeInt(mallid);
        parcel.writeString(goodsmark);
        parcel.writeString(goodstag);
        parcel.writeString(targeturl);
        parcel.writeInt(favoritescount);
        parcel.writeInt(targettype);
        parcel.writeString(createdate);
        // shareurl is written after createdate, not beside minpic as in the field declarations.
        // The read side takes it at the same position, and this write position, not declaration
        // order, is what the reads must match.
        parcel.writeString(shareurl);
        parcel.writeInt(hasfavorites);

    }


    /**
     * The platform calls this with the parcel positioned at data from writeToParcel. It must
     * consume exactly sixteen values, so that whatever follows, such as the next element of a
     * parceled list, starts at the right place.
     */
    public static final Parcelable.Creator<GoodsItemInfoEntity> CREATOR = new Parcelable.Creator<GoodsItemInfoEntity>()
    {
        public GoodsItemInfoEntity createFromParcel(Parcel parcel) {
            // 读取顺序与 writeToParcel 的写入顺序一致
            int id=parcel.readInt();
            String title=parcel.readString();
            String memo=parcel.readString();

            String content=parcel.readString();
            String sellprice=parcel.readString();
            String minpic=parcel.readString();
            String piclist=parcel.readString();
            // An int between string reads: using the wrong read type at any position misreads
            // every value after it.
            int mallid=parcel.readInt();
            String goodsmark=parcel.readString();
            String goodstag=parcel.readString();
            String targeturl=parcel.readString();
            int favoritescount=parcel.readInt();
            int targettype=parcel.readInt();
            String createdate=parcel.readString();
            // readString returns null for a null that was written, so a shareurl that was never
            // set comes back null.
            String shareurl=parcel.readString();
            int hasfavorites=parcel.readInt();
            // All values are already in locals, so the setter chain can run in any order.
            // setShareurl comes before setPiclist here, unlike the parcel order, with no effect on
            // the result.
            return new GoodsItemInfoEntity.Builder()
                    .setId(id)
                    .setTitle(title)
                    .setMemo(memo)
                   
                    .setContent(content)
                    .setSellprice(sellprice)
                    .setMinpic(minpic)
                    .setShareurl(shareurl)
                    .setPiclist(piclist)
                    .setMallid(mallid)
                    .setGoodsmark(goodsmark)
                    .setGoodstag(goodstag)
                    .setTargeturl(targeturl)
                    .setFavoritescount(favoritescount)
                    .setTargettype(targettype)
                    .setCreatedate(createdate)
                    .setHasfavorites(hasfavorites)
                    .getGoodsItemInfoEntity();
        }


        public GoodsItemInfoEntity[] newArray(int size)
        {
            // Only allocates; each slot is null until filled.
            return new GoodsItemInfoEntity[size];
        }
    };

}
