package com.bradavia.android.weixin.download;

/**
 * Gives the key that tells two downloads apart; DownloadManager2 stores it on each task it adds.
 */
public interface DownloadKeyProvider {

	String getKey(DownloadTask downloadTask);
}
