/*
 * Holds the subcategory list response: a total, a success flag and a list of
 * GirlSubCategoryItemRespEntity, read by Gson from the total, success and data keys. To cross an
 * Android Parcel it writes total, the boxed success value and the list. CREATOR reads them back in
 * that order and reassembles the object through the Builder. Each list entry is parceled by
 * GirlSubCategoryItemRespEntity's own code.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>作用：图片子分类列表响应数据</p>
 */

public class GirlSubCategoryRespEntity implements Parcelable {

    
     /*================================================================================================================================
      * 【嵌套类】   Nested type                                                                            
      *===============================================================================================================================*/
    
    /** 
     * <p>作用：构建数据对象</p>
     */
    public static class Builder{
        
        /**
         * The Builder constructor creates this instance and the getter returns it directly, so
         * each Builder yields one object, and setters called afterwards still modify it.
         */
        private GirlSubCategoryRespEntity girlSubCategoryRespEntity;
        
        public Builder(){
            this.girlSubCategoryRespEntity=new GirlSubCategoryRespEntity();
        }
        
        public Builder setTotal(int total){
            this.girlSubCategoryRespEntity.total=total;
            return this;
        }
        
        public Builder setSuccess(boolean success){
            this.girlSubCategoryRespEntity.success=success;
            return this;
        }
        public Builder setData(List<GirlSubCategoryItemRespEntity> data){
            this.girlSubCategoryRespEntity.data=data;
            return this;
        }
        
        public GirlSubCategoryRespEntity getGirlSubCategoryRespEntity(){
            return this.girlSubCategoryRespEntity;
        }
    }
    
    /*================================================================================================================================
     * 【变量】   Variables                                                                          
     *===============================================================================================================================*/
     
     /**总数*/
     @SerializedName("total")
     int total;
     /**是否成功*/
     @SerializedName("success")
     boolean success;
     /**数据*/
     @SerializedName("data")
     List<GirlSubCategoryItemRespEntity> data;
     public static final Parcelable.Creator<GirlSubCategoryRespEntity> CREATOR = new Parcelable.Creator<GirlSubCategoryRespEntity>()
             {
             public GirlSubCategoryRespEntity createFromParcel(Parcel parcel)
             {
                //总数
                int total=parcel.readInt();
                //是否成功
                boolean success=(Boolean)parcel.readValue(Boolean.class.getClassLoader());
                //数据
                List<GirlSubCategoryItemRespEntity> data=new ArrayList<GirlSubCategoryItemRespEntity>();
                // The item class loader lets the parcel resolve each recorded class name to its
                // CREATOR. readList appends into the list it is given, hence the empty ArrayList
                // created just before.
                parcel.readList(data, GirlSubCategoryItemRespEntity.class.getClassLoader());
                
                return new GirlSubCategoryRespEntity.Builder()
                 .setTotal(total)
                 .setSuccess(success)
                 .setData(data)
                 .getGirlSubCategoryRespEntity();
             }
     
     
             // Only allocates an array of null slots for the platform to fill.
             public GirlSubCategoryRespEntity[] newArray(int size)
             {
             return new GirlSubCategoryRespEntity[size];
             }
             };
    
    
    /*================================================================================================================================
     * 【构造函数】   Constructor                                                                         
     *===============================================================================================================================*/
     
     public GirlSubCategoryRespEntity(){
         // No field defaults are set here, so data stays null until Gson, a setter or the Builder
         // assigns it.
         super();
     }

    /*================================================================================================================================
     * 【Getters&Setters】   Getters and setters                                                                           
     *===============================================================================================================================*/
     
     public int getTotal() {
         return total;
     }

     public boolean getSuccess() {
         return success;
     }

     public List<GirlSubCategoryItemRespEntity> getData() {
         return data;
     }

     public void setTotal(int total) {
         this.total = total;
     }

     public void setSuccess(boolean success) {
         this.success = success;
     }

     public void setData(List<GirlSubCategoryItemRespEntity> data) {
         this.data = data;
     }
     @Override
     public int describeContents() {
        return 0;
     }

     @Override
     public void writeToParcel(Parcel parcel, int flags) {
         
         //总数
         parcel.writeInt(total);
         //是否成功
         parcel.writeValue(success);
         //数据
         parcel.writeList(data);
     }

}
