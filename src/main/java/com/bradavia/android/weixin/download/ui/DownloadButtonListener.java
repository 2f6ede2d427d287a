package com.bradavia.android.weixin.download.ui;

import android.widget.Button;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.download.DownloadListener;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.helper.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * Shows one download's state as text on a button. Only progress events are checked against the
 * button's task id; the other callbacks update the button for any task.
 */
public class DownloadButtonListener implements DownloadListener {

	private Button button;
	private String url;

	public DownloadButtonListener(Button button, String url) {
		this.button = button;
		this.url = url;
	}

	@Override
	public void onDownloadAdded(DownloadTask task) {

	}

	@Override
	public void onDownloadProgress(DownloadTask task, long completed, long totalSize) {
		// Events with no task or another task's id (what the callers hand in) leave the button untouched.
		if (!ValidateUtils.isNull(task) && !ValidateUtils.isEmpty((Object) task.getId()) && task.getId().equals(url)) {
			// The task's own total replaces the passed size. The zero check avoids a division by
			// zero. For example, 512 of 2048 bytes shows "25%".
			totalSize = task.getTotalSize();
			if (totalSize != 0) {
				int progress = (int) (task.getCompletedSize() * 100 / totalSize);
				button.setText(progress + "%");
			}
		}
	}

	@Override
	public void onDownloadPaused(DownloadTask task) {
		button.setText("暂停");
	}

	@Override
	public void onDownloadRunning(DownloadTask task) {
		button.setText("下载中");
	}

	@Override
	public void onDownloadCompleted(DownloadTask task) {
		button.setText("完成");
		// Starts installing from the finished task's file path.
		AppUtils.installApk(ProjectApplication.getContext(), task.getFilePath());
	}

	@Override
	public void onDownloadCancelled(DownloadTask task) {

	}

	@Override
	public void onDownloadFailed(DownloadTask task) {
		button.setText("下载失败 ");
	}

	@Override
	public void onDownloadRemoved(DownloadTask task) {

	}
}
