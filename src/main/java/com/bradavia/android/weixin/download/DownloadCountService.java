package com.bradavia.android.weixin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started whenever a download is added: keeps the app's process running while DownloadManager2
 * has tasks waiting or running, and stops itself once the last of them ends.
 */
public class DownloadCountService extends Service {

	private final DownloadListener2 listener = new DownloadListener2() {
		@Override
		public void onDownloadUpdate(DownloadTask task) {
			stopWhenIdle();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		DownloadManager2.getInstance().addListener(listener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// runs after the caller's main-thread work, so the task it started is already counted
		stopWhenIdle();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		DownloadManager2.getInstance().removeListener(listener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static int countActive() {
		int count = 0;
		for (DownloadTask task : DownloadManager2.getInstance().getTasks()) {
			if (task.getState() == DownloadTask.STATE_WAIT || task.getState() == DownloadTask.STATE_RUNNING) {
				count++;
			}
		}
		return count;
	}

	private void stopWhenIdle() {
		if (countActive() == 0) {
			stopSelf();
		}
	}
}
