/*
 * Holds one article's detail as a Gson-mapped object, filled from the JSON keys named in the
 * @SerializedName annotations, and lets it travel between Android components as a Parcelable.
 * writeToParcel flattens every field in one fixed sequence. CREATOR.createFromParcel reads the
 * fields back in that same sequence and assembles the result through the nested Builder, which
 * writes straight into the package-private fields. Adding, removing or reordering a field means
 * changing both methods together; otherwise every value after the change is read from the wrong
 * slot. The plain getters and setters only read or replace field references.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：文章详细实体
 */
public class ArticleDetailDataRespEntity implements Parcelable {
    /**
     * 详细信息编号
     */
    @SerializedName("id")
    int id;
    /**
     * 标题
     */
    @SerializedName("title")
    String title = "";
    /**
     * 创建时间
     */
    @SerializedName("publishdate")
    String createdate = "";
    /**
     * 来源
     */
    @SerializedName("sourceurl")
    String sourceurl = "";
    /**
     * 文章内容
     */
    @SerializedName("content")
    String content = "";
    /**
     * 支持数
     */
    @SerializedName("supportcount")
    int supportcount;
    /**
     * 评论数
     */
    @SerializedName("commentcount")
    int commentcount;
    /**
     * 图片集合
     */
    @SerializedName("piclist")
    String picList = "";
    /**
     * 微信用户信息
     */
    @SerializedName("wxuserinfo")
    MicrnoItemResEntity wxuserinfo;
    /**
     * 投票信息
     */
    @SerializedName("voteinfo")
    TopVoteItemRespEntity voteinfo;
    /**
     * 推荐列表
     */
    @SerializedName("relatedlist")
    List<ArticleItemContaierRespEntity> relatedlist;
    /**
     * 图集列表
     */
    @SerializedName("galleryinfo")
    List<Galleryinfo> galleryinfo;
    /**
     * 图集参考列表
     */
    @SerializedName("refgallery")
    List<RefGallery> refgallery;
    /**
     * 是否可评论
     */
    @SerializedName("iscomment")
    int iscomment;
    /**
     * 原文地址
     */
    @SerializedName("originalurl")
    String originalurl;
    /**
     * 查看数量
     */
    @SerializedName("hitcount")
    int hitcount;
    /**
     * 是否可以订阅
     */
    @SerializedName("hasscribe")
    int hasscribe;
    /**
     * 文章标识
     */
    @SerializedName("flag")
    String flag;
    /**
     * 标记
     */
    @SerializedName("tag")
    String tag;
    /**
     * 信息标记
     */
    @SerializedName("articlemark")
    String articlemark;
    /**
     * 信息显示类型
     */
    @SerializedName("articleshowtype")
    int articleshowtype;
    /**
     * 转向地址
     */
    @SerializedName("targeturl")
    String targeturl;
    /**
     * 头像地址
     */
    @SerializedName("avatarurl")
    String avatarurl;
    /**
     * 昵称
     */
    @SerializedName("nickname")
    String nickname;
    /**
     * 作者
     */
    @SerializedName("author")
    String author;
    /**
     * 内容标记
     */
    @SerializedName("contentmark")
    int contentmark;
    /**
     * 小图
     */
    @SerializedName("smallpic")
    String smallpic;
    /**
     * 大图
     */
    @SerializedName("largepic")
    String largepic;
    /**
     * 分享地址
     */
    @SerializedName("shareurl")
    String shareurl;

    /**
     * 获取正文ID
     */
    public int getId() {
        // Zero when the JSON has no "id" key, because an int field starts at 0 and Gson leaves
        // fields for absent keys as they were.
        return id;
    }

    /**
     * 获取标题信息
     */
    public String getTitle() {
        // Starts as the empty string from the field initializer, so a response without "title"
        // gives "" rather than null; a setter call or a parcel that carried null can still make it
        // null.
        return title;
    }

    /**
     * 获取创建日期
     */
    public String getCreatedate() {
        // Returns the value Gson reads from the "publishdate" key, not from a key named after the
        // field.
        return createdate;
    }

    /**
     * 获取来源URL
     */
    public String getSourceurl() {
        return sourceurl;
    }

    /**
     * 获取内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取支持数量
     */
    public int getSupportcount() {
        return supportcount;
    }

    /**
     * Zero when the response has no "commentcount"; nothing here checks the range of the value.
     */
    public int getCommentcount() {
        return commentcount;
    }

    /**
     * 获取图片列表
     */
    public String getPicList() {
        // A single String, not a collection; this class does not split it into separate pictures.
        return picList;
    }

    /**
     * 获取微信号Item实体信息
     */
    public MicrnoItemResEntity getWxuserinfo() {
        return wxuserinfo;
    }

    /**
     * 获的相关列表
     */
    public List<ArticleItemContaierRespEntity> getRelatedlist() {
        // Null if the JSON lacked "relatedlist" and the object was not restored from a parcel;
        // after createFromParcel it is a non-null ArrayList, possibly empty.
        return relatedlist;
    }

    /**
     * Follows the same null-or-ArrayList rule as getRelatedlist, for the "galleryinfo" key.
     */
    public List<Galleryinfo> getGalleryinfo() {
        return galleryinfo;
    }

    public List<RefGallery> getRefgallery() {
        return refgallery;
    }

    public int getIscomment() {
        return iscomment;
    }

    /**
     * Unlike sourceurl, originalurl has no initializer, so it is null rather than "" when the JSON
     * omits the key.
     */
    public String getOriginalurl() {
        return originalurl;
    }

    public int getHitcount() {
        return hitcount;
    }

    public int getHasscribe() {
        return hasscribe;
    }

    public String getFlag() {
        return flag;
    }

    public String getTag() {
        return tag;
    }

    public String getArticlemark() {
        return articlemark;
    }

    public int getArticleshowtype() {
        return articleshowtype;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAuthor() {
        return author;
    }

    public int getContentmark() {
        return contentmark;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getLargepic() {
        return largepic;
    }

    public String getShareurl() {
        return shareurl;
    }

    /**
     * 获取投票信息
     */
    public TopVoteItemRespEntity getVoteinfo() {
        // Null when the response has no "voteinfo"; a null written by writeParcelable is restored
        // as null by readParcelable.
        return voteinfo;
    }

    /**
     * 设置ＩＤ
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置创建日期
     */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     * 设置来源地址
     */
    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置支持数量
     */
    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    /**
     * 更新图片集合
     */
    public void setPicList(String picList) {
        // Accepts null, which replaces the empty-string default, so getPicList then returns null.
        this.picList = picList;
    }

    /**
     * 更新微信号实体
     */
    public void setWxuserinfo(MicrnoItemResEntity wxuserinfo) {
        this.wxuserinfo = wxuserinfo;
    }

    /**
     * 更新相关信息列表
     */
    public void setRelatedlist(List<ArticleItemContaierRespEntity> relatedlist) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getRelatedlist and are what writeToParcel will flatten.
        this.relatedlist = relatedlist;
    }

    public void setGalleryinfo(List<Galleryinfo> galleryinfo) {
        this.galleryinfo = galleryinfo;
    }

    public void setRefgallery(List<RefGallery> refgallery) {
        this.refgallery = refgallery;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public void setOriginalurl(String originalurl) {
        this.originalurl = originalurl;
    }

    public void setHitcount(int hitcount) {
        this.hitcount = hitcount;
    }

    public void setHasscribe(int hasscribe) {
        this.hasscribe = hasscribe;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setArticlemark(String articlemark) {
        this.articlemark = articlemark;
    }

    public void setArticleshowtype(int articleshowtype) {
        this.articleshowtype = articleshowtype;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContentmark(int contentmark) {
        this.contentmark = contentmark;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public void setLargepic(String largepic) {
        this.largepic = largepic;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * 更新投票信息
     */
    public void setVoteinfo(TopVoteItemRespEntity voteinfo) {
        this.voteinfo = voteinfo;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it must keep
     * that name and type.
     */
    public static final Parcelable.Creator<ArticleDetailDataRespEntity> CREATOR = new Parcelable.Creator<ArticleDetailDataRespEntity>() {

        @Override
        public ArticleDetailDataRespEntity[] newArray(int size) {
            return new ArticleDetailDataRespEntity[size];
        }

        @Override
        public ArticleDetailDataRespEntity createFromParcel(Parcel in) {
            // Each read mirrors one write in writeToParcel, at the same position and with the
            // matching type (readInt for writeInt, readString for writeString). For example,
            // swapping supportcount and commentcount in only one of the two methods would silently
            // exchange the two counts.
            int id = in.readInt();
            String title = in.readString();
            String creatDate = in.readString();
            String sourceUrl = in.readString();
            String content = in.readString();
            int supportCount = in.readInt();
            int commentcount = in.readInt();
            String picList = in.readString();
            // The class loader lets readParcelable find the nested classes' own CREATORs; a null
            // written for wxuserinfo or voteinfo comes back as null.
            MicrnoItemResEntity wxUserInfo = in.readParcelable(MicrnoItemResEntity.class.getClassLoader());
            TopVoteItemRespEntity voteInfo = in.readParcelable(TopVoteItemRespEntity.class.getClassLoader());
            // Each list is created empty before readList appends into it, so the restored entity
            // holds new, non-null ArrayList instances rather than the writer's lists.
            List<ArticleItemContaierRespEntity> relatedList = new ArrayList<ArticleItemContaierRespEntity>();
            in.readList(relatedList, ArticleItemContaierRespEntity.class.getClassLoader());
            List<Galleryinfo> galleryinfo = new ArrayList<Galleryinfo>();
            in.readList(galleryinfo, Galleryinfo.class.getClassLoader());
            List<RefGallery> refgallery = new ArrayList<RefGallery>();
            in.readList(refgallery, RefGallery.class.getClassLoader());
            // The scalars after the lists continue in the order of writeToParcel; position alone,
            // not the name, decides which value lands in which field.
            int iscomment = in.readInt();
            String originalurl = in.readString();
            int hitcount = in.readInt();
            int hasscribe = in.readInt();
            String flag = in.readString();
            String tag = in.readString();
            String articlemark = in.readString();
            int articleshowtype = in.readInt();
            String targeturl = in.readString();
            String avatarurl = in.readString();
            String nickname = in.readString();
            String author = in.readString();
            int contentmark = in.readInt();
            String smallpic = in.readString();
            String largepic = in.readString();
            String shareurl = in.readString();

            // Every value read, including nulls, is assigned as it is, so the empty-string
            // defaults of the String fields are replaced by whatever was parceled.
            return new Builder().setId(id).setTitle(title).setCreatedate(creatDate).setSourceurl(sourceUrl)
                    .setContent(content).setSupportcount(supportCount).setCommentcount(commentcount).setPicList(picList)
                    .setWxuserinfo(wxUserInfo).setVoteinfo(voteInfo).setRelatedlist(relatedList)
                    .setGalleryinfo(galleryinfo).setRefGallery(refgallery).setIscomment(iscomment)
                    .setOriginalurl(originalurl).setHitcount(hitcount).setHasscribe(hasscribe).setFlag(flag)
                    .setTag(tag).setArticlemark(articlemark).setArticleshowtype(articleshowtype)
                    .setTargeturl(targeturl).setAvatarurl(avatarurl).setNickname(nickname).setAuthor(author)
                    .setContentmark(contentmark).setSmallpic(smallpic).setLargepic(largepic)
                    .setShareurl(shareurl).getArticleDetailDataRespEntity();
        }
    };

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that createFromParcel depends on, so any change here
        // needs the same change there.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(createdate);
        dest.writeString(sourceurl);
        dest.writeString(content);
        dest.writeInt(supportcount);
        dest.writeInt(commentcount);
        dest.writeString(picList);
        // writeParcelable records the nested object's class name before its content, which is how
        // readParcelable later locates the matching CREATOR; the flags are passed on to the nested
        // writers.
        dest.writeParcelable(wxuserinfo, flags);
        dest.writeParcelable(voteinfo, flags);
        // writeList sends each element through Parcel.writeValue, so the elements must be of types
        // Parcel can write, such as Parcelable classes.
        dest.writeList(relatedlist);
        dest.writeList(galleryinfo);
        dest.writeList(refgallery);
        dest.writeInt(iscomment);
        dest.writeString(originalurl);
        dest.writeInt(hitcount);
        dest.writeInt(hasscribe);
        dest.writeString(flag);
        dest.writeString(tag);
        dest.writeString(articlemark);
        dest.writeInt(articleshowtype);
        dest.writeString(targeturl);
        dest.writeString(avatarurl);
        dest.writeString(nickname);
        dest.writeString(author);
        dest.writeInt(contentmark);
        dest.writeString(smallpic);
        dest.writeString(largepic);
        dest.writeString(shareurl);

    }

    /**
     * Wraps one entity created in the constructor; each setter writes directly into that
     * instance's package-private field and returns the Builder, so calls chain as in
     * createFromParcel.
     */
    public static class Builder {
        /**
         * 内部维护文章详细实体
         */
        private ArticleDetailDataRespEntity articleDetailDataRespEntity;

        /**
         * Creating the entity up front runs its field initializers, so any String field with an
         * initializer that is not set through the Builder stays "" rather than null.
         */
        public Builder() {
            articleDetailDataRespEntity = new ArticleDetailDataRespEntity();
        }

        public Builder setId(int id) {
            articleDetailDataRespEntity.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            articleDetailDataRespEntity.title = title;
            return this;
        }

        public Builder setCreatedate(String createdate) {
            articleDetailDataRespEntity.createdate = createdate;
            return this;
        }

        public Builder setSourceurl(String sourceurl) {
            articleDetailDataRespEntity.sourceurl = sourceurl;
            return this;
        }

        public Builder setContent(String content) {
            articleDetailDataRespEntity.content = content;
            return this;
        }

        public Builder setSupportcount(int supportcount) {
            articleDetailDataRespEntity.supportcount = supportcount;
            return this;
        }

        public Builder setCommentcount(int commentcount) {
            articleDetailDataRespEntity.commentcount = commentcount;
            return this;
        }

        public Builder setPicList(String picList) {
            articleDetailDataRespEntity.picList = picList;
            return this;
        }

        public Builder setWxuserinfo(MicrnoItemResEntity wxuserinfo) {
            articleDetailDataRespEntity.wxuserinfo = wxuserinfo;
            return this;
        }

        public Builder setVoteinfo(TopVoteItemRespEntity voteinfo) {
            articleDetailDataRespEntity.voteinfo = voteinfo;
            return this;
        }

        /**
         * Keeps the given list reference as it is, which is how createFromParcel hands over its
         * freshly read lists.
         */
        public Builder setRelatedlist(List<ArticleItemContaierRespEntity> relatedlist) {
            articleDetailDataRespEntity.relatedlist = relatedlist;
            return this;
        }

        public Builder setGalleryinfo(List<Galleryinfo> galleryinfo) {
            articleDetailDataRespEntity.galleryinfo = galleryinfo;
            return this;
        }

        public Builder setRefGallery(List<RefGallery> refgallery) {
            articleDetailDataRespEntity.refgallery = refgallery;
            return this;
        }

        public Builder setIscomment(int iscomment) {
            articleDetailDataRespEntity.iscomment = iscomment;
            return this;
        }

        public Builder setOriginalurl(String originalurl) {
            articleDetailDataRespEntity.originalurl = originalurl;
            return this;
        }

        public Builder setHitcount(int hitcount) {
            articleDetailDataRespEntity.hitcount = hitcount;
            return this;
        }

        public Builder setHasscribe(int hasscribe) {
            articleDetailDataRespEntity.hasscribe = hasscribe;
            return this;
        }

        public Builder setFlag(String flag) {
            articleDetailDataRespEntity.flag = flag;
            return this;
        }

        public Builder setTag(String tag) {
            articleDetailDataRespEntity.tag = tag;
            return this;
        }

        public Builder setArticlemark(String articlemark) {
            articleDetailDataRespEntity.articlemark = articlemark;
            return this;
        }

        public Builder setArticleshowtype(int articleshowtype) {
            articleDetailDataRespEntity.articleshowtype = articleshowtype;
            return this;
        }

        public Builder setTargeturl(String targeturl) {
            articleDetailDataRespEntity.targeturl = targeturl;
            return this;
        }

        public Builder setAvatarurl(String avatarurl) {
            articleDetailDataRespEntity.avatarurl = avatarurl;
            return this;
        }

        public Builder setNickname(String nickname) {
            articleDetailDataRespEntity.nickname = nickname;
            return this;
        }

        public Builder setAuthor(String author) {
            articleDetailDataRespEntity.author = author;
            return this;
        }

        public Builder setContentmark(int contentmark) {
            articleDetailDataRespEntity.contentmark = contentmark;
            return this;
        }

        public Builder setSmallpic(String smallpic) {
            articleDetailDataRespEntity.smallpic = smallpic;
            return this;
        }

        public Builder setLargepic(String largepic) {
            articleDetailDataRespEntity.largepic = largepic;
            return this;
        }

        public Builder setShareurl(String shareurl) {
            articleDetailDataRespEntity.shareurl = shareurl;
            return this;
        }

        /**
         * Returns the same instance on every call rather than a copy, so setter calls made on the
         * Builder afterwards still change the returned entity.
         */
        public ArticleDetailDataRespEntity getArticleDetailDataRespEntity() {
            return articleDetailDataRespEntity;
        }
    }
}
