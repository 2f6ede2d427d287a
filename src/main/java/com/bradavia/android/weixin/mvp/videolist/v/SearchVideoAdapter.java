/*
 * Builds search-result rows the same way the saved-video list does: title, author, play count,
 * formatted duration, a width-sized thumbnail and a checkbox shown only in edit mode, with its own
 * list of ticked entities. The title differs: dealHigh turns it into a SpannableString in which
 * every match of each comma-separated pattern from the entity's highlight string is coloured.
 * Checkbox clicks toggle the row's entity in the selection, getSelectedArticleList returns that
 * same list, and cancelCollectMicronoList removes the given items, clears the selection and
 * refreshes. Tapping a row's info area opens video detail with the entity's id.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.util.DurationFormatter;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchVideoAdapter extends BaseListAdapter<VideoDomain> {
    /** - member variable - **/
    private Context mContext;
    /**
     * Shown or hidden per row in getView, so a change needs notifyDataSetChanged to appear.
     */
    private boolean isEditModel = false;
    /**
     * Ticked entities, kept across recycling and compared with VideoDomain equality.
     */
    private List<VideoDomain> mList = new ArrayList<VideoDomain>();
    /** - life cycle - **/
    public SearchVideoAdapter(Context i_Context) {
        super(i_Context);
        mContext = i_Context;
    }

    public void setEditModel(boolean isEditModel) {
        this.isEditModel = isEditModel;
    }

    @Override
    public View getView(int i_Position, View i_ConvertView, ViewGroup i_ViewGroup) {
        View itemView = i_ConvertView;

        VideoViewHolder holder = null;

        // Lookups and sizing run only for a fresh row; recycled rows bring their holder as tag.
        if (null == itemView) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video_search, null);
            holder = new VideoViewHolder();
            holder.mTxvTitle = (TextView) itemView.findViewById(R.id.txv_video_title);
            holder.mTxvAuthor = (TextView) itemView.findViewById(R.id.txv_video_author);
            holder.mTxvTimes = (TextView) itemView.findViewById(R.id.txv_video_times);
            holder.mTxvTime = (TextView) itemView.findViewById(R.id.txv_video_time);
            holder.mImvPic = (ImageView) itemView.findViewById(R.id.imv_video_pic);
            holder.mChbDelete = (CheckBox) itemView.findViewById(R.id.chb_video_delete);
            holder.mRelInfo = (RelativeLayout) itemView.findViewById(R.id.rel_video_save);
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) holder.mImvPic.getLayoutParams();
            // Width is a third of the screen less 44dp, and height is three fifths of that. At
            // 720px and density 2 that is (720 - 88) / 3 = 210px wide and 210 * 3 / 5 = 126px
            // high.
            int mImgItemWidth = (mContext.getResources().getDisplayMetrics().widthPixels
                - ((int) (44 * mContext.getResources().getDisplayMetrics().density))) / 3;
            int mImgItemHeight = mImgItemWidth * 3 / 5;
            layoutParams.width = mImgItemWidth;
            layoutParams.height = mImgItemHeight;
            holder.mImvPic.setLayoutParams(layoutParams);
            itemView.setTag(holder);
        } else {
            holder = (VideoViewHolder) itemView.getTag();
        }
        final VideoDomain entity = getItem(i_Position);
        SpannableString title = dealHigh(entity);
        holder.mTxvTitle.setText(title);
        holder.mTxvAuthor.setText("" + entity.getAuthor());
        holder.mTxvTimes.setText("" + entity.getPlaycount());
        holder.mTxvTime.setText(DurationFormatter.formatDuration(entity.getDuration()));
        // Check state and click listener are bound again each time because the row may have shown
        // another entity.
        holder.mChbDelete.setChecked(isCollectedArticleChecked(entity));
        holder.mChbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View i_View) {
                onCheckCollectedArticleChange(entity, i_View);
            }
        });
        // Without a loaded image the drawable is cleared, so no stale thumbnail stays in a
        // recycled row.
        if (ValidateUtils.isNotEmpty((Object) entity.getLargepic()) && ImageLoadConfig.isImageLoadEnabled()) {
            Picasso.with(mContext).load(entity.getLargepic()).into(holder.mImvPic);
        } else {
            holder.mImvPic.setImageDrawable(null);
        }

        if(isEditModel){
            holder.mChbDelete.setVisibility(View.VISIBLE);
        }else{
            holder.mChbDelete.setVisibility(View.GONE);
        }
        holder.mRelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle =  new  Bundle();
                // The video id passes to the detail screen under "KEY_SEARCH".
                bundle.putString("KEY_SEARCH", entity.getId());
                NavigationHelper.startVideoActivity(mContext, VideoDetailFragment.class.getName(), bundle);
                AppUtils.trackEventByResId(R.string.event_name_video_search, R.string.event_name_video_load_more);
            }
        });
        return itemView;
    }

    @NonNull
    private SpannableString dealHigh(VideoDomain entity) {
        // Title and highlight must be non-null, since trim is called on both; matching runs on the
        // trimmed title.
        SpannableString title = new SpannableString(entity.getTitle().trim());
        String highLight = entity.getHighlight().trim();
        if(!ValidateUtils.isEmpty((Object) highLight)){
            // Each comma-separated piece is a regular expression, not literal text. A highlight of
            // "cat,dog" colours every "cat" and every "dog" in the title, and a "." in a piece
            // matches any character.
            String[] split = highLight.split(",");
            for (String rex:split){
                // An invalid piece is logged and skipped, and the remaining pieces still apply.
                try {
                    Pattern pattern = Pattern.compile(rex);
                    // Matching runs over the SpannableString itself; adding spans leaves its
                    // characters unchanged, so match offsets stay valid.
                    Matcher matcher = pattern.matcher(title);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        // A fresh span is needed for each match because setting the same span
                        // object again moves it rather than adding a second range.
                        ForegroundColorSpan color = new ForegroundColorSpan(getContext().getResources()
                                .getColor(R.color.text_blue_light));
                        title.setSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (PatternSyntaxException e) {
                    // 语法错误的正则表达式
                    AppLogger.logError(e.toString());
                }
            }
        }
        return title;
    }

    private boolean isCollectedArticleChecked(VideoDomain entity) {
        // False for a null entity or an empty selection, otherwise membership.
        return (ValidateUtils.isNull(entity) || ValidateUtils.isEmpty(mList))
            ? false : mList.contains(entity);
    }

    private void onCheckCollectedArticleChange(VideoDomain entity, View view) {
        if (ValidateUtils.isNull(entity) || ValidateUtils.isNull(view)) {
            return;
        }
        // Membership before the toggle decides the new checkbox state, so box and list stay in
        // step.
        boolean isChecked = mList.contains(entity);
        if (mList.contains(entity)) {
            mList.remove(entity);
        } else {
            mList.add(entity);
        }
        if (view instanceof CheckBox){
            ((CheckBox) view).setChecked(!isChecked);
        }
    }

    public List<VideoDomain> getSelectedArticleList() {
        return this.mList;
    }

    public void cancelCollectMicronoList(List<VideoDomain> entity) {
        if (ValidateUtils.isEmpty(entity)) {
            return;
        }
        // Items go before the selection is cleared. If the selection list itself is passed,
        // clearing first would remove nothing. Empty input is ignored.
        this.getItemList().removeAll(entity);
        // 通知listview更新数据
        this.mList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * ViewHolder类,用于降低空间复杂度节约资源
     * 
     **/
    static class VideoViewHolder {
        TextView mTxvTitle;
        TextView mTxvAuthor;
        TextView mTxvTimes;
        TextView mTxvTime;
        ImageView mImvPic;
        CheckBox mChbDelete;
        RelativeLayout mRelInfo;
    }
}
