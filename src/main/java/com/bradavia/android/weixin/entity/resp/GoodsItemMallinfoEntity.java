/*
 * Models the shop record attached to a discounted goods item, with id, mallid, openid and openiid.
 * Gson fills it from the matching JSON keys, and it is carried through Android Parcels.
 * writeToParcel writes two ints and then two strings, and CREATOR reads them in that order before
 * assembling the object through the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>描述：优惠商品的店铺信息</p>
 */
public class GoodsItemMallinfoEntity implements Parcelable {

  //==============================================================================
  // 变量                                                                           
  //==============================================================================
    /**id*/
    @SerializedName("id")
    int id;
    /**mallid*/
    @SerializedName("mallid")
    int mallid;
    /**openid*/
    @SerializedName("openid")
    String openid;
    /**openiid*/
    @SerializedName("openiid")
    String openiid;
    //==============================================================================
    // 内部类                                                                          
    //==============================================================================
    
    /**
     * <p>描述：构建器</p>
     * <p>使用场景：构建店铺数据对象</p>
     */
    public static class Builder{
        /**
         * A single instance created in the Builder constructor. getGoodsMallinfoEntity returns it
         * without copying, so each Builder produces one object, and later setter calls still
         * change it.
         */
        private GoodsItemMallinfoEntity goodsItemMallinfoEntity;
        
        public Builder(){
            this.goodsItemMallinfoEntity=new GoodsItemMallinfoEntity();
        }
        
        public Builder setId(int id){
            goodsItemMallinfoEntity.id=id;
            return this;
        }
        public Builder setMallid(int mallid){
            
            goodsItemMallinfoEntity.mallid=mallid;
            return this;
        }
        public Builder setOpenid(String openid){
            
            goodsItemMallinfoEntity.openid=openid;
            return this;
        }
        public Builder setOpeniid(String openiid){

            goodsItemMallinfoEntity.openiid=openiid;
            return this;
        }
        
        public GoodsItemMallinfoEntity getGoodsMallinfoEntity(){
            return this.goodsItemMallinfoEntity;
        }
    }
    
    //==============================================================================
    // 构造函数                                                                         
    //==============================================================================
    
    public GoodsItemMallinfoEntity() {
        super();
        // The two text fields start as "", so a Gson result without those keys, or a Builder whose
        // string setters weren't called, holds "" rather than null.
        openid="";
        openiid="";
    }

  //=============================================================================
  // 方法                                                                      
  //=============================================================================

    public int getId() {
        return id;
    }
    public int getMallid() {
        return mallid;
    }
    
    public String getOpenid() {
        return openid;
    }
    
    public String getOpeniid() {
        return openiid;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    public void setMallid(int mallid) {
        this.mallid = mallid;
    }
    
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    
    public void setOpeniid(String openiid) {
        this.openiid = openiid;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents include no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is id, mallid, openid, openiid, and createFromParcel reads in exactly that
        // order. The parcel stores no names, so swapping the two writeInt calls alone would
        // silently exchange id and mallid on the receiving side.
        parcel.writeInt(id);
        parcel.writeInt(mallid);
        parcel.writeString(openid);
        parcel.writeString(openiid);

    }


    public static final Parcelable.Creator<GoodsItemMallinfoEntity> CREATOR = new Parcelable.Creator<GoodsItemMallinfoEntity>()
    {
        public GoodsItemMallinfoEntity createFromParcel(Parcel parcel) {
            int id=parcel.readInt();
            int mallid=parcel.readInt();
            // readString returns null for a null that was written, so a null set through setOpenid
            // or setOpeniid survives the round trip.
            String openid=parcel.readString();
            String openiid=parcel.readString();
            
            return new GoodsItemMallinfoEntity.Builder()
                    .setId(id)
                    .setMallid(mallid)
                    .setOpenid(openid)
                    .setOpeniid(openiid)
                    .getGoodsMallinfoEntity();
        }


        public GoodsItemMallinfoEntity[] newArray(int size)
        {
            // Only allocates; slots stay null until the platform fills them.
            return new GoodsItemMallinfoEntity[size];
        }
    };

}
