package com.bradavia.android.weixin.download;

/**
 * Hears one task, on the main thread. The manager calls onWait, onStart, onResume, onProgress,
 * onPause, onFinish, onError and onDelete; each of them hands on to its other name, so a listener
 * may implement either vocabulary (onFinish/onComplete/onDownloadCompleted are one event).
 */
public interface DownloadListener {

	default void onWait(DownloadTask task) {
		onDownloadAdded(task);
	}

	default void onStart(DownloadTask task) {
		onDownloadRunning(task);
	}

	default void onResume(DownloadTask task) {
		onDownloadRunning(task);
	}

	default void onProgress(DownloadTask task, long finishedBytes, long totalBytes) {
		onDownloadProgress(task, finishedBytes, totalBytes);
	}

	default void onPause(DownloadTask task) {
		onDownloadPaused(task);
	}

	default void onFinish(DownloadTask task) {
		onComplete(task);
	}

	default void onComplete(DownloadTask task) {
		onDownloadCompleted(task);
	}

	default void onCancel(DownloadTask task) {
		onDownloadCancelled(task);
	}

	default void onError(DownloadTask task) {
		onDownloadFailed(task);
	}

	default void onDelete(DownloadTask task) {
		onDownloadRemoved(task);
	}

	default void onDownloadAdded(DownloadTask task) {
	}

	default void onDownloadRunning(DownloadTask task) {
	}

	default void onDownloadProgress(DownloadTask task, long completed, long totalSize) {
	}

	default void onDownloadPaused(DownloadTask task) {
	}

	default void onDownloadCompleted(DownloadTask task) {
	}

	default void onDownloadCancelled(DownloadTask task) {
	}

	default void onDownloadFailed(DownloadTask task) {
	}

	default void onDownloadRemoved(DownloadTask task) {
	}
}
