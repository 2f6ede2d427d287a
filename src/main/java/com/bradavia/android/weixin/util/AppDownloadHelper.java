/*
 * Connects app-recommendation and ad buttons to downloads. bindAdButton decides whether an ad
 * button is visible. handleDownloadClick looks up the DownloadManager2 task keyed by the item id
 * and opens, pauses or resumes it; when no task applies, it checks the network and calls
 * startDownload. startDownload asks the server for the download URL, so a click creates a task
 * only after a successful URL response.
 */
package com.bradavia.android.weixin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopAdInfoRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.AppDownloadUrlRequest;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONObject;

/**
 *
 * 描述：应用推荐下载辅助类
 *
 */
public class AppDownloadHelper {
	public static void bindAdButton(TextView adView, TopAdInfoRespEntity adInfo) {
		if(ValidateUtils.isNull(adView) || ValidateUtils.isNull(adInfo)) {
			return;
		}
		
		int btnType = adInfo.getBtype();
		// The button shows only for btype 1 to 4 with a non-empty name, e.g. btype 5 or an empty
		// name hides it; the text is still set below either way.
		boolean showButton = (1 == btnType || 2 == btnType || 3 == btnType || 4 == btnType)
				&& ValidateUtils.isNotEmpty((Object) adInfo.getBtnname());
		adView.setVisibility(showButton ? View.VISIBLE : View.GONE);
		
		adView.setText(adInfo.getBtnname());
	}
	
	public static void handleDownloadClick(final Context context,
			final AppRecommendItemResEntity recommendItem, final Button button) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(recommendItem) || ValidateUtils.isNull(button)) {
			return;
		}
		// Tasks are keyed by the item's id as a string, the same key startDownload gives new
		// tasks, so a later click finds the task an earlier one created.
		DownloadTask task = DownloadManager2.getInstance().getTask(recommendItem.getId() + "");
		// State 16 opens the saved file, 2 pauses and 4 resumes; a missing task or any other state
		// falls through to a fresh download.
		if (ValidateUtils.isNotNull(task) && 16 == task.getState()) {
			AppUtils.openDownloaded(context, task.getSavePath());
		} else if (ValidateUtils.isNotNull(task) && 2 == task.getState()) {
			// 暂停
			DownloadManager2.getInstance().pauseTask(task);
			button.setText("暂停");
		} else if (ValidateUtils.isNotNull(task) && 4 == task.getState()) {
			// 继续
			DownloadManager2.getInstance().resumeTask(task);
			button.setText("下载中");
		} else {
			// 启动下载...
			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastUtils.show("无网络状态");
			} else if (NetworkUtil.isMobile(context)) {
				CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
				customBuilder.setTitle("温馨提示").setMessage("当前不是wifi状态,继续下载将会产生流量费用")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							// The cancel button starts nothing.
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).setPositiveButton("下载", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startDownload(context, recommendItem, button);
							}
						});
				customBuilder.create().show();
			} else {
				startDownload(context, recommendItem, button);
			}
		}
	}
	
	private static void startDownload(final Context context,
			final AppRecommendItemResEntity recommendItem,  Button button) {
		// The event is recorded before the URL request, so it counts attempts even when the
		// request later fails.
		AppUtils.trackEventByResId(R.string.event_type_app_recommend, R.string.event_name_app_recommend_list_download);
		new HttpRequest()
		.setArgs(new AppDownloadUrlRequest(recommendItem.getId()))
		.setCallback(new HttpRequest.ResponseCallback() {
			@Override
			public void onResponse(int actionId, String result, RespondEntity t, Object payload, VolleyError volleyError, Object... object) {
				// Any parse error, including a null or non-JSON result from a failed request,
				// lands in the catch and shows the same toast as success=false.
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getBoolean("success")) {
						JSONObject dataJsonObject = jsonObject.getJSONObject("data");
						String downUrl = dataJsonObject.getString("downurl");
						DownloadTask task = new DownloadTask();
						task.setName(recommendItem.getName());
						task.setId(recommendItem.getId()+"");
						task.setUrl(downUrl);
						task.setThumbUrl(recommendItem.getThumburl());
						task.setVersion(recommendItem.getVersion());
						task.setPkgName(recommendItem.getPkgname());
						// The count service is started before the task is queued; the task takes
						// name, id, thumbnail, version and package from the item and its URL from
						// data.downurl.
						context.startService(new Intent(context, DownloadCountService.class));
						DownloadManager2.getInstance().addTask(task);
					} else {
						ToastUtils.show("获取下载地址出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show("获取下载地址出错");
				}
			}
		}).execute();
	}
}
