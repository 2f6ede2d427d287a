/*
 * Shows the girl category list as a grid that slides up from the bottom, lets the user pick one
 * entry, and closes with a slide-down animation. initViews wires the grid to a ChannelAdapter
 * preselected from GirlCategoryCache. It then loads categories on a background thread, sorts them
 * by descending sort value, prepends an id-0 entry, and posts the list back to the UI thread.
 * Picking an item writes its id and a loaded flag into GirlCategoryCache before exiting. Back
 * presses and background touches also exit, and isExiting lets the exit run only once.
 */
package com.bradavia.android.weixin.ui.act;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ChannelAdapter;
import com.bradavia.android.weixin.cache.GirlCategoryCache;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class GirlChannelManagerActivity extends BaseFragmentActivity {
    private ChannelAdapter      adapter;
    /**
     * Guards exitWithAnimation so that repeated back presses, touches or item clicks start only
     * one exit animation and one finish.
     */
    private boolean             isExiting    = false;

    @Override
    protected void applyTheme() {
    	setTheme(ThemeHelper.isNightMode()? R.style.ChannelManagerThemeNight : R.style.ChannelManagerTheme);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The theme is set before super.onCreate, using the same night/day choice as applyTheme.
    	setTheme(ThemeHelper.isNightMode()? R.style.ChannelManagerThemeNight : R.style.ChannelManagerTheme);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.act_girl_channel_manager);
        initViews();
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    /* ---------------------- 私有工具方法 ---------------------------*/
    private void initViews() {
        GridView channelGridView = (GridView) findViewById(R.id.grd_girl_channel_manager);
        adapter = new ChannelAdapter(this);
        adapter.setSelectedId(GirlCategoryCache.getInstance().getSelectedChannel());
        channelGridView.setAdapter(adapter);
        channelGridView.setOnItemClickListener(itemClickListener);
        // 点击背景区域时退出
        findViewById(R.id.view_girl_channel_manager).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                exitWithAnimation();
                // Returning false leaves each touch event unconsumed, so down, move and up events
                // all call exitWithAnimation. isExiting makes only the first of these take effect.
                return false;
            }
        });
        // 为channelGridView添加动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        // setFillAfter keeps the grid at the animation's end position after the animation
        // finishes.
        animation.setFillAfter(true);
        channelGridView.startAnimation(animation);
        // 加载数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread. The list is copied into a new ArrayList before
                // sorting and inserting, so the cache's own list is not reordered or extended.
                List<GirlCategoryItemRespEntity> data = GirlCategoryCache.getInstance().getCategories(GirlChannelManagerActivity.this);
                data = sortByDescendingSort(new ArrayList<GirlCategoryItemRespEntity>(data));
                final GirlCategoryItemRespEntity.Builder builder = new GirlCategoryItemRespEntity.Builder();
                builder.setId(0);
                builder.setIcon("");
                builder.setAliasname("全部");
                builder.setFlag("0");
                builder.setName("全部");
                builder.setPid(0);
                builder.setSort(0);
                builder.setType(0);
                // The synthetic first entry has id 0 and sort 0, so choosing it stores channel id
                // 0 in the cache.
                data.add(0, builder.getGirlCategoryItemRespEntity());
                final List<GirlCategoryItemRespEntity> finalData = data;
                // The adapter is refreshed on the UI thread. finalData exists because the inner
                // Runnable can only capture a reference that is not reassigned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refresh(finalData);
                    }
                });
            }
        }).start();
    }

    private void exitWithAnimation() {
        if (!isExiting) {
            isExiting = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // finish runs only when the slide-out ends, so the grid is seen leaving before
                    // the activity closes.
                    GirlChannelManagerActivity.this.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            GridView channelGridView = (GridView) findViewById(R.id.grd_girl_channel_manager);
            channelGridView.startAnimation(animation);
        }
    }

    /* ---------------------- 事件监听 ---------------------------*/
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	//0为预留符号，代表“全部”
            GirlCategoryItemRespEntity item = (GirlCategoryItemRespEntity) adapter.getItem(position);
            // A position without an item is ignored; nothing is tracked and nothing is stored.
            if (ValidateUtils.isNull(item)) return;
            //事件埋点
            AppUtils.trackEvent(GirlChannelManagerActivity.this.getString(R.string.event_type_index),
					            GirlChannelManagerActivity.this.getString(R.string.event_name_index_beautiful_girl_sub_category,
					            															item.getAliasname()));
            // The chosen id and the loaded flag are stored before the exit animation starts, so
            // they are set even before the activity finishes.
            GirlCategoryCache.getInstance().setSelectedChannel(item.getId());
            GirlCategoryCache.getInstance().setLoaded(true);
            exitWithAnimation();
        }
    };

    /**
     * 降序排列
     */
    private List<GirlCategoryItemRespEntity> sortByDescendingSort(List<GirlCategoryItemRespEntity> x){
        // Sorts in place by exchange: for each i, any later item with a larger sort is swapped
        // into position i. For example, sorts [1,3,2] become [3,1,2] after i=0, then [3,2,1] after
        // i=1. The sort is not stable: [A1,B1,C2] becomes [C2,B1,A1], reversing A and B. A null or
        // empty list is returned unchanged.
        if (!ValidateUtils.isEmpty(x)){
            for (int i =0; i < x.size() - 1; i++){
                for (int j =i+1; j < x.size(); j++){
                    if (x.get(i).getSort() < x.get(j).getSort()){
                        GirlCategoryItemRespEntity temp = x.get(i);
                        x.set(i, x.get(j));
                        x.set(j, temp);
                    }
                }
            }
        }
        return x;
    }
}
