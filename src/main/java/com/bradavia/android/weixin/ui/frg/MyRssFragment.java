/*
 * Shows two tabs in a ViewPager driven by a TabPageIndicator. Tab 0 holds MyRssMicrnoListFragment
 * and tab 1 holds MyRssArticleListFragment, and the pager opens on tab 1. Each tab selection is
 * reported as an analytics event chosen by position.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.PageFragmentPagerAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyRssFragment extends BaseFragment {
	private TabPageIndicator tabIndicator = null;
	private List<Fragment> fragments = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_my_rss_contianer, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initViews(view);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * @函数功能: 初始化view视图
	 * @函数名称:initViews
	 * @参数: @param view
	 * @返回值: void
	 */
	private void initViews(View view) {
		final ViewPager viewPager = (ViewPager) view.findViewById(R.id.vip_my_rss);
		this.tabIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_my_rss);
		this.fragments = new ArrayList<Fragment>();
		final Bundle bundle = new Bundle();
		// Both children receive this same bundle, with KEY_RSS_SELECTED_POSITION set to 0.
		bundle.putInt("KEY_RSS_SELECTED_POSITION", 0);
		final Fragment rssArticleList = Fragment.instantiate(this.getActivity(), MyRssArticleListFragment.class.getName(), bundle);
		// The order of the adds is the tab order, and pageChangeListener picks its event by that
		// index.
		this.fragments.add(Fragment.instantiate(this.getActivity(), MyRssMicrnoListFragment.class.getName(), bundle));
		this.fragments.add(rssArticleList);
		// The child fragment manager ties the page fragments to this fragment rather than to the
		// activity.
		final PageFragmentPagerAdapter pagerAdapter = new PageFragmentPagerAdapter(this.getChildFragmentManager(), this.fragments);
		viewPager.setAdapter(pagerAdapter);
		this.tabIndicator.setViewPager(viewPager);
		// The listener goes on the indicator, not the pager, because setViewPager makes the
		// indicator the pager's page-change listener and it forwards the events.
		this.tabIndicator.setOnPageChangeListener(this.pageChangeListener);
		this.tabIndicator.setCurrentItem(1);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Position 0 reports event_name_rss_my_micro, and any other position reports
			// event_name_rss_my_article.
			if (position == 0)
				AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_my_micro);
			else
				AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_my_article);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
