/*
 * Serves a caller-supplied list of fragments as ViewPager pages. A fragment that implements
 * `PageFragmentImpl` supplies its own tab title; any other gets the superclass title.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:滑动页签Fragment适配器
 */
public class PageFragmentPagerAdapter extends FragmentPagerAdapter {

	/** fragmentList **/
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * 构造方法
	 * 
	 * @param fm
	 * @param fragments
	 */
	public PageFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The caller's list replaces the empty initial one, and the reference is kept, so a null
		// argument makes `getCount` and `getItem` throw.
		this.fragments = fragments;
	}

	/**
	 * 获取Fragment
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public Fragment getItem(int position) {
		// The pager calls this when it first needs a page, and the same stored instance is
		// returned each time.
		return fragments.get(position);
	}

	/**
	 * 获取页数Size
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * 获取标题
	 *
	 * @param position
	 * @return
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title = null;

		Fragment fragment = getItem(position);
		if (ValidateUtils.isNotNull(fragment)
				&& fragment instanceof PageFragmentImpl) {
			title = ((PageFragmentImpl) fragment).getPageTitle();
		}  else {
			// The base `PagerAdapter` title is null, so tabs for these fragments have no title.
			title = super.getPageTitle(position);
		}

		return title;
	}
}
