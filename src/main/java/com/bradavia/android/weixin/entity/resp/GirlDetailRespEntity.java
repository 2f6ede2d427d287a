/*
 * Holds one page of image detail results, with fields filled by Gson from the total, success and
 * data keys, and carries it between Android components as a Parcelable. writeToParcel emits total,
 * success and the item list in that order. CREATOR reads them back in the same order and assembles
 * the object through the nested Builder. Each element of data is a GirlItemRespEntity, so the list
 * is flattened and rebuilt by that class's own parcel code.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：图片详细列表响应数据</p>
 */
public class GirlDetailRespEntity implements Parcelable {
    
    //==============================================================================
    // 变量                                                                           
    //==============================================================================
    /**总数*/
    @SerializedName("total")
    int total;
    /**是否成功*/
    @SerializedName("success")
    boolean success;
    /**数据*/
    @SerializedName("data")
    List<GirlItemRespEntity> data;
    
    //==============================================================================
    // 内部类                                                                          
    //==============================================================================
    /**
     * <p>描述：内部类构建器</p>
     */
    public static class Builder{
        /**
         * Created once in the Builder constructor. Each setter writes straight into it, and the
         * getter returns this same instance rather than a copy, so setters called after
         * getGirlDetailRespEntity still change an object already handed out.
         */
        private  GirlDetailRespEntity girlDetailRespEntity;
        
        public Builder(){
            girlDetailRespEntity=new GirlDetailRespEntity();
        }
        
        public Builder setTotal(int total){
            this.girlDetailRespEntity.total=total;
            return this;
        }
        
        public Builder setSuccess(boolean success){
            this.girlDetailRespEntity.success=success;
            return this;
        }
        public Builder setData(List<GirlItemRespEntity> data){
            this.girlDetailRespEntity.data=data;
            return this;
        }
        
        public GirlDetailRespEntity getGirlDetailRespEntity(){
            return this.girlDetailRespEntity;
        }
    }


    //==============================================================================
    // 构造函数                                                                         
    //==============================================================================
    public GirlDetailRespEntity() {
        super();
    }


    //=============================================================================
    // 方法                                                                      
    //=============================================================================
    public int getTotal() {
        return total;
    }

    public boolean getSuccess() {
        return success;
    }

    public List<GirlItemRespEntity> getData() {
        return data;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<GirlItemRespEntity> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(total);
        // success is stored as a boxed value with a type tag rather than a bare int, so the reader
        // must use readValue and cast back. A primitive is boxed here, so the stored value is
        // never null.
        parcel.writeValue(success);
        // Each element goes through the generic value path, which records its class name and then
        // calls that item's own writeToParcel.
        parcel.writeList(data);

    }


    public static final Parcelable.Creator<GirlDetailRespEntity> CREATOR = new Parcelable.Creator<GirlDetailRespEntity>()
    {
        public GirlDetailRespEntity createFromParcel(Parcel parcel) {
            int total=parcel.readInt();
            // Mirrors writeValue in writeToParcel. The cast unboxes the Boolean, which is safe
            // from null because the writer always boxes a primitive.
            boolean success=(Boolean)parcel.readValue(Boolean.class.getClassLoader());
            List<GirlItemRespEntity> data=new ArrayList<GirlItemRespEntity>();
            // The item class loader lets the parcel find the CREATOR for each recorded class name.
            // readList fills the list it is given, which is why an empty ArrayList is created
            // first.
            parcel.readList(data, GirlItemRespEntity.class.getClassLoader());
            return new GirlDetailRespEntity.Builder()
                    .setTotal(total)
                    .setSuccess(success)
                    .setData(data)
                    .getGirlDetailRespEntity();
        }


        public GirlDetailRespEntity[] newArray(int size)
        {
            return new GirlDetailRespEntity[size];
        }
    };

}
