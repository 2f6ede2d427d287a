/*
 * Models one image subcategory entry with an id, a title, and a thumbnail address and size. Gson
 * fills it from the matching keys, and it is passed through Android Parcels. CREATOR reads the
 * four values that writeToParcel writes and rebuilds the object through the Builder. CREATOR is
 * declared before the constructor, but as a static field it is set when the class is initialized,
 * so that textual order has no effect.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** 
 * <p>作用：图片子分类列表项数据</p>
 */

public class GirlSubCategoryItemRespEntity implements Parcelable {

    /*================================================================================================================================
     * 【嵌套类】   Nested type                                                                            
     *===============================================================================================================================*/
    
    /** 
     * <p>作用：构建数据对象</p>
     */
    
    public static class Builder{
        
        /**
         * One instance serves for the Builder's whole life. The getter does not copy it, so a
         * Builder reused after getGirlSubCategoryItemRespEntity keeps changing the object already
         * returned.
         */
        private GirlSubCategoryItemRespEntity girlSubCategoryItemRespEntity;
        
        public Builder(){
            
            // Goes through the no-argument constructor, so title, minpic and minpicsize stay ""
            // for any Builder setter that is not called.
            this.girlSubCategoryItemRespEntity=new GirlSubCategoryItemRespEntity();
            
        }
        
        public Builder setId(int id){
            
            this.girlSubCategoryItemRespEntity.id=id;
            
            return this;
            
        }
        public Builder setTitle(String title){
            
            this.girlSubCategoryItemRespEntity.title=title;
            
            return this;
            
        }
        public Builder setMinpic(String minpic){
            
            this.girlSubCategoryItemRespEntity.minpic=minpic;
            
            return this;
            
        }
        public Builder setMinpicsize(String minpicsize){
            
            this.girlSubCategoryItemRespEntity.minpicsize=minpicsize;
            return this;
            
        }
        
        
        public GirlSubCategoryItemRespEntity getGirlSubCategoryItemRespEntity(){
            
            return this.girlSubCategoryItemRespEntity;
            
        }
        
    }
    
   /*================================================================================================================================
    * 【变量】   Variables                                                                          
    *===============================================================================================================================*/
    
    /**序号*/
    @SerializedName("id")
    int id;
    /**标题*/
    @SerializedName("title")
    String title;
    /**缩率图地址*/
    @SerializedName("minpic")
    String minpic;
    /**缩率图尺寸*/
    @SerializedName("minpicsize")
    String minpicsize;
    
    public static final Parcelable.Creator<GirlSubCategoryItemRespEntity> CREATOR = new Parcelable.Creator<GirlSubCategoryItemRespEntity>()
    {
    public GirlSubCategoryItemRespEntity createFromParcel(Parcel parcel)
    {
        
        //序号
        int id=parcel.readInt();
        //标题
        String title=parcel.readString();
        //缩率图地址
        String minpic=parcel.readString();
        //缩率图尺寸
        String minpicsize=parcel.readString();
        
        // All four values are read before the Builder runs, so the order of these setter calls
        // doesn't matter. Only the read order above must match writeToParcel.
        return new GirlSubCategoryItemRespEntity.Builder()
        .setId(id)
        .setTitle(title)
        .setMinpic(minpic)
        .setMinpicsize(minpicsize)
        .getGirlSubCategoryItemRespEntity();
        
        
    }
    
    public GirlSubCategoryItemRespEntity[] newArray(int size)
    {
        
    // Only allocates; the slots stay null until the platform fills them.
    return new GirlSubCategoryItemRespEntity[size];
    }
    };
    /*================================================================================================================================
     * 【构造函数】   Constructor                                                                         
     *===============================================================================================================================*/

    
    public GirlSubCategoryItemRespEntity(){
        super();
        // Keeps the text fields non-null for a default instance. Gson also uses this constructor
        // and leaves fields whose keys are missing from the JSON untouched.
        title="";
        minpic="";
        minpicsize="";
        
    }

   /*================================================================================================================================
    * 【Getters&Setters】   Getters and setters                                                                           
    *===============================================================================================================================*/
    
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMinpic() {
        return minpic;
    }

    public String getMinpicsize() {
        return minpicsize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinpic(String minpic) {
        this.minpic = minpic;
    }

    public void setMinpicsize(String minpicsize) {
        this.minpicsize = minpicsize;
    }
    @Override
    public int describeContents() {
        
        
        // 0 means the parcel contents include no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        
        // The order id, title, minpic, minpicsize matches the reads in createFromParcel. A new
        // field needs a write here and a read at the same position there.
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(minpic);
        parcel.writeString(minpicsize);
        
        
    }

}
