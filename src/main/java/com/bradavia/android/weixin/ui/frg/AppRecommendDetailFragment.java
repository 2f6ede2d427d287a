/*
 * Shows the detail page of one recommended app, chosen by an id passed in the fragment arguments.
 * After the view is created, initViews looks up the widgets and sends the detail request.
 * onResponse hands the result to bindDetail, which fills in the text fields, sets the download
 * button label and passes the split screenshot URLs to loadImages. loadImages measures the first
 * image on a background thread, then sizes the banner pager and gives it an adapter. Tapping a
 * banner page opens a crop dialog, and the download button launches, installs, resumes or pauses
 * the app, or requests a download URL. The methods share appId, pkgName, images, imageCount and
 * downloadTask.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BannerPagerAdapter;
import com.bradavia.android.weixin.adapter.CropImagePagerAdapter;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.AppDetailReq;
import com.bradavia.android.weixin.request.AppDownloadUrlRequest;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.download.ui.DownloadButtonListener;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendDetailDataResEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NetworkUtil;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.widget.NestedViewPager;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.DeviceUtils;
import com.tandy.android.fw2.utils.DialogUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AppRecommendDetailFragment extends MultiStateFragment implements View.OnClickListener, BannerPagerAdapter.OnBannerClickListener, CropImagePagerAdapter.OnCropImageClickListener
{
	/**
	 * Read from the arguments in onCreate. It is used for both server requests and, as a decimal
	 * string, as the download task id and listener key.
	 */
	private int							appId;
	private String						appName;
	private ImageView					iconView;
	private RatingBar					ratingBar;
	private LinearLayout				indicatorLayout;
	private NestedViewPager				imagePager;
	/**
	 * Number of indicator dots to draw. It is zero until the first image has been measured, so
	 * neither the banner nor the crop dialog shows dots before then.
	 */
	private int							imageCount;
	private TextView					titleView;
	private TextView					sizeView;
	private TextView					versionView;
	private TextView					downloadTotalView;
	private TextView					descView;
	private TextView					languageView;
	private TextView					systemView;
	private Button						downloadButton;
	private RelativeLayout				containerLayout;
	private String						pkgName;
	/**
	 * Crop dialog last opened by showCropDialog; onImageClick dismisses it and sets it back to
	 * null.
	 */
	Dialog								dialog;
	/**
	 * Screenshot URLs split from the detail response, shared by the banner pager and the crop
	 * dialog; assigned only when the response carries a non-empty images string.
	 */
	String[]							images;
	/**
	 * Download task for this app, either found in updateDownloadButton or created in
	 * requestDownload; its state decides what a click on the download button does.
	 */
	private DownloadTask				downloadTask;
	private AppRecommendDetailDataResEntity
										detailEntity;
	/**
	 * Passes touches on the container to the pager, so swipes in the container area outside the
	 * pager's own centered bounds still move the pages.
	 */
	private View.OnTouchListener		touchListener		= new View.OnTouchListener()
															{

																@Override
																public boolean onTouch(View v, MotionEvent event)
																{
																	return imagePager.dispatchTouchEvent(event);
																}
															};
	/**
	 * Keeps the banner dots in step with the selected page and redraws the container on every
	 * scroll step while the pages move.
	 */
	private ViewPager.OnPageChangeListener	pageChangeListener	= new ViewPager.OnPageChangeListener()
															{

																@Override
																public void onPageScrollStateChanged(int state)
																{

																}

																@Override
																public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
																{
																	if (ValidateUtils.isNotNull(containerLayout))
																	{
																		containerLayout.invalidate();
																	}
																}

																@Override
																public void onPageSelected(int position)
																{
																	updateIndicator(position);
																}
															};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needs arguments to be set before onCreate; if the key is missing, getInt returns 0.
		appId = getArguments().getInt("KEY_APP_RECOMMEND_ID");
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater)
	{
		// Inflated with a null root and attachToRoot false, so the returned view is not yet
		// attached to any parent.
		return inflater.inflate(R.layout.frg_app_recommend_detail, null, false);
	}

	@Override
	protected int getMenuBarLayoutId()
	{
		return R.id.rel_title_back;
	}

	private void initViews(View v)
	{
		v.findViewById(R.id.imb_back).setOnClickListener(this);
		titleView = (TextView) v.findViewById(R.id.txv_app_detail_title);
		iconView = (ImageView) v.findViewById(R.id.imv_app_detail_icon);
		ratingBar = (RatingBar) v.findViewById(R.id.rb_app_detail_start);
		sizeView = (TextView) v.findViewById(R.id.txv_app_detail_size);
		versionView = (TextView) v.findViewById(R.id.txv_app_detail_version);
		downloadTotalView = (TextView) v.findViewById(R.id.txv_app_detail_download_total);
		imagePager = (NestedViewPager) v.findViewById(R.id.vip_app_detail_pager);
		indicatorLayout = (LinearLayout) v.findViewById(R.id.lin_app_detail_indicator);
		containerLayout = (RelativeLayout) v.findViewById(R.id.rel_app_detail_container);
		descView = (TextView) v.findViewById(R.id.txv_app_detail_desc);
		languageView = (TextView) v.findViewById(R.id.txv_app_detail_download_language);
		systemView = (TextView) v.findViewById(R.id.txv_app_detail_download_system);
		downloadButton = (Button) v.findViewById(R.id.btn_app_detail_download);
		downloadButton.setOnClickListener(this);
		// 8 dp page margin converted to pixels; at a density of 2.0 this gives 16 px.
		imagePager.setPageMargin((int) (8 * getResources().getDisplayMetrics().density));
		// Keeps up to three pages on each side of the current page alive, so neighbouring
		// screenshots stay loaded while swiping.
		imagePager.setOffscreenPageLimit(3);
		imagePager.setOnPageChangeListener(pageChangeListener);
		containerLayout.setOnTouchListener(touchListener);
		// The request goes out only after every view field is set, because its callback writes
		// into these views.
		loadDetail();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void loadDetail()
	{
		// The Gson TypeToken makes the response parse into AppRecommendDetailDataResEntity. This
		// fragment is the callback, so the result arrives in onResponse; retry calls this method
		// again.
		new HttpRequest().setArgs(new AppDetailReq(appId)).setResponseType(new TypeToken<AppRecommendDetailDataResEntity>()
		{}.getType()).setCallback(this).execute();
	}

	@Override
	public void onImageClick(int position)
	{
		// Closes the crop dialog, then jumps the banner without animation to the image last chosen
		// there, so both pagers show the same picture.
		if (ValidateUtils.isNotNull(dialog) && dialog.isShowing())
		{
			dialog.dismiss();
			dialog = null;
		}
		imagePager.setCurrentItem(position, false);
	}

	@Override
	public void onResponse(int httpStatusCode, String httpStatusMsg, RespondEntity respondEntity, Object data, VolleyError error, Object... position)
	{
		// Any non-null data counts as success; the status code and error are not checked. An
		// exception while binding, such as a number that does not parse, is only logged, and the
		// fields bound before it keep their values.
		if (ValidateUtils.isNotNull(data))
		{
			try
			{
				bindDetail((AppRecommendDetailDataResEntity) data);
			}
			catch (Exception e)
			{
				AppLogger.logError(e.toString());
			}
		}
		else
		{
			showErroView();
		}
	}

	private void bindDetail(AppRecommendDetailDataResEntity data) throws Exception
	{
		FragmentActivity activity = getActivity();
		// Stops when the fragment is detached, since the views, resources and formatting below
		// need an activity.
		if (ValidateUtils.isNull(activity))
		{
			return;
		}
		if (ValidateUtils.isNull(data))
		{
			showErroView();
		}
		else
		{
			// Kept for requestDownload, which copies the icon, version and package name into the
			// new task.
			this.detailEntity = data;
			showContentView();
			appName = data.getName();
			((TextView) getView().findViewById(R.id.txv_back_title)).setText(appName);
			titleView.setText(data.getName());
			if (ValidateUtils.isNotEmpty((Object) data.getIcon()) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getActivity()).load(data.getIcon()).into(iconView);
			}
			pkgName = data.getPkgname();
			// For an installed app the button reads "open" and onClick launches it; otherwise the
			// label reflects any download task that already exists.
			if (DeviceUtils.isAppInstalled(activity, pkgName))
			{
				downloadButton.setText("打开");
			}
			else
			{
				updateDownloadButton();

			}
			Resources res = getResources();
			// Rating and size must be numeric strings, or the parse throws. The size is read as a
			// byte count and passed to Formatter.formatFileSize.
			ratingBar.setRating(Float.parseFloat(data.getTstart()));
			sizeView.setText(String.format(res.getString(R.string.label_app_recommend_size), Formatter.formatFileSize(getActivity(), Long.parseLong(data.getSize()))));
			versionView.setText(String.format(res.getString(R.string.label_app_recommend_version), data.getVersion()));
			downloadTotalView.setText(String.format(res.getString(R.string.label_app_recommend_dnum), data.getDnum()));
			descView.setText(Html.fromHtml(data.getDescription()));
			// A language code of "1" shows the Chinese label; any other value shows the English
			// label.
			if (data.getLang().equals("1"))
			{
				languageView.setText(String.format(res.getString(R.string.label_app_recommend_launage), "中文"));
			}
			else
			{
				languageView.setText(String.format(res.getString(R.string.label_app_recommend_launage), "英文"));
			}
			// A maxsdk of "-1" shows the no-limit system text. Any other value shows only the
			// minimum SDK; the maximum is not displayed.
			if (data.getMaxsdk().equals("-1"))
			{
				systemView.setText(res.getString(R.string.label_app_recommend_system, "无限制"));
			}
			else
			{
				systemView.setText(res.getString(R.string.label_app_recommend_system_min, data.getMinsdk()));
			}
			String imagesStr = data.getImages();
			if (ValidateUtils.isNotEmpty((Object) imagesStr))
			{
				// split takes a regex, so the dollar sign is escaped; "a.png$b.png" gives two
				// URLs.
				images = imagesStr.split("\\$");
			}
			loadImages(images);
		}
	}

	private void loadImages(final String[] imageUrls)
	{
		// With no URLs the pager is hidden and no background request is made.
		if (ValidateUtils.isEmpty((Object) imageUrls))
		{
			this.imagePager.setVisibility(View.GONE);
			return;
		}
		// Reads only the size of the first image to lay out the pager
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpURLConnection connection = null;
				try
				{
					// inJustDecodeBounds makes decodeStream read only the header, so only outWidth
					// and outHeight are filled and no bitmap is allocated.
					BitmapFactory.Options options = new BitmapFactory.Options();
					String imageUrl = imageUrls[0];
					// Network work runs on a plain thread because it may not run on the main
					// thread. If it fails, the trace is printed and the pager keeps its layout
					// with no adapter.
					connection = (HttpURLConnection) new URL(imageUrl).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(connection.getInputStream(), null, options);
					final int width = options.outWidth;
					final int height = options.outHeight;
					// Layout params and the adapter may only be changed on the UI thread, so the
					// measured size is handed over here.
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// Density is cut to an int, so 1.5 becomes 1 and 2.75 becomes 2.
							int density = (int) getResources().getDisplayMetrics().density;
							int cropWidth = 0;
							int cropHeight = 0;
							// A portrait or square image gets a fixed height and a scaled width:
							// 720×1280 at density 2 gives a height of 600 and a width of
							// 720*600/1280 = 337. A landscape image takes the screen width:
							// 1280×720 on a 1080 px screen gives a height of 720*1080/1280 = 607.
							if (height >= width)
							{
								cropHeight = 300 * density;
								cropWidth = (width * cropHeight / height);
							}
							else
							{
								cropWidth = DeviceUtils.getScreenWidth();
								cropHeight = (height * cropWidth / width);
							}
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cropWidth, cropHeight);
							layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							imagePager.setLayoutParams(layoutParams);
							// Every page uses the size computed from the first image, whatever the
							// sizes of the others.
							imagePager.setAdapter(new BannerPagerAdapter(getActivity(), AppRecommendDetailFragment.this, imageUrls, cropWidth, cropHeight));
							// Set before updateIndicator so it draws one dot per URL.
							imageCount = imageUrls.length;
							updateIndicator(0);

						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (connection != null)
					{
						// Releasing the connection in finally frees it whether decoding succeeds
						// or throws.
						connection.disconnect();
					}
				}
			}

		}).start();
	}

	/**
	 * Rebuilds every dot on each call, green at position and gray elsewhere; the 10 px margins are
	 * raw pixels, not dp.
	 */
	private void updateIndicator(int position)
	{

		indicatorLayout.removeAllViews();
		for (int i = 0; i < imageCount; i++)
		{
			ImageView imageView = new ImageView(getActivity());
			if (i == position)
			{
				imageView.setBackgroundResource(R.drawable.ic_point_green);
			}
			else
			{
				imageView.setBackgroundResource(R.drawable.ic_point_gray);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			indicatorLayout.addView(imageView);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imb_back:
				finish();
				break;
			case R.id.btn_app_detail_download:
				// Installation is checked again at click time, so an app installed after the page
				// was bound is launched instead of downloaded.
				if (DeviceUtils.isAppInstalled(getActivity(), pkgName))
				{
					DeviceUtils.launchApp(getActivity(), pkgName);
				}
				else
				{
					startDownload();
				}
				break;
		}
	}

	private void startDownload()
	{
		// For an existing task, state 16 installs from the task's file path, states 32 and 4
		// resume, state 2 pauses, and any other state does nothing.
		if (ValidateUtils.isNotNull(downloadTask))
		{
			switch (downloadTask.getState())
			{

				case 16:
					AppUtils.installApk(getActivity(), downloadTask.getFilePath());
					break;
				case 32:
				case 4:
					DownloadManager2.getInstance().resumeTask(downloadTask);
					break;
				case 2:
					DownloadManager2.getInstance().pauseTask(downloadTask);
					break;

			}
		}
		else
		{
			if (!NetworkUtil.isNetworkAvailable(getActivity()))
			{
				ToastUtils.show("无网络状态");
			}
			// On a mobile connection the download waits for the user to confirm a dialog warning
			// of data charges, and cancelling does nothing; otherwise the request is sent at once.
			if (NetworkUtil.isMobile(getActivity()))
			{
				CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
				builder.setTitle("温馨提示").setMessage("当前不是wifi状态,继续下载将会产生流量费用").setNegativeButton("取消", new android.content.DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).setPositiveButton("下载", new android.content.DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						requestDownload(appId, appName, downloadButton);
					}
				});
				builder.create().show();
			}
			else
			{
				requestDownload(appId, appName, downloadButton);
			}
		}
	}

	private void requestDownload(final int appId, final String appName, final Button downloadButton)
	{
		// Returns without a request while the button or name is null; appName stays null until
		// bindDetail has run.
		if (ValidateUtils.isNull(Integer.valueOf(appId)) || ValidateUtils.isNull(downloadButton) || ValidateUtils.isNull((Object) appName))
		{
			return;
		}
		AppUtils.trackEventByResId(R.string.event_type_app_recommend, R.string.event_name_app_recommend_detail_download);
		new HttpRequest().setArgs(new AppDownloadUrlRequest(appId)).setCallback(new HttpRequest.ResponseCallback()
		{

			@Override
			public void onResponse(int httpStatusCode, String httpStatusMsg, RespondEntity respondEntity, Object data, VolleyError error, Object... position)
			{
				try
				{
					// The URL comes from the "downurl" field of the response's data JSON. A
					// missing field or bad JSON throws, shows the error toast and creates no task.
					JSONObject jsonObj = new JSONObject(respondEntity.getData());
					String downloadUrl = jsonObj.getString("downurl");
					Log.i("downurl", downloadUrl);
					DownloadTask task = new DownloadTask();
					task.setName(appName);
					// The id is the decimal appId, the same key updateDownloadButton passes to
					// getTask, so the task is found again when the page is reopened.
					task.setId(AppRecommendDetailFragment.this.appId + "");
					task.setUrl(downloadUrl);
					if (ValidateUtils.isNotNull(detailEntity))
					{
						task.setIcon(detailEntity.getIcon());
						task.setVersion(detailEntity.getVersion());
						task.setPkgName(detailEntity.getPkgname());
					}
					// Stored so the next click goes through the state switch in startDownload
					// instead of requesting another URL.
					downloadTask = task;
					Activity activity = getActivity();
					activity.startService(new Intent(activity, DownloadCountService.class));
					// The listener ties the button to this task under the same id string.
					DownloadManager2.getInstance().addTask(task, new DownloadButtonListener(downloadButton, AppRecommendDetailFragment.this.appId + ""));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ToastUtils.show("获取下载地址出错");
				}
			}
		}).execute();
	}

	private void updateDownloadButton()
	{
		// Looks up an existing task by appId, so the button label is restored across visits to the
		// page.
		DownloadTask task = DownloadManager2.getInstance().getTask(appId + "");
		if (ValidateUtils.isNull(task))
		{
			downloadButton.setText("立即下载");
		}
		else
		{
			downloadTask = task;
			// State 16 shows install without binding a listener. States 32, 4 and 2 bind a button
			// listener, and state 2 keeps the current label. Other states fall back to the
			// download label.
			if (task.getState() == 16)
			{
				downloadButton.setText("安装");
			}
			else if (task.getState() == 32)
			{
				downloadButton.setText("下载失败");
				DownloadManager2.getInstance().bindListener(task, new DownloadButtonListener(downloadButton, appId + ""));
			}
			else if (task.getState() == 4)
			{
				downloadButton.setText("暂停");
				DownloadManager2.getInstance().bindListener(task, new DownloadButtonListener(downloadButton, appId + ""));
			}
			else if (task.getState() == 2)
			{
				DownloadManager2.getInstance().bindListener(task, new DownloadButtonListener(downloadButton, appId + ""));
			}
			else
			{
				downloadButton.setText("立即下载");
			}
		}
	}

	@Override
	public void onPageClick(int position)
	{
		// A tap on a banner page opens the crop dialog at that page.
		showCropDialog(position);
	}

	private void showCropDialog(final int startIndex)
	{
		View dlgView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_recommend_crop, null);
		final LinearLayout indicator = (LinearLayout) dlgView.findViewById(R.id.lin_dlg_recommend_detail_crop_indicator);
		final ViewPager pager = (ViewPager) dlgView.findViewById(R.id.vip_dlg_recommend_detail_crop);
		// Builds the dialog's dots the same way as updateIndicator, with the start page shown
		// green.
		for (int i = 0; i < imageCount; i++)
		{
			ImageView imageView = new ImageView(getActivity());
			if (i == startIndex)
			{
				imageView.setBackgroundResource(R.drawable.ic_point_green);
			}
			else
			{
				imageView.setBackgroundResource(R.drawable.ic_point_gray);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			indicator.addView(imageView);
		}

		// The dialog pages through the same images array as the banner.
		pager.setAdapter(new CropImagePagerAdapter(getActivity(), this, images));
		try
		{
			// An out-of-range start index is caught and printed, so the dialog still opens.
			pager.setCurrentItem(startIndex, false);
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int index)
			{
				// Redraws every dialog dot on each page change, green at the new index.
				indicator.removeAllViews();
				for (int i = 0; i < imageCount; i++)
				{
					ImageView imageView = new ImageView(getActivity());
					if (i == index)
					{
						imageView.setBackgroundResource(R.drawable.ic_point_green);
					}
					else
					{
						imageView.setBackgroundResource(R.drawable.ic_point_gray);
					}

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(10, 0, 10, 0);
					imageView.setLayoutParams(layoutParams);
					indicator.addView(imageView);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
		// Kept in the field so that onImageClick can dismiss this dialog.
		dialog = DialogUtils.showDialog(getActivity(), dlgView, Gravity.CENTER, 1.0f);
	}

	@Override
	public void retry()
	{
		// The error state's retry just repeats the detail request.
		loadDetail();
	}
}
