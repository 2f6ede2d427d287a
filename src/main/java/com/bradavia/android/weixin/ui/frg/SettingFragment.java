/*
 * Runs the settings screen: preference-backed switches, the image cache size with a clear action,
 * the article text size label, login-dependent rows, and entry points to other screens.
 * onViewCreated binds every view and listener before reading the cache folder size. onResume
 * refreshes the text size label, so a change made on the text size screen shows on return. Logout
 * confirms in a dialog and sends a logout request with this fragment as callback. After a
 * one-second wait on a worker thread, it clears local user state on the UI thread and updates the
 * rows that depend on login.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.LogoutRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.util.AppUpdateManager;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.MarketComment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.io.File;

/**
 * 设置_fragment
 * 
 * @ClassName: SettingFragment
 */
public class SettingFragment extends BaseFragment
{
	/** 缓存大小 */
	private TextView cacheSizeText;
	/**
	 * Shows the article text size chosen on the text size screen; it is refreshed in onResume from
	 * the ARTICLE_DETAIL_FONT_SIZE preference.
	 */
	private TextView textSizeText;
	/** 推送CheckBox */
	private CheckBox pushCheckBox;
	/** 图片缓存路径 */
	private File cacheDir;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.frg_setting, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Must run first: it assigns cacheSizeText, which is used below, and it ends by calling
		// updateLoginViews, which reads getView().
		bindViews(view);

		// The image cache is the subfolder of the app cache dir that ImageCache writes.
		// The size label and the clear action both use this folder.
		cacheDir = new File(getActivity().getCacheDir(), "articleImage");
		// calculateCacheSize counts only entries directly inside the folder, and an empty or
		// absent folder gives 0.
		cacheSizeText.setText(Formatter.formatFileSize(getActivity(), calculateCacheSize(cacheDir)));
	}

	@Override
	public void onResponse(int what, String url, RespondEntity from, Object respnose, VolleyError vError, Object... extras)
	{
		// Only request code 1233 is routed on, to handleUpdateResponse; every other code reaching
		// this callback is ignored.
		switch (what)
		{
			case 1233:
			{
				handleUpdateResponse(from, vError);
			}
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Done here rather than in onViewCreated so the label catches up after returning from
		// SetTextSizeFragment, which can change the stored size.
		updateTextSizeLabel();
	}

	private void updateTextSizeLabel()
	{
		// Maps the stored index to a label: 0 small, 1 medium, 2 large, 3 extra large. An unset
		// preference defaults to 1, which gives "中". Any other value keeps the initial "小".
		int size = PreferenceHelper.getInstance().getInt("ARTICLE_DETAIL_FONT_SIZE", 1);
		String text = "小";
		if (size == 0)
		{
			text = "小";
		}
		else if (size == 1)
		{
			text = "中";
		}
		else if (size == 2)
		{
			text = "大";
		}
		else if (size == 3)
		{
			text = "特大";
		}
		textSizeText.setText(text);
	}

	/**
	 * 绑定视图
	 * 
	 * @Title: bindViews
	 * @param view
	 */
	private void bindViews(View view)
	{
		pushCheckBox = (CheckBox) view.findViewById(R.id.chb_setting_push);
		// Each checkbox is set from its preference before its listener is attached, so restoring
		// the state does not fire checkedListener or record a tracking event.
		pushCheckBox.setChecked(PreferenceHelper.getInstance().getBoolean("PUSH_SWITCH", true));
		pushCheckBox.setOnCheckedChangeListener(checkedListener);

		CheckBox noLoadingImageCheckBox = (CheckBox) view.findViewById(R.id.chb_setting_without_pic);
		// This box is checked when image loading is enabled; checkedListener passes isChecked
		// straight to ImageLoadConfig.setImageLoadEnabled.
		noLoadingImageCheckBox.setChecked(PreferenceHelper.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true));
		noLoadingImageCheckBox.setOnCheckedChangeListener(checkedListener);

		CheckBox updateCheckBox = (CheckBox) view.findViewById(R.id.chb_setting_update);
		updateCheckBox.setChecked(PreferenceHelper.getInstance().getBoolean("IS_ENABLE_UPDATE", true));
		updateCheckBox.setOnCheckedChangeListener(checkedListener);

		view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
		view.findViewById(R.id.rel_setting_cache).setOnClickListener(clickListener);
		view.findViewById(R.id.rel_setting_textsize).setOnClickListener(clickListener);
		view.findViewById(R.id.rel_setting_update).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_about).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_market_good_comment).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_test).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_change_password).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_article).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_login_out).setOnClickListener(clickListener);

		cacheSizeText = (TextView) view.findViewById(R.id.txv_setting_cache_size);
		textSizeText = (TextView) view.findViewById(R.id.txv_setting_textsize);
		((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_setting);
		((TextView) view.findViewById(R.id.txv_setting_current_version)).setText("V" + AppInfoUtils.getVersionName());

		updateLoginViews();
	}

	/**
	 * 清理缓存
	 * 
	 * @Title: clearCache
	 */
	private void clearCache()
	{
		FragmentActivity activity = getActivity();
		// getActivity() returns null once the fragment is detached, so the dialog is not built
		// then.
		if (ValidateUtils.isNull(activity))
			return;

		CustomDialog dialog = new CustomDialog.Builder(activity).setTitleRes(R.string.label_clear_cache_title)
			.setMessageRes(R.string.label_clear_cache_message)
			.setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Files are deleted only when the user confirms with OK; clearCacheFiles also
					// refreshes the size label afterwards.
					clearCacheFiles(cacheDir);
					AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_setting_clear);
				}
			})
			.setNegativeButtonRes(android.R.string.cancel, null)
			.create();
		dialog.show();
	}

	/**
	 * 进入Market
	 * 
	 * @Title: openMarket
	 */
	private void openMarket()
	{
		if (!isFragmentPageReady())
			return;

		Activity activity = getActivity();

		MarketComment.openMarketDetail(activity, activity.getPackageName());
	}

	/**
	 * 修改密码
	 * 
	 * @Title: changePassword
	 */
	private void changePassword()
	{
		// Only a binding status of exactly 1 opens the change-password screen; any other value
		// shows a toast and stops.
		if (UserManager.getIsBindingPhone() != 1)
		{
			ToastUtils.show("未绑定手机");
			return;
		}
		NavigationHelper.startDetailActivity(getActivity(), UserChangePasswordFragment.class.getName(), null);
	}

	/**
	 * 退出登录
	 * 
	 * @Title: logout
	 */
	private void logout()
	{
		// Declared final because the dialog and thread callbacks below use it after this method
		// returns.
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity))
			return;

		CustomDialog dialog = new CustomDialog.Builder(activity).setTitleRes(R.string.label_login_out_title)
			.setMessageRes(R.string.label_login_out_message)
			.setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The loading dialog stays up until the UI-thread block below dismisses it
					// after the delay.
					LoadingDialog.show(activity, R.string.label_login_out);
					// The request result is not awaited; local logout below runs after the fixed
					// delay whatever the server answers.
					requestLogout();
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								// An interrupt only prints the trace and the logout still
								// proceeds.
								Thread.sleep(1000L);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							// UserManager, the caches and the views are touched on the main
							// thread, not on this worker thread.
							activity.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// The subscription cache and points data are reset only when
									// UserManager reports a successful local logout.
									if (UserManager.logout(activity))
									{
										ToastHelper.showToast(activity, "成功退出");
										RssSubscribeCache.getInstance().clear();
										IntegralHelper.resetTotalScore();
										IntegralHelper.deleteTaskItems();
									}
									LoadingDialog.dismiss();
									// The fragment's view may be destroyed during the one-second
									// wait, and updateLoginViews calls getView() without a check,
									// so it is skipped then.
									if (getView() != null)
										updateLoginViews();
								}
							});
						}
					}).start();

				}
			})
			.setNegativeButtonRes(android.R.string.cancel, null)
			.create();
		dialog.show();

		// Recorded when the confirmation dialog opens, before the user picks OK or cancel.
		AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_setting_login_out);
	}

	/**
	 * One listener serves all three checkboxes and tells them apart by view id.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			switch (buttonView.getId())
			{
				case R.id.chb_setting_push:
				{
					// Same key that bindViews reads to restore the push checkbox.
					PreferenceHelper.getInstance().putBoolean("PUSH_SWITCH", isChecked);
					if(isChecked){
						AppUtils.trackEventByResId( R.string.event_type_setting,R.string.event_name_setting_pushon);	
					}else{
						AppUtils.trackEventByResId( R.string.event_type_setting,R.string.event_name_setting_pushoff);	
					}
				}
					break;

				case R.id.chb_setting_without_pic:
				{
					ImageLoadConfig.setImageLoadEnabled(isChecked);
					if(isChecked){
						AppUtils.trackEventByResId( R.string.event_type_setting,R.string.event_name_setting_moblie_load_pic);	
					}else{
						AppUtils.trackEventByResId( R.string.event_type_setting,R.string.event_name_setting_moblie_do_not_load_pic);	
					}
				}
					break;
				case R.id.chb_setting_update:
				{
					AppUpdateManager.setEnableUpdate(isChecked);
				}
					break;
			}
		}
	};

	/**
	 * One listener handles every clickable row, switching on the clicked view's id.
	 */
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// 返回
				case R.id.imb_back:
				{
					finish();
				}
					break;

				// 清理缓存
				case R.id.rel_setting_cache:
				{
					clearCache();
				}
					break;
				// 文字大小
				case R.id.rel_setting_textsize:
				{
					NavigationHelper.startDetailActivity(getActivity(), SetTextSizeFragment.class.getName(), null);
							;
					AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_setting_textsize);
				}
					break;
				// 检查更新
				case R.id.rel_setting_update:
				{
					checkUpdate();
					AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_setting_update);
				}
					break;

				// 市场评分
				case R.id.txv_setting_market_good_comment:
				{
					openMarket();
					AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_setting_market_good_comment);
				}
					break;
				// 关于我们
				case R.id.txv_setting_about:
				{
					NavigationHelper.openAboutMe(getActivity());
				}
					break;
				// 我要投稿
				case R.id.txv_setting_article:
				{
					NavigationHelper.startDetailActivity(getActivity(), SubmitFragment.class.getName(), null);
				}
					break;
				// 修改密码
				case R.id.txv_setting_change_password:
				{
					changePassword();
				}
					break;
				// 测试地址
				case R.id.txv_setting_test:
				{
					NavigationHelper.startDetailActivity(getActivity(), TesttingFragment.class.getName(), null);
				}
					break;
				// Only shown when logged in, as set by updateLoginViews.
				case R.id.txv_setting_login_out:
				{
					logout();
				}
			}
		}
	};

	/**
	 * The response comes back through onResponse because this fragment is passed as the callback.
	 */
	private void requestLogout()
	{
		if (!isFragmentPageReady())
			return;

		LogoutRequest request = new LogoutRequest();
		// Sends the request only when isFragmentPageReady() holds; otherwise it returns without a
		// request.
		new HttpRequest().setArgs(request).setCallback(this).execute();
	}

	private void handleUpdateResponse(RespondEntity from, VolleyError vError)
	{
		if (ValidateUtils.isValid(from) && from.isSuccess() && ValidateUtils.isNull(vError))
		{

		}
	}

	// ***************************************Cache**********************************************
	/**
	 * 计算缓存大小
	 * 
	 * @Title: calculateCacheSize
	 * @param cacheDir
	 */
	private long calculateCacheSize(File cacheDir)
	{
		// Sums the length of each entry directly in the folder, with no recursion. For example,
		// files of 1000 and 2500 bytes give 3500. A null folder or an empty listing gives 0.
		long cacheSize = 0;

		if (!ValidateUtils.isNull(cacheDir))
		{
			File[] cacheFiles = cacheDir.listFiles();
			if (!ValidateUtils.isEmpty(cacheFiles))
			{
				for (int i = 0; i < cacheFiles.length; i++)
				{
					cacheSize += cacheFiles[i].length();
				}
			}
		}
		return cacheSize;
	}

	/**
	 * 清理缓存
	 * 
	 * @Title: clearCacheFiles
	 * @param cacheDir
	 */
	private void clearCacheFiles(File cacheDir)
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity))
			return;

		// The listing must be non-null before its length can be read; when it is null nothing
		// happens and no toast is shown.
		if (!ValidateUtils.isNull(cacheDir) && !ValidateUtils.isNull(cacheDir.listFiles()))
		{
			File[] files = cacheDir.listFiles();
			if (files.length == 0)
			{
				ToastUtils.show("已没有缓存数据");
			}
			else
			{
				final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "缓存清理中");
				progressDialog.show();
				// Lists the folder again through the field, which holds the same folder set in
				// onViewCreated, and deletes each direct entry.
				File[] cachedFiles = this.cacheDir.listFiles();
				for (File file : cachedFiles)
				{
					file.delete();
				}
				progressDialog.dismiss();

				ToastHelper.show(activity, R.drawable.ic_toast_success, R.string.hint_clear_cache_success);
				// Rebuilds the folder path before measuring again, so the label shows the size
				// left after deletion, for example 0 B when every file was removed.
				this.cacheDir = new File(getActivity().getCacheDir(), "articleImage");
				cacheSizeText.setText(Formatter.formatFileSize(getActivity(), calculateCacheSize(this.cacheDir)));

				// Called after the cache files are deleted, passing the "KEY_CHANNEL_LSIT" key to
				// ChannelCache.saveChannels.
				ChannelCache.getInstance().saveChannels(getActivity(), "KEY_CHANNEL_LSIT");
			}

		}
	}

	// ***************************************Update**********************************************
	private void checkUpdate()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity))
			return;
		AppUpdateManager.checkUpdate(activity);
	}

	private void updateLoginViews()
	{
		// The logout row is visible only when logged in. The change-password row and
		// inc_lin_change_password also need a binding status of 1. For example, logged in with
		// status 0 shows logout and hides both password views.
		getView().findViewById(R.id.txv_setting_login_out).setVisibility(UserManager.isLogin() ? View.VISIBLE : View.GONE);
		boolean isBindingPhone = UserManager.isLogin() && 1 == UserManager.getIsBindingPhone();
		getView().findViewById(R.id.txv_setting_change_password).setVisibility(isBindingPhone ? View.VISIBLE : View.GONE);
		getView().findViewById(R.id.inc_lin_change_password).setVisibility(isBindingPhone ? View.VISIBLE : View.GONE);
	}

}
