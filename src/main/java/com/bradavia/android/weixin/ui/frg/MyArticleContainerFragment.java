/*
 * Holds the user's saved items in two tabs, articles and videos, inside a ViewPager driven by a
 * TabPageIndicator. The edit and delete buttons in the top bar both forward to the page currently
 * shown through handleMenuOperateAction, when that page implements MyArticleImpl. setEditMode is
 * the public switch that swaps which of the two buttons is visible. The pager adapter shares the
 * container's fragments list and writes back the instances the fragment manager actually uses, so
 * the click handler reaches the live page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.bradavia.android.weixin.mvp.videolist.v.SaveVideoFragment;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.bradavia.android.weixin.helper.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章收藏
 **/
public class MyArticleContainerFragment extends BaseFragment {

    private ViewPager viewPager;
    private MyArticleContainerFragment.ArticlePagerAdapter pagerAdapter;
    /**
     * Page fragments in tab order. The index matches the viewPager position and the adapter's
     * titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabPageIndicator tabIndicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_article_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        GestureLayout.setupWithParent((ViewParent) view);
    }


    /**
     * The list order must match the titles array: the article list first, then videos.
     */
    private void initViews(View view) {
        fragments.add(Fragment.instantiate(getActivity(), MyCollectedArticleListFragment.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), SaveVideoFragment.class.getName()));
        pagerAdapter = new MyArticleContainerFragment.ArticlePagerAdapter(getChildFragmentManager(), fragments);
        viewPager = (ViewPager) view.findViewById(R.id.vip_my_article);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_my_collect);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(pageChangeListener);
        view.findViewById(R.id.imb_my_article_delete).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_article_edit).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_my_article_back).setOnClickListener(clickListener);
        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_article);
    }

    /**
     * 切换删除按钮状态
     *
     * @param editMode true 时显示删除按钮
     */
    public void setEditMode(boolean editMode) {
        // Ignored when the page is not ready, since getView() is used without a check.
        if (isFragmentPageReady()) {
            if (editMode) {
                // 编辑状态
                getView().findViewById(R.id.imb_my_article_delete).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.txv_my_article_edit).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.txv_my_article_edit).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.imb_my_article_delete).setVisibility(View.GONE);
            }
        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imb_my_article_back:
                    finish();
                    break;
                // There is no break, so edit falls through to delete and both buttons run the same
                // action on the current page.
                case R.id.txv_my_article_edit:
                    /**执行编辑操作*/
                case R.id.imb_my_article_delete:
                    /***执行完成操作*/
                    if (ValidateUtils.isNotEmpty(fragments)) {
                        // The current pager index selects the fragment, and that page decides what
                        // the action does.
                        Fragment fragment = fragments.get(viewPager.getCurrentItem());
                        if (ValidateUtils.isNotNull(fragment) && fragment instanceof MyArticleImpl) {
                            ((MyArticleImpl) fragment).handleMenuOperateAction();
                        }
                    }
                    break;
            }
        }
    };


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public class ArticlePagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed tab titles. getCount uses their length, so the fragments list must hold at least
         * two entries.
         */
        private final String[] titles = {"文章", "视频",};
        private List<Fragment> fragments = new ArrayList<>();

        public ArticlePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // Keeps the caller's list object itself, so the container sees the writes made in
            // instantiateItem.
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore, the fragment manager can return an existing instance without
            // calling getItem. Storing it keeps the list pointing at the attached fragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }
}
