package com.bradavia.android.weixin.download;

/**
 * Hears every change of every task (state or progress), on the main thread. The manager calls
 * onDownloadUpdate; a listener may implement either name.
 */
public interface DownloadListener2 {

	default void onDownloadUpdate(DownloadTask task) {
		onDownloadChanged(task);
	}

	default void onDownloadChanged(DownloadTask task) {
	}
}
