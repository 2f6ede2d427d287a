/*
 * Supplies a download task's URL as its key, so tasks sharing one URL share one key.
 */
package com.bradavia.android.weixin.download.ui;

import com.bradavia.android.weixin.download.DownloadKeyProvider;
import com.bradavia.android.weixin.download.DownloadTask;

public class DownloadUrlProvider implements DownloadKeyProvider {

	@Override
	public String getKey(DownloadTask downloadTask) {
		return downloadTask.getUrl();
	}
}
