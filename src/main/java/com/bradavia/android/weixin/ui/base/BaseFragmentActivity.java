package com.bradavia.android.weixin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.SystemStatuBarImpl;
import com.bradavia.android.weixin.util.ThemeHelper;

/**
 * 所有Activity的基类
 *
 * Applies the theme before the window is built, styles the status bar once the content is set
 * (KitKat: translucent bar over a padded, coloured status bar view; Lollipop and later: the
 * bar's own colour) and re-applies both, with the theme's window background, when ThemeHelper
 * broadcasts "ACTION_CHANGE_THEME".
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements SystemStatuBarImpl, HttpRequest.ResponseCallback {

	private boolean statusBarDarkMode = false;
	private BroadcastReceiver themeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		themeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				applyTheme();
				TypedArray background = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
				getWindow().setBackgroundDrawable(background.getDrawable(0));
				background.recycle();
				refreshStatusBar();
				onThemeRefresh();
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, new IntentFilter("ACTION_CHANGE_THEME"));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		refreshStatusBar();
	}

	@Override
	protected void onDestroy() {
		if (themeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 设置主题, before super.onCreate; by default the manifest's theme stays
	 */
	protected void applyTheme() {
	}

	/**
	 * 日夜模式切换后调用
	 */
	protected void onThemeRefresh() {
	}

	/**
	 * 重新设置状态栏
	 */
	public void refreshStatusBar() {
		// Subclasses turn dark mode on again inside the init methods when they want it.
		statusBarDarkMode = false;
		if (isNeedTransparentStatuBar()) {
			initTransparentStatuBar();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			initSystemStatuBarStyleForLollipop();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			initSystemStatuBarStyleForKitkat();
		}
	}

	/**
	 * true: dark status bar icons, for a light bar
	 */
	public void setStatusBarDarkMode(boolean darkMode) {
		statusBarDarkMode = darkMode;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			flags = darkMode ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			decor.setSystemUiVisibility(flags);
		}
	}

	@Override
	public boolean isNeedTransparentStatuBar() {
		return false;
	}

	@Override
	public View obtainStatusBarView() {
		return null;
	}

	@Override
	public int obtainStatusBarColor() {
		return getResources().getColor(ThemeHelper.isNightMode() ? R.color.bg_gray_night : R.color.bg_statu_bar);
	}

	@Override
	public void initTransparentStatuBar() {
		Window window = getWindow();
		View view = obtainStatusBarView();
		if (view != null) {
			view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decor = window.getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void initSystemStatuBarStyleForKitkat() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		View view = obtainStatusBarView();
		if (view != null) {
			// The translucent bar lies over the content, so the view is moved below it and its
			// top shows the bar colour.
			view.setPadding(view.getPaddingLeft(), getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
			view.setBackgroundColor(obtainStatusBarColor());
		}
	}

	@Override
	public void initSystemStatuBarStyleForLollipop() {
		Window window = getWindow();
		View decor = window.getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(obtainStatusBarColor());
		setStatusBarDarkMode(statusBarDarkMode);
	}

	private int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Answer of a request this screen sent with itself as the callback; screens that send
	 * requests override it.
	 */
	@Override
	public void onResponse(int tag, String response, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
	}
}
