/*
 * Shows hot articles in two swipeable tabs, 24 hours and one week. Each tab is a
 * FindHotArticleListFragment told its period through the articleType argument, set to 1 and 2. A
 * back button finishes the screen, and the title is set to 热文. The pages are child fragments
 * served by the inner HotArticlePagerAdapter, which labels them with its titles.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 热文
 */
public class FindHotArticleFragment extends BaseFragment {

	public static final int ARTICLE_TYPE_ONE = 1;//一天
	public static final int ARTICLE_TYPE_TWO = 2;//一周
	public static final int ARTICLE_TYPE_THREE = 3;
	public static final int ARTICLE_TYPE_FOUR = 4;
	private HotArticlePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabPageIndicator tabPageIndicator;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.frg_find_hot_article, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		initViews(view);
		// The cast requires the root view to be a ViewGroup, since a plain View does not implement
		// ViewParent.
		GestureLayout.attach((ViewParent) view);
	}

	/**
	 * 
	 * @方法描述：初始化View
	 * @return: void
	 */
	private void initViews(View view) {

		view.findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		((TextView) view.findViewById(R.id.txv_back_title)).setText("热文");

		//24小时
		Bundle bundle1 = new Bundle();
		// articleType 1 makes the list fragment use the TODAY time range; any other value makes it
		// use WEEK.
		bundle1.putInt("articleType", 1);
		fragments.add(Fragment.instantiate(getActivity(), FindHotArticleListFragment.class.getName(), bundle1));

		//一周
		Bundle bundle2 = new Bundle();
		bundle2.putInt("articleType", 2);
		fragments.add(Fragment.instantiate(getActivity(), FindHotArticleListFragment.class.getName(), bundle2));

		pagerAdapter = new HotArticlePagerAdapter(getChildFragmentManager(), fragments);
		viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
		tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_find);
		viewPager.setAdapter(pagerAdapter);
		tabPageIndicator.setViewPager(viewPager);
		
	}

	/**
	 * Titles and fragments are matched by index. getCount comes from titles, so the list passed in
	 * must hold at least as many fragments as there are titles, or getItem throws
	 * IndexOutOfBoundsException.
	 */
	public class HotArticlePagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "24 小时", "一周" };
		private List<Fragment> fragments = new ArrayList<Fragment>();

		public HotArticlePagerAdapter(FragmentManager fm, List<Fragment> fragments) {

			super(fm);
			// Keeps the caller's list, so the pager serves the same instances held in the outer
			// fragments field.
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

	}

}
