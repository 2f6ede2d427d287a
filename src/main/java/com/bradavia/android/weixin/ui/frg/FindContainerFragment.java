/*
 * Hosts a two-page swipeable container whose pages are child fragments of this fragment, paired
 * with a tab indicator. It logs an analytics event each time a page is selected. An add button
 * opens a detail activity that shows RssManagetFragment with its selected position set to 0.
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
import com.bradavia.android.weixin.util.NavigationHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.viewpagerindicator.LeftRightRadiusTabPageIndicator;

import java.util.ArrayList;

/**
 * @描述: 广场
 */
public class FindContainerFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates without attaching (attachToRoot false), because the fragment framework adds the
		// returned view to the container itself.
		return inflater.inflate(R.layout.frg_find_contianer, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		initViews(view);
	}

	/**
	 * 
	 * @方法描述：初始化View
	 * @param view
	 * @return: void
	 */
	private void initViews(View view) {

		ViewPager find_ViewPager = (ViewPager) view.findViewById(R.id.vip_my_comment);
		LeftRightRadiusTabPageIndicator tabPageIndicator = (LeftRightRadiusTabPageIndicator) view.findViewById(R.id.tpi_tab_indicator);

		// Page order fixes the event mapping in onPageSelected: index 0 is MyRssContainerFragment
		// and index 1 is FindFragment. Reordering this list means updating that branch too.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(Fragment.instantiate(getActivity(), MyRssContainerFragment.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), FindFragment.class.getName()));
		// The child fragment manager makes the pages belong to this fragment, so they are created
		// and destroyed along with it.
		PageFragmentPagerAdapter pageFragmentPagerAdapter = new PageFragmentPagerAdapter(this.getChildFragmentManager(), fragments);
		find_ViewPager.setAdapter(pageFragmentPagerAdapter);
		find_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				// Any index other than 0 is logged as the square page, so an added third page
				// would be counted under the same event.
				if (arg0 == 0) {
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_square_rss);
				} else {
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_square_square);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Bound after setAdapter so the indicator can read the pager's pages.
		tabPageIndicator.setViewPager(find_ViewPager);
		view.findViewById(R.id.imb_myrss_add).setOnClickListener(addClickListener);
	}

	private View.OnClickListener addClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.imb_myrss_add:
				// Skips the click when there is no activity to start the detail screen from.
				if (!ValidateUtils.isNull(getActivity())) {
					AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_hot);
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_RSS_SELECTED_POSITION", 0);
					NavigationHelper.startDetailActivity(getActivity(), RssManagetFragment.class.getName(), bundle);
				}
				break;
			}

		}
	};
}
