/*
 * Shows a bottom share sheet for a ShareEntity read from the fragment arguments. Targets are
 * WeChat friends, WeChat timeline, Sina Weibo, QQ, a clipboard copy or a further share dialog.
 * onCreate reads the entity, and loadData configures the UMSocialService that the QQ path uses.
 * Each tap runs one channel method, then the sheet closes. Every channel needs an activity, an
 * entity and a non-empty share URL; without the URL a failure toast is shown instead.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.util.ShareHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.BaseDialogFragment;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 分享选择器
 */
public class DialogArticleDetailShareFragment extends BaseDialogFragment implements View.OnClickListener
{
	/**
	 * Created in configureShareService during loadData; only shareToQq reads it.
	 */
	private UMSocialService			shareService	= null;
	/**
	 * Stays null when the arguments lack it, and then every channel method does nothing.
	 */
	private ShareEntity				shareEntity;													// 分享内容

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_share_selector;
	}

	@Override
	protected void setupDialog(Dialog dialog)
	{
		// A transparent background, bottom gravity, a display-wide width and a slide animation
		// make the sheet rise from the bottom edge.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// 获取屏幕宽度，dialog宽度与屏幕同宽
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = screenWidth;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.DialogAnimSlideBottom);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void initViews(View container) { }

	@Override
	protected void initListeners(View container)
	{
		findView(R.id.txv_share_wechat).setOnClickListener(this);
		findView(R.id.txv_share_sina).setOnClickListener(this);
		findView(R.id.txv_share_tencent).setOnClickListener(this);
		findView(R.id.txv_share_timeline).setOnClickListener(this);
		findView(R.id.txv_share_more).setOnClickListener(this);
		findView(R.id.txv_share_copy).setOnClickListener(this);
		findView(R.id.btn_share_cancel).setOnClickListener(this);
	}

	@Override
	protected void loadData()
	{
		super.loadData();
		configureShareService();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.txv_share_wechat:
			{
				shareToWechatFriend();
				break;
			}
			case R.id.txv_share_sina:
			{
				shareToSina();
				break;
			}
			case R.id.txv_share_tencent:
			{
				shareToQq();
				break;
			}
			case R.id.txv_share_timeline:
			{
				shareToWechatTimeline();
				break;
			}
			case R.id.txv_share_more:
			{
				showMoreShare();
				break;
			}
			case R.id.txv_share_copy:
			{
				copyShareUrl();
				break;
			}
		}
		// Runs after every tap, so the cancel button, which matches no case, only closes the
		// sheet; the more-share dialog is opened before this one goes.
		dismiss();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 读取参数
	 */
	private void readArguments()
	{
		Bundle argsBundle = getArguments();
		if (ValidateUtils.isNull(argsBundle) == false)
		{
			shareEntity = (ShareEntity) argsBundle.getParcelable("KEY_SHARE_ENTITY");
		}

	}

	/**
	 * 配置分享需求信息
	 */
	private void configureShareService()
	{
		// Three SSO handlers are registered on the same config: Sina Weibo, Tencent Weibo, and QQ
		// with the app id and key given here.
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareService.getConfig().e(false);
		// 添加新浪微博SSO授权
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加QQ、QZone平台
		shareService.getConfig().setSsoHandler(new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
	}

	/**
	 * 更多分享
	 */
	private void showMoreShare()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(shareEntity) == false)
		{
			Fragment parentFragment = getParentFragment();
			if (ValidateUtils.isNull(parentFragment) == false)
			{
				// The same arguments bundle is passed on, so the more-share dialog receives the
				// same entity under the same key.
				DialogFragment moreFragment = (DialogFragment) Fragment.instantiate(
						activity, DialogArticleDetailShareMoreFragment.class.getName(), getArguments());
				// Shown in the parent's child fragment manager rather than this dialog's, which
				// onClick dismisses right after; without a parent fragment nothing opens.
				moreFragment.show(parentFragment.getChildFragmentManager(), DialogArticleDetailShareMoreFragment.class.getName());
			}
		}

	}

	/**
	 * copy链接
	 */
	private void copyShareUrl()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(shareEntity) == false)
		{
			String shareUrl = shareEntity.getShareUrl();
			if (ValidateUtils.isEmpty((Object) shareUrl))
			{
				// Each channel shows this same message when the URL is empty.
				ToastUtils.show("分享地址获取失败");
			}
			else
			{
				// Types 1 and 2 choose the event category. Every other type is tracked in the pager
				// category.
				switch (shareEntity.getType())
				{
					case 1:
					{
						AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_copy_share_url);
						break;
					}
					case 2:
					{
						AppUtils.trackEventByResId(R.string.event_name_find_special_article, R.string.event_name_pager_copy_share_url);
						break;
					}
					default:
					{
						AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_copy_share_url);
						break;
					}
				}
				// Uses the framework's AppUtils, a different class from the imported app AppUtils
				// that handles tracking.
				com.tandy.android.fw2.utils.AppUtils.copyToClipboard(activity, shareUrl);
				ToastHelper.show(activity, R.drawable.ic_toast_success, R.string.hint_copy_success);
			}
		}

	}

	/**
	 * 分享到QQ
	 */
	private void shareToQq()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(shareEntity) == false)
		{
			String qqContent = shareEntity.getTitle();
			Bitmap icon = shareEntity.getIcon();
			String shareUrl = shareEntity.getShareUrl();
			if (ValidateUtils.isEmpty((Object) shareUrl))
			{
				ToastUtils.show("分享地址获取失败");
			}
			else
			{
				// Only types 1 and 2 are reported and tracked: type 1 under the pager category,
				// type 2 under the special-article category. Any other type is shared without
				// either, and each channel passes its own fixed code to AdReporter.
				switch (shareEntity.getType())
				{
					case 1:
					{
						AdReporter.reportShare(1001, 1, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_share_QQ);
						break;
					}
					case 2:
					{
						AdReporter.reportShare(1001, 2, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_name_find_special_article, R.string.event_name_pager_share_QQ);
						break;
					}
				}
				// QQ sharing goes through the configured shareService with the title, URL and
				// entity icon.
				ShareHelper.shareToQQ(activity, shareService, qqContent, shareUrl, icon);
			}
		}
	}

	/**
	 * 分享到微博
	 */
	private void shareToSina()
	{
		if (ValidateUtils.isNull(getActivity()) == false && ValidateUtils.isNull(shareEntity) == false)
		{
			// Weibo receives only the title and URL; the icon is not used.
			String sinaContent = shareEntity.getTitle();
			String shareUrl = shareEntity.getShareUrl();
			if (ValidateUtils.isEmpty((Object) shareUrl))
			{
				ToastUtils.show("分享地址获取失败");
			}
			else
			{
				switch (shareEntity.getType())
				{
					case 1:
					{
						AdReporter.reportShare(2001, 1, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_share_sina);
						break;
					}
					case 2:
					{
						AdReporter.reportShare(2001, 2, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_name_find_special_article, R.string.event_name_pager_share_sina);
						break;
					}
				}
				// Opened through NavigationHelper with the Sina Weibo constant rather than through
				// the social service.
				NavigationHelper.openWeiboShare(getActivity(), sinaContent, shareUrl, ProjectConstants.WeiBo.WEIBO_SINA);
			}
		}
	}

	/**
	 * 分享微信朋友圈
	 */
	private void shareToWechatTimeline()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(shareEntity) == false)
		{
			String title = shareEntity.getTitle();
			String shareUrl = shareEntity.getShareUrl();
			if (ValidateUtils.isEmpty((Object) shareUrl))
			{
				ToastUtils.show("分享地址获取失败");
			}
			else
			{
				switch (shareEntity.getType())
				{
					case 1:
					{
						AdReporter.reportShare(3002, 1, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_share_wxquan);
						break;
					}
					case 2:
					{
						AdReporter.reportShare(3002, 2, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_name_find_special_article, R.string.event_name_pager_share_wxquan);
						break;
					}
				}
				// A new WeChat API instance is created for each share, using the app id given
				// here.
				IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				// Differs from the friend call only by passing no icon and true instead of false;
				// the transaction string is the current time in milliseconds.
				ShareHelper.shareWebpageToWeChat(activity, api, title, shareUrl, null, true, String.valueOf(System.currentTimeMillis()));
			}
		}
	}

	/**
	 * 分享给微信好友
	 */
	private void shareToWechatFriend()
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(shareEntity) == false)
		{
			String title = shareEntity.getTitle();
			Bitmap icon = shareEntity.getIcon();
			String shareUrl = shareEntity.getShareUrl();
			if (ValidateUtils.isEmpty((Object) shareUrl))
			{
				ToastUtils.show("分享地址获取失败");
			}
			else
			{
				switch (shareEntity.getType())
				{
					case 1:
					{
						AdReporter.reportShare(3001, 1, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_share_wxfriend);
						break;
					}
					case 2:
					{
						AdReporter.reportShare(3001, 2, shareEntity.getId(), "1");
						AppUtils.trackEventByResId(R.string.event_name_find_special_article, R.string.event_name_pager_share_wxfriend);
						break;
					}
				}
				IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				// Same hand-off as the timeline path, but with the entity icon and false.
				ShareHelper.shareWebpageToWeChat(activity, api, title, shareUrl, icon, false, String.valueOf(System.currentTimeMillis()));
			}
		}
	}

}
