/*
 * Hosts two pages in a ViewPager, XBPushOneFragment first and XBPushTwoFragment second, with a tab
 * indicator bound to the pager and a back button that closes the screen. The pages are created
 * through getChildFragmentManager, so they are managed as children of this container.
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
 * 新闻推送
 * 
 * @Filename: XBPushContainerFragment.java
 * 
 */
public class XBPushContainerFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must provide the pager, the tab indicator and the back button ids looked up
		// in initViews.
		return inflater.inflate(R.layout.frg_my_comment_contianer, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initViews runs before GestureLayout.attach, and the root view is cast to ViewParent, so
		// the layout root must be a ViewGroup or the cast throws ClassCastException.
		super.onViewCreated(view, savedInstanceState);
		//=============================Inits==============================//
		initViews(view);
		//=============================Inits==============================//
		GestureLayout.attach((ViewParent) view);
	}
	
	/**
	 * 初始化Views
	 * @param view
	 */
	private void initViews(View view){
		//=============================Finds==============================//
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vip_my_comment);
		LeftRightRadiusTabPageIndicator radiusTabPageIndicator = (LeftRightRadiusTabPageIndicator) view.findViewById(R.id.tpi_tab_indicator);
		//=============================Setting==============================//
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// The order added here is the page order: index 0 is the received-messages page and index
		// 1 is the push review page.
		fragments.add(Fragment.instantiate(getActivity(), XBPushOneFragment.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), XBPushTwoFragment.class.getName()));
		viewPager.setAdapter(new PageFragmentPagerAdapter(getChildFragmentManager(), fragments));
		// All three callbacks are empty, so page changes trigger nothing here.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// The indicator is bound only after setAdapter, because it reads its tabs from the pager's
		// adapter.
		radiusTabPageIndicator.setViewPager(viewPager);
		//=============================Listeners==============================//
		view.findViewById(R.id.imb_tab_indicator_back).setOnClickListener(backClickListener);
		
	}
	
	/**返回按钮点击事件*/
	private View.OnClickListener backClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The listener is attached only to the back button, so the switch only ever matches
			// that id.
			switch (v.getId()) {
			case R.id.imb_tab_indicator_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
