/*
 * Hosts the comment pages in a ViewPager with a tab indicator, inflated from a layout. There is a
 * single page, a MyReplyFragment, and the back button closes the screen.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.PageFragmentPagerAdapter;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.viewpagerindicator.LeftRightRadiusTabPageIndicator;

import java.util.ArrayList;

/**
 * 我的评论: the comment messages, one tab per list (the replies to my comments).
 */
public class MyCommentContainerFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_my_comment_contianer, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// The cast holds only when the layout's root is a ViewGroup; it runs after initViews has
		// wired the pager and buttons.
		GestureLayout.attach((ViewParent) view);
	}

	/**
	 * 初始化Views
	 */
	private void initViews(View view) {
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vip_my_comment);
		LeftRightRadiusTabPageIndicator tabIndicator = (LeftRightRadiusTabPageIndicator) view.findViewById(R.id.tpi_tab_indicator);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Adding a fragment to this list adds a page, and with it a tab, since the indicator reads
		// its tabs from the pager.
		fragments.add(Fragment.instantiate(getActivity(), MyReplyFragment.class.getName()));
		// The pages are nested in this fragment, so they live in its child fragment manager.
		viewPager.setAdapter(new PageFragmentPagerAdapter(getChildFragmentManager(), fragments));
		// Must follow setAdapter, as the indicator builds its tabs from the pager's adapter.
		tabIndicator.setViewPager(viewPager);

		view.findViewById(R.id.imb_tab_indicator_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
