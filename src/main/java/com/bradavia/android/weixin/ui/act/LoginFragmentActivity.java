/*
 * Hosts a stack of fragments named by intent extras, inside a swipe-back `GestureLayout` that also
 * serves as the fragment container. The first intent replaces the container's content. Later
 * intents from `onNewIntent` either push a new fragment onto the back stack or, if the name
 * matches the previous gesture-capable fragment, behave like Back. `gestureCallbacks` mirrors the
 * gesture-capable fragments in push order, so the swipe gesture always targets the top one.
 * Gesture fragments other than the web-view and helper fragments are registered; any other
 * fragment clears the gesture callback.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.GestureResultImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.frg.CommonWebViewFragment;
import com.bradavia.android.weixin.ui.frg.HelperFragment;
import com.bradavia.android.weixin.util.MiuiChecker;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginFragmentActivity extends BaseFragmentActivity
{
	private GestureLayout			     	gestureLayout;										// 全屏滑动返回生效的layout
	/** 滑动返回回调 */
	private List<GestureResultImpl>	gestureCallbacks	= new ArrayList<>();	// 滑动返回核心布局的回调管理
	private Fragment				     	currentFragment;										// 当前在用的Fragment

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 设置主题
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		gestureLayout = new GestureLayout(this);
		gestureLayout.setBackgroundDrawable(null);
		// Giving the layout the `frl_detail` id makes it the container used by every fragment
		// transaction and `findFragmentById` lookup here.
		gestureLayout.setId(R.id.frl_detail);
		setContentView(gestureLayout);
		handleIntent(getIntent(), true);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleIntent(intent, false);
	}

	@Override
	protected void applyTheme()
	{
		// Picks the night or day detail theme from the current night-mode setting.
		setTheme(ThemeHelper.isNightMode() ? R.style.DetailThemeNight : R.style.DetailTheme);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Fragment从父Activity代理一部分回调
		if (ValidateUtils.isNotNull(currentFragment))
		{
			// Results are forwarded to whichever fragment `currentFragment` last pointed at, so it
			// must be kept in step with pushes and back presses.
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public int obtainStatusBarColor()
	{
		// Night mode and non-MIUI day mode both give `bg_gray_night`; only MIUI in day mode uses
		// `bg_statu_bar`.
		return ThemeHelper.isNightMode() ? getResources().getColor(R.color.bg_gray_night) : (MiuiChecker.isMiui() ? getResources().getColor(R.color.bg_statu_bar) : getResources().getColor(R.color.bg_gray_night));
	}

	@Override
	public void initSystemStatuBarStyleForKitkat()
	{
		if (ThemeHelper.isNightMode())
		{
			super.initSystemStatuBarStyleForKitkat();
		}
		else
		{
			// Day mode turns on dark status-bar icons before the base styling is applied.
			setStatusBarDarkMode(true);
			super.initSystemStatuBarStyleForKitkat();
		}
	}

	@Override
	public void initSystemStatuBarStyleForLollipop()
	{
		if (ThemeHelper.isNightMode())
		{
			super.initSystemStatuBarStyleForLollipop();
		}
		else
		{
			setStatusBarDarkMode(true);
			super.initSystemStatuBarStyleForLollipop();
		}
	}

	@Override
	public void onBackPressed()
	{
		// 设置全屏滑动回调
		try
		{
			// 弹出并回调
			if (gestureCallbacks.size() > 1 && gestureCallbacks.get(gestureCallbacks.size() - 1) == getSupportFragmentManager().findFragmentById(R.id.frl_detail))
			{
				gestureCallbacks.remove(gestureCallbacks.size() - 1);
				// 全屏滑动注册最底下一个回调
				gestureLayout.setGestureActionCallBack(gestureCallbacks.get(gestureCallbacks.size() - 1));
			}
		}
		catch (Exception e)
		{
			AppLogger.logError(e.toString());
		}

		super.onBackPressed();
		// After the framework handles Back, the gesture is bound to the top callback only if that
		// is the fragment now found in the container; otherwise swipe-back is disabled.
		currentFragment = getSupportFragmentManager().findFragmentById(R.id.frl_detail);
		if (!gestureCallbacks.isEmpty() && gestureCallbacks.get(gestureCallbacks.size() - 1) == currentFragment)
		{
			gestureLayout.setGestureActionCallBack(gestureCallbacks.get(gestureCallbacks.size() - 1));
		}
		else
		{
			gestureLayout.setGestureActionCallBack(null);
		}
	}

	@Override
	public View obtainStatusBarView()
	{
		return gestureLayout;
	}

	//==================================以下为辅助功能==================================//

	/**
	 * 操作说明：处理意图
	 */
	private void handleIntent(Intent intent, boolean show)
	{
		// A null intent or an empty fragment name does nothing. `show` is true only for the launch
		// intent, which replaces content instead of pushing.
		if (ValidateUtils.isNull(intent))
		{
			return;
		}
		String action = intent.getStringExtra("KEY_FRAGMENT_NAME");
		Bundle args = intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
		if (ValidateUtils.isEmpty((Object) action))
		{
			return;
		}
		if (show)
		{
			showFragment(action, args);
		}
		else
		{
			pushFragment(action, args);
		}
	}

	/**
	 * 操作说明：显示Fragment
	 */
	private void showFragment(final String fragmentName, Bundle args)
	{
		// An existing fragment with the same tag is reused before a new one is created; if
		// creation fails too, nothing is shown.
		currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
		if (ValidateUtils.isNull(currentFragment))
		{
			currentFragment = instantiateFragment(fragmentName, args);
		}
		if (!ValidateUtils.isNotNull(currentFragment))
		{
			return;
		}

		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransition = mFragmentManager.beginTransaction();
		mFragmentTransition.replace(R.id.frl_detail, currentFragment, fragmentName);
		mFragmentTransition.commitAllowingStateLoss();

		// 设置全屏滑动回调
		if (currentFragment instanceof GestureResultImpl && !currentFragment.getClass().getName().equals(CommonWebViewFragment.class.getName()) && !currentFragment.getClass().getName().equals(HelperFragment.class.getName()))
		{
			gestureLayout.setGestureActionCallBack((GestureResultImpl) currentFragment);
			gestureCallbacks.add((GestureResultImpl) currentFragment);
		}
		else
		{
			gestureLayout.setGestureActionCallBack(null);
		}
	}

	/**
	 * 操作说明：压入Fragment
	 */
	private void pushFragment(final String fragmentName, Bundle args)
	{
		// 弹回
		if (isPreviousFragment(fragmentName))
		{
			onBackPressed();
		}
		// 入栈
		else
		{
			Fragment fragment = instantiateFragment(fragmentName, args);
			if (ValidateUtils.isNull(fragment))
			{
				return;
			}
			currentFragment = fragment;
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentTransaction mFragmentTransition = mFragmentManager.beginTransaction();
			// Fragments are added, not replaced, so the one below stays alive for Back;
			// `addToBackStack` lets `super.onBackPressed` pop it.
			mFragmentTransition.setCustomAnimations(R.anim.slide_in_from_right, R.anim.alpha, R.anim.alpha, R.anim.slide_out_to_right);
			mFragmentTransition.add(R.id.frl_detail, currentFragment, fragmentName);
			mFragmentTransition.addToBackStack(null);
			mFragmentTransition.commitAllowingStateLoss();
			// 设置全屏滑动回调
			if (currentFragment instanceof GestureResultImpl && !currentFragment.getClass().getName().equals(CommonWebViewFragment.class.getName()) && !currentFragment.getClass().getName().equals(HelperFragment.class.getName()))
			{
				gestureLayout.setGestureActionCallBack((GestureResultImpl) currentFragment);
				gestureCallbacks.add((GestureResultImpl) currentFragment);
			}
			else
			{
				gestureLayout.setGestureActionCallBack(null);
			}
		}
	}

	/**
	 * 操作说明：是否上一个Fragment 
	 * 看要入栈的Fragment是否是回调栈里面的上一个，是则退回
	 * @param fragmentName
	 *            要入栈的Fragment
	 */
	private boolean isPreviousFragment(final String fragmentName)
	{
		// Needs at least three callbacks. With [A, B, C], pushing B's class name returns true;
		// with only [A, B], pushing A returns false and A is pushed again.
		return !ValidateUtils.isEmpty((Object) fragmentName) && gestureCallbacks.size() > 2 ? gestureCallbacks.get(gestureCallbacks.size() - 2).getClass().getName().equals(fragmentName) : false;
	}

	/**
	 * 操作说明：创建Fragment
	 */
	private Fragment instantiateFragment(String instanceName, Bundle args)
	{
		// Any failure to create the fragment, such as a bad class name, yields null, which callers
		// treat as "show nothing".
		Fragment instance;
		try
		{
			instance = Fragment.instantiate(this, instanceName, args);
		}
		catch (Exception e)
		{
			instance = null;
			e.printStackTrace();
		}
		return instance;
	}
}
