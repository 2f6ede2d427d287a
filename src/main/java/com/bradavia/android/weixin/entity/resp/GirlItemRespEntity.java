/*
 * Models one image entry with nine fields, filled by Gson from the matching JSON keys, and copies
 * it through an Android Parcel. The constructor sets every String field to an empty string, so an
 * instance made by Gson or by the Builder has "" for any text the source left out. writeToParcel
 * writes the fields in one fixed order, and CREATOR reads them into locals in that same order
 * before passing them to the Builder. The two sequences must stay in step because the parcel holds
 * no field names.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>描述：图片列表项数据模型</p>
 */
public class GirlItemRespEntity implements Parcelable {
    //==============================================================================
    // 变量                                                                           
    //==============================================================================
    /**ID*/
    @SerializedName("id")
    int id;
    /**标题*/
    @SerializedName("title")
    String title;
    /**小图地址*/
    @SerializedName("minpic")
    String minpic;
    /**小图尺寸*/
    @SerializedName("minpicsize")
    String minpicsize;
    /**大图地址*/
    @SerializedName("maxpic")
    String maxpic;
    /**大图尺寸*/
    @SerializedName("maxpicsize")
    String maxpicsize;
    /**浏览数*/
    @SerializedName("viewcount")
    int viewcount;
    /**是否为主图*/
    @SerializedName("ismainpic")
    int ismainpic;
    /**排序号*/
    @SerializedName("sortindex")
    int sortindex;
    
    //==============================================================================
    // 内部类                                                                          
    //==============================================================================
    /**
     * <p>描述：内部类构建器</p>
     */
    public static class Builder{
        /**
         * Starts with the constructor's empty-string defaults, so any String setter left uncalled
         * keeps "". A null passed to a setter is stored as null.
         */
        private GirlItemRespEntity girlItemRespEntity;
        
        public Builder(){
            girlItemRespEntity=new GirlItemRespEntity();
        }
        
        public Builder setId(int id){
            girlItemRespEntity.id=id;
            return this;
        }
        
        public Builder setTitle(String title){
            girlItemRespEntity.title=title;
            return this;
        }
        
        public Builder setMinpic(String minpic){
            girlItemRespEntity.minpic=minpic;
            return this;
        }
        
        public Builder setMinpicsize(String minpicsize){
            girlItemRespEntity.minpicsize=minpicsize;
            return this;
        }

        public Builder setMaxpic(String maxpic){
            girlItemRespEntity.maxpic=maxpic;
            return this;
        }
        
        public Builder setMaxpicsize(String maxpicsize){
            girlItemRespEntity.maxpicsize=maxpicsize;
            return this;
        }

        public Builder setViewcount(int viewcount){
            girlItemRespEntity.viewcount=viewcount;
            return this;
        }
        
        public Builder setIsmainpic(int ismainpic){
            girlItemRespEntity.ismainpic=ismainpic;
            return this;
        }

        public Builder setSortindex(int sortindex){
            girlItemRespEntity.sortindex=sortindex;
            return this;
        }

        public GirlItemRespEntity getGirlItemRespEntity(){
            return this.girlItemRespEntity;
        }
        
    }
    //==============================================================================
    // 构造函数                                                                         
    //==============================================================================
    public GirlItemRespEntity() {
        super();
        // Gson builds through this no-argument constructor and leaves alone any field whose key is
        // missing from the JSON, so such text fields stay "" instead of null.
        title="";
        minpic="";
        minpicsize="";
        maxpic="";
        maxpicsize="";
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
    
    public String getMinpic() {
        return minpic;
    }
    
    public String getMinpicsize() {
        return minpicsize;
    }
    
    public String getMaxpic() {
        return maxpic;
    }
    
    public String getMaxpicsize() {
        return maxpicsize;
    }
    
    public int getViewcount() {
        return viewcount;
    }
    
    public int getIsmainpic() {
        return ismainpic;
    }
    
    public int getSortindex() {
        return sortindex;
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
    
    public void setMaxpic(String maxpic) {
        this.maxpic = maxpic;
    }
    
    public void setMaxpicsize(String maxpicsize) {
        this.maxpicsize = maxpicsize;
    }
    
    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }
    
    public void setIsmainpic(int ismainpic) {
        this.ismainpic = ismainpic;
    }
    
    public void setSortindex(int sortindex) {
        this.sortindex = sortindex;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is id, title, minpic, minpicsize, maxpic, maxpicsize, viewcount, ismainpic,
        // sortindex. For example, swapping the minpic and maxpic writes without swapping the
        // matching reads would put the large image address into minpic on the receiving side.
        parcel.writeInt(id);
        // writeString accepts null and readString returns it as null, so a null set through a
        // setter survives the round trip rather than turning into "".
        parcel.writeString(title);
        parcel.writeString(minpic);
        parcel.writeString(minpicsize);
        parcel.writeString(maxpic);
        parcel.writeString(maxpicsize);
        parcel.writeInt(viewcount);
        parcel.writeInt(ismainpic);
        parcel.writeInt(sortindex);

    }


    public static final Parcelable.Creator<GirlItemRespEntity> CREATOR = new Parcelable.Creator<GirlItemRespEntity>()
    {
        public GirlItemRespEntity createFromParcel(Parcel parcel) {
            // Each read advances the parcel position, so the reads must follow the write order
            // exactly. One missing or extra read shifts every later value.
            int id=parcel.readInt();
            String title=parcel.readString();
            String minpic=parcel.readString();
            String minpicsize=parcel.readString();
            String maxpic=parcel.readString();
            String maxpicsize=parcel.readString();
            int viewcount=parcel.readInt();
            int ismainpic=parcel.readInt();
            int sortindex=parcel.readInt();
            
            // The Builder starts from a fresh default instance and then overwrites all nine
            // fields, so no constructor default survives an unparcel.
            return new GirlItemRespEntity.Builder()
                    .setId(id)
                    .setTitle(title)
                    .setMinpic(minpic)
                    .setMinpicsize(minpicsize)
                    .setMaxpic(maxpic)
                    .setMaxpicsize(maxpicsize)
                    .setViewcount(viewcount)
                    .setIsmainpic(ismainpic)
                    .setSortindex(sortindex)
                    .getGirlItemRespEntity();
            
        }


        // Called when an array of these items is unparceled. It only allocates, leaving every slot
        // null.
        public GirlItemRespEntity[] newArray(int size)
        {
            return new GirlItemRespEntity[size];
        }
    };

}
