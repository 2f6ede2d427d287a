/*
 * Shows a bottom sheet of reading options for an article: night mode, font size, brightness,
 * report and open-in-browser. onCreate reads the article entity from the arguments. loadData takes
 * the parent fragment as the ArticleDetailContainerImpl callback and fills the controls from
 * BrightnessHelper and saved preferences. Night mode and font size changes are passed to that
 * container, and brightness is applied to the activity window through BrightnessHelper. The report
 * and browser entries act on the article entity and then close the sheet.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.CommentReplyRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.BrightnessHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.ArticleDetailContainerImpl;
import com.bradavia.android.weixin.ui.dialog.ReportDialog;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.BaseDialogFragment;
import com.bradavia.android.weixin.widget.MulitChoiceCheckBox;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;

public class DialogArticleDetailMoreOperateFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, MulitChoiceCheckBox.MultiChoiceListener
{
	private CheckBox						nightModeCheck;				// 夜间模式
	private MulitChoiceCheckBox				fontSizeChoice;				// 字体大小
	private CheckBox						brightnessCheck;			// 自动调节亮度
	private SeekBar							brightnessSeekBar;			// 调节亮度
	/**
	 * -1 means no brightness has been saved; onStopTrackingTouch stores the user's value, raised
	 * to at least 5.
	 */
	private int								savedBrightness	= -1;		// 调节亮度值
	private ArticleDetailDataRespEntity		articleEntity;				// 新闻实体
	/**
	 * Stays null unless the parent fragment implements ArticleDetailContainerImpl; while it is
	 * null, the check box and font size handlers return without acting.
	 */
	private ArticleDetailContainerImpl		container;					// 回调监听

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The entity is read in onCreate, before loadData decides whether the browser entry is
		// shown.
		readArguments();
	}

	@Override
	protected void setupDialog(Dialog dialog)
	{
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
	protected int getLayoutId()
	{
		return R.layout.dialog_article_detail_more_operate;
	}

	@Override
	protected void initViews(View container)
	{
		brightnessCheck = (CheckBox) findView(R.id.chb_article_screen_brightness);
		fontSizeChoice = (MulitChoiceCheckBox) findView(R.id.chb_article_detail_font_size);
		nightModeCheck = (CheckBox) findView(R.id.chb_article_detail_night);
		brightnessSeekBar = (SeekBar) findView(R.id.skb_article_screen_brightness);
		// Shows the current theme; ticking or unticking the box flips it through onCheckedChanged.
		nightModeCheck.setChecked(ThemeHelper.isNightMode());
	}

	@Override
	protected void initListeners(View container)
	{
		findView(R.id.txv_article_detail_dialog_report).setOnClickListener(this);
		findView(R.id.txv_article_detail_dialog_browser).setOnClickListener(this);
		findView(R.id.btn_article_detail_more_cancel).setOnClickListener(this);
		nightModeCheck.setOnCheckedChangeListener(this);
		fontSizeChoice.setMultChoiceCheckListener(this);
		brightnessCheck.setOnCheckedChangeListener(this);
		brightnessSeekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected void loadData()
	{
		super.loadData();
		// 监听回调
		Fragment parentFragment = getParentFragment();
		if (ValidateUtils.isNotNull(parentFragment) == true && parentFragment instanceof ArticleDetailContainerImpl)
		{
			container = (ArticleDetailContainerImpl) parentFragment;
		}
		// 初始化亮度显示
		boolean isAutoMode = BrightnessHelper.isAutoMode();
		brightnessCheck.setChecked(isAutoMode);
		// Example: with auto mode off and a saved value of 120, the bar is set to 120; with -1
		// saved, it falls back to the system brightness, the same value used in auto mode.
		savedBrightness = BrightnessHelper.getCurrentBrightness();
		// 跟随系统亮度
		if (isAutoMode == true)
		{
			brightnessSeekBar.setProgress(BrightnessHelper.getSystemBrightness(getActivity()));
		}
		// 上次调节窗口亮度
		else
		{
			if (savedBrightness != -1)
			{
				brightnessSeekBar.setProgress(savedBrightness);
			}
			else
			{
				brightnessSeekBar.setProgress(BrightnessHelper.getSystemBrightness(getActivity()));
			}
		}
		// 字体
		int fontSize = PreferenceHelper.getInstance().getInt("ARTICLE_DETAIL_FONT_SIZE", 1);
		fontSizeChoice.setCurrentPosition(fontSize);
		// The browser entry is hidden when there is no entity or it has no source URL.
		if (ValidateUtils.isNull(articleEntity) == true || ValidateUtils.isEmpty((Object) articleEntity.getSourceurl()))
		{
			findView(R.id.txv_article_detail_dialog_browser).setVisibility(View.GONE);
		}
		else
		{
			findView(R.id.txv_article_detail_dialog_browser).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.txv_article_detail_dialog_report:
			{
				// Report and browser open their follow-up on the activity before this sheet
				// closes; cancel only closes it.
				showReportDialog();
				dismiss();
				break;
			}
			case R.id.txv_article_detail_dialog_browser:
			{
				openSourceUrl();
				dismiss();
				break;
			}
			case R.id.btn_article_detail_more_cancel:
			{
				dismiss();
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (ValidateUtils.isNull(container) == true || ValidateUtils.isNull(getActivity()) == true)
		{
			return;
		}
		switch (buttonView.getId())
		{
			case R.id.chb_article_detail_night:
			{
				// The theme flag is flipped regardless of isChecked, then reapplied to the
				// activity and passed to the container before the sheet closes.
				ThemeHelper.toggleNightMode();
				ThemeHelper.applyTheme(getActivity());
				container.changeNightMode();
				AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_night);
				dismiss();
				break;
			}
			case R.id.chb_article_screen_brightness:
			{
				if (isChecked == true)
				{
					// Turning auto on moves the bar to the system brightness; turning it off moves
					// it to the value BrightnessHelper holds, or to the system value if that is
					// -1.
					brightnessSeekBar.setProgress(BrightnessHelper.getSystemBrightness(getActivity()));
					buttonView.setChecked(isChecked);
				}
				else
				{
					if (BrightnessHelper.getCurrentBrightness() != -1)
					{
						brightnessSeekBar.setProgress(BrightnessHelper.getCurrentBrightness());
					}
					else
					{
						brightnessSeekBar.setProgress(BrightnessHelper.getSystemBrightness(getActivity()));
					}
				}
				// The auto flag is saved after the bar has moved, in both states.
				BrightnessHelper.setAutoMode(isChecked);
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	public void onFontSizeChanged(int index)
	{
		if (ValidateUtils.isNull(container) == true || ValidateUtils.isNull(getActivity()) == true)
		{
			return;
		}
		// Saved before the container is notified, so the next loadData shows the same choice.
		PreferenceHelper.getInstance().putInt("ARTICLE_DETAIL_FONT_SIZE", index);
		container.changeFontSize(index);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// Any drag of the bar first leaves auto mode and unticks the box.
		brightnessCheck.setChecked(false);
		BrightnessHelper.setAutoMode(false);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		savedBrightness = seekBar.getProgress();
		// Example: dragging to 0 stores 5, so this handler never applies a level of 0; a value of
		// 80 is kept as 80.
		if (savedBrightness <= 0)
		{
			savedBrightness = 5;
		}
		// With the box unticked, the value is applied to the window and stored as current; with it
		// ticked, -1 is stored instead.
		if (brightnessCheck.isChecked() == false)
		{
			BrightnessHelper.applyWindowBrightness(savedBrightness, getActivity());
			brightnessCheck.setChecked(false);
			BrightnessHelper.setAutoMode(false);
			BrightnessHelper.setCurrentBrightness(savedBrightness);
		}
		else
		{
			BrightnessHelper.setCurrentBrightness(-1);
		}
	}

	/**
	 * 读取参数
	 */
	private void readArguments()
	{
		Bundle argsBundle = getArguments();
		if (ValidateUtils.isNull(argsBundle) == false)
		{
			// A missing bundle or key leaves articleEntity null, which hides the browser entry and
			// makes report and browser taps do nothing.
			articleEntity = (ArticleDetailDataRespEntity) argsBundle.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}

	}

	/**
	 * 打开外部链接
	 */
	private void openSourceUrl()
	{
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(articleEntity) == false)
		{
			// Called from a click on the main thread, so runOnUiThread runs at once: the URL opens
			// and its event is tracked before the more-browser event below.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					NavigationHelper.openExternalUrl(activity, articleEntity.getSourceurl());
					AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_src);
				}
			});
			AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_more_browser);
		}
	}

	/**
	 * 显示举报Dialog
	 */
	private void showReportDialog()
	{
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity) == false && ValidateUtils.isNull(articleEntity) == false)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The report dialog is tied to the activity, not this fragment, so it stays up
					// after onClick dismisses the sheet.
					ReportDialog reportDialog = new ReportDialog(activity, R.style.CustomDialog, new ReportDialog.ReportDialogListener()
					{
						@Override
						public void onReport(int type, String reason)
						{
							reportArticle(type, reason);
							// The success toast appears as soon as the request is started, without
							// waiting for a response.
							ToastHelper.show(activity, R.drawable.ic_toast_success, R.string.hint_report_success);
						}
					});
					reportDialog.show();
				}
			});
		}
	}

	/**
	 * 举报文章
	 */
	private void reportArticle(int type, String reason)
	{
		AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_report);
		HttpRequest httpRequest = new HttpRequest();
		// The request carries the article id with the chosen type and reason; this fragment is the
		// callback.
		CommentReplyRequest par = new CommentReplyRequest(2, articleEntity.getId(), type, reason);
		httpRequest.setArgs(par).setCallback(this).execute();

	}
}
