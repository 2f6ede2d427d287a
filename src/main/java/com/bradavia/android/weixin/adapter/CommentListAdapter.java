/*
 * Binds article comments to a list with three kinds of rows, chosen by each item's id: section
 * headers, a row that loads more hot comments, and ordinary comment rows. Every row forwards user
 * actions (reply, up-vote, open, load more) to the ArticleCommentOperateImpl given to the
 * constructor, passing the row position. The set and append methods fill mainCommentList and
 * pendingCommentList. After each change, refreshList hands a fresh copy of mainCommentList to the
 * base adapter's refresh.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentReplyItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.ArticleCommentOperateImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.bradavia.android.weixin.widget.ListMicronoImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListAdapter extends BaseListAdapter<ArticleCommentItemRespEntity> {
    /**
     * The operate implementation may be null; every click handler checks it first, so a null one
     * makes taps do nothing.
     */
    public CommentListAdapter(final Context context, final ArticleCommentOperateImpl articleCommentImpl) {
        super(context);
        mArticleCommentOperateImpl = articleCommentImpl;
    }

    @Override
    public int getViewTypeCount() {
        // Three row kinds: tag header, load-more row and comment row.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        ArticleCommentItemRespEntity articleCommentItemRespEntity = getItem(position);
        // A null item and any id other than -1 or -2 become type 0, a comment row. The ids -1 and
        // -2 are returned as the type itself, so an item with id -2 yields -2 and getView sends it
        // to createMoreView.
        if (ValidateUtils.isNull(articleCommentItemRespEntity)) {
            viewType = 0;
        } else if (-1 == articleCommentItemRespEntity.getId() ||
                -2 == articleCommentItemRespEntity.getId()) {
            viewType = articleCommentItemRespEntity.getId();
        } else {
            viewType = 0;
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (getItemViewType(position)) {
            case -1:
                view = createTagView(position, convertView, parent);
                break;
            case -2:
                view = createMoreView(position, convertView, parent);
                break;
            default:
                view = createCommentView(position, convertView, parent);
                break;
        }
        return view;
    }

    /**
     * 创建标签项
     */
    private View createTagView(final int position, View convertView, ViewGroup parent) {
        ArticleCommentItemRespEntity articleCommentItemRespEntity;
        TextView textView;
        try {
            articleCommentItemRespEntity = getItem(position);
            // A new header view is inflated on every call; the incoming convertView is not reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article_comment_tag, parent, false);
            textView = (TextView) convertView.findViewById(R.id.txv_article_comment_head_tag);
            // The header caption is carried in the item's nickname field.
            String nickname = articleCommentItemRespEntity.getNickname();
            textView.setText(articleCommentItemRespEntity.getNickname());
            // Only the exact caption "最新评论" gets the new-comments icon; any other caption,
            // including null, gets the hot-comments icon. Each icon has a separate night-mode
            // drawable.
            if ("最新评论".equals(nickname)) {
                if (ThemeHelper.isNightMode()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_new_tag_night, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_new_tag, 0, 0, 0);
                }

            } else {
                if (ThemeHelper.isNightMode()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_hot_tag_night, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_hot_tag, 0, 0, 0);
                }
            }
        } catch (final Exception e) {
            // On failure the error is logged and whatever convertView holds at that point is
            // returned: the new view if inflation succeeded, otherwise the one passed in.
            AppLogger.log(e.toString());
        }
        return convertView;
    }

    /**
     * 创建热门评论加载更多
     */
    private View createMoreView(final int position, View convertView, ViewGroup parent) {
        try {
            // Inflated fresh on each call, so a rebind always shows the hint again rather than a
            // leftover progress state.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_comment_more, parent, false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ValidateUtils.isNull(mArticleCommentOperateImpl)) {
                        // The row is disabled and swaps its hint for a progress bar, so further
                        // taps on this row do not request another load.
                        view.setEnabled(false);
                        view.findViewById(R.id.txv_hot_comment_hint).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.pgb_hot_comment_progress).setVisibility(View.VISIBLE);
                        mArticleCommentOperateImpl.onArticleHotCommentLoadMore();
                    }
                }
            });
        } catch (final Exception e) {
            AppLogger.log(e.toString());
        }
        return convertView;
    }

    /**
     * 创建评论内容项
     */
    private View createCommentView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        CommentViewHolder commentViewHolder;
        // Child views are looked up only when there is no view to reuse; the holder is then stored
        // as the view's tag.
        if (ValidateUtils.isNull(view)) {
            commentViewHolder = new CommentViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_article_comment, parent, false);
            commentViewHolder.contentView = (TextView) view
                    .findViewById(R.id.txv_article_comment_content);
            commentViewHolder.nicknameView = (TextView) view
                    .findViewById(R.id.txv_article_comment_nickname);
            commentViewHolder.publishTimeView = (TextView) view
                    .findViewById(R.id.txv_article_comment_publishtime);
            commentViewHolder.avatarView = (ListMicronoImageView) view
                    .findViewById(R.id.imv_article_comment_avatar);
            commentViewHolder.upVoteView = (TextView) view
                    .findViewById(R.id.txv_article_comment_up);
            commentViewHolder.replyView = (TextView) view
                    .findViewById(R.id.txv_article_comment_reply);
            view.setTag(commentViewHolder);
        } else {
            // A recycled view is assumed to carry the CommentViewHolder tag set above.
            commentViewHolder = (CommentViewHolder) view.getTag();
        }

        try {
            // Any exception while binding is logged, and the view is returned as bound so far.
            final ArticleCommentItemRespEntity articleCommentItemRespEntity = getItem(position);

            // A null item skips all binding, so a recycled row keeps what it showed before.
            if (ValidateUtils.isNotNull(articleCommentItemRespEntity)) {
                commentViewHolder.nicknameView.setText(articleCommentItemRespEntity.getNickname());
                // The formatted date gets the suffix "·回复", and tapping this text starts a reply
                // to the comment at this position.
                commentViewHolder.publishTimeView.setText(AppUtils.formatPublishDate(articleCommentItemRespEntity.getPublishdate()).concat("·回复"));
                // Listeners are replaced on every bind so the captured position always matches the
                // row's current item.
                commentViewHolder.publishTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ValidateUtils.isNull(mArticleCommentOperateImpl)) {
                            mArticleCommentOperateImpl.onArticleComment(view, position);
                        }
                    }
                });
                // Up-voting is enabled only when the comment's id is not recorded in ReadIdCache.
                if (ReadIdCache.getInstance().containsId(articleCommentItemRespEntity.getId())) {
                    commentViewHolder.upVoteView.setEnabled(false);
                } else {
                    commentViewHolder.upVoteView.setEnabled(true);
                }
                commentViewHolder.upVoteView.setText(String.valueOf(articleCommentItemRespEntity.getSupportcount()));
                final String avatarUrl = articleCommentItemRespEntity.getAvatarurl();

                // An empty URL or the literal text "null" shows the default avatar.
                if (ValidateUtils.isEmpty((Object) avatarUrl)
                        || avatarUrl.equals("null")) {
                    commentViewHolder.avatarView.setImageResource(R.drawable.ic_comment_default_avatar);
                } else {
                    // Picasso loads the avatar only while image loading is enabled; otherwise the
                    // default avatar is shown.
                    if (ValidateUtils.isNotEmpty(commentViewHolder.avatarView) && ImageLoadConfig.isImageLoadEnabled()) {
                        Picasso.with(getContext()).load(articleCommentItemRespEntity.getAvatarurl()).into(commentViewHolder.avatarView);
                    } else {
                        commentViewHolder.avatarView.setImageResource(R.drawable.ic_comment_default_avatar);
                    }
                }

                commentViewHolder.upVoteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ValidateUtils.isNull(mArticleCommentOperateImpl)) {
                            mArticleCommentOperateImpl.onArticleCommentUpOperate(view, position);
                        }
                    }
                });
                // Without a reply, the quoted block is hidden and the content is shown as plain
                // text.
                if (ValidateUtils.isNull(articleCommentItemRespEntity.getReplyComment())) {
                    commentViewHolder.replyView.setVisibility(View.GONE);
                    commentViewHolder.contentView.setText(articleCommentItemRespEntity.getContent());

                } else {
                    commentViewHolder.replyView.setVisibility(View.VISIBLE);
                    setReplySpan(commentViewHolder.replyView, articleCommentItemRespEntity.getReplyComment());

                    // The content is prefixed with "回复" plus the replied-to nickname. Example:
                    // nickname "Ann" and content "hi" give "回复Ann:hi", and the green span covers
                    // indexes 2 to 5, i.e. "Ann" after the two-character prefix.
                    final String replyContent = "回复" + articleCommentItemRespEntity.getReplyComment().getReplynickname() + ":"
                            + articleCommentItemRespEntity.getContent();
                    final SpannableString reply = new SpannableString(replyContent);
                    final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources()
                            .getColor(ThemeHelper.isNightMode() ? R.color.text_green_light_night : R.color.text_green_light));
                    // A null reply nickname becomes the text "null" in the string above, and the
                    // span length is taken from that same text.
                    reply.setSpan(foregroundColorSpan, 2,
                            String.valueOf(articleCommentItemRespEntity.getReplyComment().getReplynickname()).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commentViewHolder.contentView.setText(reply);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ValidateUtils.isNull(mArticleCommentOperateImpl)) {
                            // The row is marked selected before the click is forwarded.
                            view.setSelected(true);
                            mArticleCommentOperateImpl.onArticleCommentClick(view, position);
                        }
                    }
                });
            }
        } catch (final Exception e) {
            AppLogger.logError(e.toString());
        }
        return view;
    }

    /**
     * 设置被回复评论的内容，昵称高亮显示
     */
    private void setReplySpan(TextView replyView, final ArticleCommentReplyItemRespEntity replyComment) {
        SpannableString span;
        // Without a former nickname, the text is "nickname:content" and only the nickname, from
        // index 0, is colored.
        if (ValidateUtils.isEmpty((Object) replyComment.getFormernickname())) {
            final String replyString = replyComment.getReplynickname() + ":" + replyComment.getReplycontent();
            span = new SpannableString(replyString);
            final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources()
                    .getColor(!ThemeHelper.isNightMode() ? R.color.text_green_light : R.color.text_green_light_night));
            // String.valueOf gives the same "null" text that the concatenation produced, so the
            // span length matches the string.
            span.setSpan(foregroundColorSpan, 0,
                    String.valueOf(replyComment.getReplynickname()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // With a former nickname, the text is "nickname回复former:content". Example: "Bo回复Cy:ok"
            // gets spans at indexes 0 to 2 ("Bo") and 4 to 6 ("Cy").
            final String replyString = replyComment.getReplynickname() + "回复" + replyComment.getFormernickname() + ":" + replyComment.getReplycontent();
            span = new SpannableString(replyString);

            int normalTextColor;
            if (ThemeHelper.isNightMode()) {
                normalTextColor = R.color.text_green_light_night;
            } else {
                normalTextColor = R.color.text_green_light;
            }
            final int selectedTextColor = !ThemeHelper.isNightMode() ? R.color.text_green_light : R.color.text_green_light_night;

            final ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getContext().getResources().getColor(normalTextColor));
            final ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getContext().getResources().getColor(selectedTextColor));
            span.setSpan(foregroundColorSpan1, 0,
                    String.valueOf(replyComment.getReplynickname()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The offset of nickname length plus 2 skips the two characters of "回复" to reach the
            // former nickname.
            span.setSpan(foregroundColorSpan2, String.valueOf(replyComment.getReplynickname()).length() + 2,
                    String.valueOf(replyComment.getReplynickname()).length() + 2 + replyComment.getFormernickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        replyView.setText(span);
    }

    /**
     * Set once in the constructor and checked for null before every callback.
     */
    private ArticleCommentOperateImpl mArticleCommentOperateImpl;

    private boolean showMore;

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * The only source for the rows that refreshList shows.
     */
    private List<ArticleCommentItemRespEntity> mainCommentList = new ArrayList<ArticleCommentItemRespEntity>();
    /**
     * Filled by setPendingComments and appendPendingComments.
     */
    private List<ArticleCommentItemRespEntity> pendingCommentList = new ArrayList<ArticleCommentItemRespEntity>();

    /**
     * Builds a new list on every call and passes it to the base class refresh, so the adapter
     * never holds mainCommentList itself.
     */
    private void refreshList() {
        ArrayList<ArticleCommentItemRespEntity> mergedList = new ArrayList<ArticleCommentItemRespEntity>();
        if (showMore) {
        }
        mergedList.addAll(mainCommentList);

        refresh(mergedList);
    }

    public void setPendingComments(List<ArticleCommentItemRespEntity> data) {
        // Null or empty input is ignored, so the current pending list stays as it was.
        if (!ValidateUtils.isEmpty(data)) {
            pendingCommentList.clear();
            pendingCommentList.addAll(data);
            refreshList();
        }
    }

    public void setComments(List<ArticleCommentItemRespEntity> data) {
        // Replaces the main list; null or empty input is ignored, so this cannot be used to clear
        // the comments.
        if (!ValidateUtils.isEmpty(data)) {
            mainCommentList.clear();
            mainCommentList.addAll(data);
            refreshList();
        }
    }

    public void appendPendingComments(List<ArticleCommentItemRespEntity> data) {
        // Adds to the end of the pending list and rebuilds the displayed rows; empty input does
        // nothing.
        if (!ValidateUtils.isEmpty(data)) {
            pendingCommentList.addAll(data);
            refreshList();
        }
    }

    public void appendComments(List<ArticleCommentItemRespEntity> data) {
        // Adds to the end of the main list, then rebuilds the displayed rows; null or empty input
        // does nothing.
        if (!ValidateUtils.isEmpty(data)) {
            mainCommentList.addAll(data);
            refreshList();
        }
    }

    public int getCommentCount() {
        // Counts the entries of mainCommentList, not the pending ones.
        return mainCommentList.size();
    }

    /**
     * 评论
     */
    static class CommentViewHolder {
        /**
         * Child views of one comment row, looked up once when the row is inflated.
         */
        TextView contentView;
        TextView nicknameView;
        TextView publishTimeView;
        CircleImageView avatarView;
        TextView upVoteView;
        TextView replyView;
    }
}
