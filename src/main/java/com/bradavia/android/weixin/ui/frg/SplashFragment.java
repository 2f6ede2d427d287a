/*
 * Splash screen that inflates its layout and, once the view exists, writes the app version name
 * with a "V" prefix into the version label.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.AppInfoUtils;

/**
 * 启动_fragment
 * 
 * @ClassName: SplashFragment
 */
public class SplashFragment extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.frg_splash, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// showVersion looks up the label in the inflated view, so it can only run after
		// onCreateView has returned it.
		showVersion(view);
	}

	/**
	 * 显示版本号
	 * 
	 * @Title: showVersion
	 * @param view
	 */
	private void showVersion(View view)
	{
		((TextView) view.findViewById(R.id.txv_splash_version)).setText("V".concat(AppInfoUtils.getVersionName()));
	}
}
