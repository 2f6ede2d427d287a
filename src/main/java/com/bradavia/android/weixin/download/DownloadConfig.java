/*
 * Holds the download settings as fixed values, made only through DownloadConfigBuilder. The
 * builder collects a context, save directory, thread count and key provider, and build() fills in
 * a default directory before copying them into the config.
 */
package com.bradavia.android.weixin.download;

import android.content.Context;

/**
 * Settings of DownloadManager2: where files go, how many download at once, how tasks are keyed.
 */
public class DownloadConfig {

	private final Context context;
	private final String savePath;
	private final int threadCount;
	private final DownloadKeyProvider keyProvider;

	private DownloadConfig(DownloadConfigBuilder builder) {
		this.context = builder.context;
		this.savePath = builder.savePath;
		this.threadCount = builder.threadCount;
		this.keyProvider = builder.keyProvider;
	}

	public Context getContext() {
		return context;
	}

	public String getSavePath() {
		return savePath;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public DownloadKeyProvider getKeyProvider() {
		return keyProvider;
	}

	public static class DownloadConfigBuilder {

		private final Context context;
		private String savePath;
		/**
		 * Defaults to one worker thread; setThreadCount clamps anything below 1, so 0 or -5 also
		 * gives 1.
		 */
		private int threadCount = 1;
		private DownloadKeyProvider keyProvider;

		public DownloadConfigBuilder(Context context) {
			// Keeps the application context, so the config does not hold on to an activity passed
			// in.
			this.context = context.getApplicationContext();
		}

		public void setSavePath(String savePath) {
			this.savePath = savePath;
		}

		public void setThreadCount(int threadCount) {
			this.threadCount = Math.max(1, threadCount);
		}

		public void setUrlProvider(DownloadKeyProvider keyProvider) {
			this.keyProvider = keyProvider;
		}

		public DownloadConfig build() {
			// Without a set path, files go to the app's internal files directory.
			if (savePath == null) {
				savePath = context.getFilesDir().getAbsolutePath();
			}
			return new DownloadConfig(this);
		}
	}
}
