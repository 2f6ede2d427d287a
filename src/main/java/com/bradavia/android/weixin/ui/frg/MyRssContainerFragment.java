/*
 * Hosts one child fragment in frl_rss_contianer. It shows the subscribed-article list when a user
 * is logged in and the fetched list from MicrnoListRequest is non-empty, otherwise the
 * recommendation list. The list is requested on view creation, and again on resume when
 * pendingRefresh was set by a broadcast or a failed fetch. onResponse counts the items and passes
 * the count to switchContent. currentFragmentName remembers the shown child, so switching to the
 * same kind again does nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.MicrnoListRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

public class MyRssContainerFragment extends BaseFragment {
	private String currentFragmentName = null;
	/**
	 * Set to 1 by a subscription-change or login broadcast or a failed fetch, cleared by a
	 * no-change broadcast or a successful fetch; non-zero makes the next resume refetch.
	 */
	private int pendingRefresh = 0;
	private ContainerReceiver receiver = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_my_collected_contianer, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 进入界面请求网络
		if (UserManager.isLogin())
			this.loadData();
		else
			this.switchContent(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册监听
		// 注册监听我的订阅改变
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_MY_RSS_CHANGED");
		intentFilter.addAction("ACTION_MY_RSS_NO_CHANGED");
		intentFilter.addAction("ACTION_WECHAT_USER_LOGIN");
		// Registered in onCreate and removed in onDestroy, so broadcasts that arrive while another
		// screen is in front still set pendingRefresh.
		this.receiver = new ContainerReceiver();
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.receiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 切换到登录情况下，请求网络重置Fragment
		if (UserManager.isLogin()) {
			// On the first resume pendingRefresh is still 0, so the request started in
			// onViewCreated is not repeated.
			if (pendingRefresh != 0)
				this.loadData();
		} else {
			// After logout the recommendation list replaces any article list.
			this.switchContent(0);
		}
	}

	public void switchContent(int iSize) {
		FragmentActivity activity = this.getActivity();
		if (ValidateUtils.isEmpty(activity))
			return;

		final FragmentManager fragmentManager = this.getChildFragmentManager();
		Fragment fragment = null;
		// Example: logged in with 3 items gives the article list; 0 items, or logged out, gives
		// the recommendations.
		if (UserManager.isLogin() && iSize > 0) {
			final String fragmentName = MyRssArticleListFragment.class.getName();
			// If this child is already shown, the method returns early, so the shown child is not
			// replaced by a fresh instance.
			if (ValidateUtils.isValid((Object) this.currentFragmentName) && fragmentName.equals(this.currentFragmentName))
				return;
			this.currentFragmentName = fragmentName;
			fragment = Fragment.instantiate(activity, this.currentFragmentName);
		} else {
			final String fragmentName = RecommendRssMicrnoListFragment.class.getName();
			if (ValidateUtils.isValid((Object) this.currentFragmentName) && fragmentName.equals(this.currentFragmentName))
				return;
			this.currentFragmentName = fragmentName;
			fragment = Fragment.instantiate(activity, this.currentFragmentName);
		}
		// commitAllowingStateLoss lets the switch run even after the activity state was saved,
		// where commit would throw IllegalStateException.
		fragmentManager.beginTransaction().replace(R.id.frl_rss_contianer, fragment).commitAllowingStateLoss();
	}

	@Override
	public void onDestroy() {
		// 注销监听
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public void onResponse(int action, String requestUrl, RespondEntity respond, Object t, VolleyError errors, Object... datas) {
		switch (action) {
		case 1207:
			// Cleared before switching, so a later resume does not refetch without a new
			// broadcast. A failed fetch keeps the shown child and refetches on the next resume;
			// with no child yet, the recommendations show meanwhile.
			pendingRefresh = errors != null ? 1 : 0;
			if (errors != null && ValidateUtils.isValid((Object) this.currentFragmentName))
				break;
			this.switchContent(this.countItems(t));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取list的大小
	 * 
	 * @param t
	 * @return
	 */
	private int countItems(Object t) {
		// A detached fragment or a null result counts as 0 items, which selects the
		// recommendations.
		if (ValidateUtils.isEmpty(this.getActivity()) || ValidateUtils.isEmpty(t))
			return 0;
		final List<?> list = (List<?>) t;
		return ValidateUtils.isEmptyList(list) ? 0 : list.size();
	}

	/**
	 * 加载订阅列表
	 */
	private void loadData() {
		new HttpRequest().setArgs(new MicrnoListRequest()).setResponseType(new TypeToken<List<MicrnoItemResEntity>>() {
		}.getType()).setCallback(this).execute();
	}

	private class ContainerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent intent) {
			if (ValidateUtils.isEmpty(intent))
				return;

			// Only records the flag; the fetch itself waits for the next onResume.
			if ("ACTION_MY_RSS_CHANGED".equals(intent.getAction())) {
				pendingRefresh = 1;
			} else if ("ACTION_MY_RSS_NO_CHANGED".equals(intent.getAction())) {
				pendingRefresh = 0;
			} else if ("ACTION_WECHAT_USER_LOGIN".equals(intent.getAction())) {
				pendingRefresh = 1;
			}
		}
	}
}
