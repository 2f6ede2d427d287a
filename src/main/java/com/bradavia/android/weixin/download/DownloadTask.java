/*
 * Holds one download's description and its live progress. The description fields are plain values
 * that DownloadManager2 copies to and from preferences, while state and sizes are written by its
 * worker threads and read on the main thread.
 */
package com.bradavia.android.weixin.download;

/**
 * One download: what it fetches, where the file goes, its state and progress. The app tells tasks
 * apart by id; state codes are the STATE_* constants (2 running, 4 paused, 16 finished, 32 failed).
 */
public class DownloadTask {

	/**
	 * The codes are distinct powers of two.
	 */
	public static final int STATE_WAIT = 1;
	public static final int STATE_RUNNING = 2;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_FINISHED = 16;
	public static final int STATE_FAILED = 32;

	private String id;
	private String key;
	private String url;
	private String name;
	private String title;
	private String icon;
	private String thumbUrl;
	private String version;
	private String pkgName;
	private String filePath;
	/**
	 * Volatile so a value a worker writes is seen by the main thread without locking.
	 */
	private volatile int state;
	private volatile long downloadedSize;
	private volatile long totalSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		// Falls back to the URL when no key was set, e.g. with no key provider configured.
		return key != null ? key : url;
	}

	/**
	 * Package-private, set by the manager from the config's key provider.
	 */
	void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDownloadUrl(String url) {
		setUrl(url);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getSavePath() {
		return getFilePath();
	}

	/**
	 * Package-private; the manager sets it at the first enqueue and on reload from preferences.
	 */
	void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getState() {
		return state;
	}

	public int getStatus() {
		return getState();
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public long getCompletedSize() {
		return getDownloadedSize();
	}

	public long getFinishedBytes() {
		return getDownloadedSize();
	}

	/**
	 * Package-private, so callers outside the package can only read the sizes.
	 */
	void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getTotalBytes() {
		return getTotalSize();
	}

	void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
