package com.bradavia.android.weixin.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.impl.GestureResultImpl;
import com.bradavia.android.weixin.widget.GestureLayout;

/**
 * 所有Fragment的基类
 *
 * Hands theme changes (ThemeHelper's "ACTION_CHANGE_THEME" broadcast) to onThemeChanged and the
 * swipe gestures of the hosting GestureLayout to actionGestureLeft/actionGestureRight.
 */
public abstract class BaseFragment extends Fragment implements GestureResultImpl, HttpRequest.ResponseCallback {

	private BroadcastReceiver themeReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (isFragmentPageReady()) {
					onThemeChanged();
				}
			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(themeReceiver, new IntentFilter("ACTION_CHANGE_THEME"));
	}

	@Override
	public void onDestroy() {
		if (themeReceiver != null && getActivity() != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(themeReceiver);
		}
		themeReceiver = null;
		super.onDestroy();
	}

	/**
	 * 界面是否可以更新: attached to a live activity and its view created
	 */
	public boolean isFragmentPageReady() {
		Activity activity = getActivity();
		return isAdded() && activity != null && !activity.isFinishing() && getView() != null;
	}

	/**
	 * 在根视图中查找控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View root = getView();
		return root == null ? null : (T) root.findViewById(id);
	}

	/**
	 * 关闭所在的Activity
	 */
	public void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 缓存key的前缀
	 */
	public String getCacheKey() {
		return buildCacheKey();
	}

	/**
	 * Pages whose cache depends on their arguments build their own key; by default one key per
	 * screen class.
	 */
	protected String buildCacheKey() {
		return getClass().getName();
	}

	/**
	 * 日夜模式切换后调用
	 */
	protected void onThemeChanged() {
	}

	/**
	 * 向左滑动; true when handled
	 */
	protected boolean actionGestureLeft() {
		return false;
	}

	/**
	 * 向右滑动: closes the page
	 */
	protected boolean actionGestureRight() {
		finish();
		return true;
	}

	@Override
	public void onGestureResult(GestureLayout.GestureDirection direction) {
		if (direction == GestureLayout.GestureDirection.LEFT) {
			actionGestureLeft();
		} else if (direction == GestureLayout.GestureDirection.RIGHT) {
			actionGestureRight();
		}
	}

	/**
	 * Answer of a request this screen sent with itself as the callback; screens that send
	 * requests override it.
	 */
	@Override
	public void onResponse(int tag, String response, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
	}
}
