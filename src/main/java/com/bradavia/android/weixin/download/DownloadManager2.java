/*
 * Keeps one table of download tasks keyed by id, runs each started task as a Worker on a fixed
 * thread pool, and posts every change to the task's own DownloadListener and to each
 * DownloadListener2 on the main looper. init must come first: it sets the config, replaces the
 * pool and reloads the table from preferences, and without it enqueue marks tasks failed. The
 * object's monitor guards the task, listener and worker maps; callbacks are posted outside it.
 */
package com.bradavia.android.weixin.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradavia.android.weixin.download.ui.DownloadFileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the URLs the app hands it with HttpURLConnection on a pool of config.getThreadCount()
 * worker threads, into config.getSavePath(). Tasks are found by id and kept in preferences, so a
 * finished or paused download is still known after a restart. Listeners hear of every change on
 * the main thread. The methods under several names are one operation each.
 */
public class DownloadManager2 {

	private static final String PREF_NAME = "DownloadManager2";
	private static final String PREF_TASKS = "tasks";
	private static final int BUFFER_SIZE = 8192;
	/**
	 * Least milliseconds between two progress callbacks of one download.
	 */
	private static final long PROGRESS_INTERVAL = 300;
	private static final int TIMEOUT = 15000;

	private static DownloadManager2 instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Insertion-ordered, so getTasks and the saved list keep first-added order; putting a task
	 * under a known id keeps that id's place.
	 */
	private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
	private final Map<String, DownloadListener> taskListeners = new HashMap<String, DownloadListener>();
	/**
	 * The Worker queued or running for each id; stopWorker takes it out and flags it.
	 */
	private final Map<String, Worker> workers = new HashMap<String, Worker>();
	/**
	 * Copy-on-write so the main thread can loop over it while other threads add or remove.
	 */
	private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<DownloadListener2>();
	private DownloadConfig config;
	private ExecutorService executor;

	private DownloadManager2() {
	}

	public static synchronized DownloadManager2 getInstance() {
		if (instance == null) {
			instance = new DownloadManager2();
		}
		return instance;
	}

	public synchronized void init(DownloadConfig config) {
		this.config = config;
		// Shutting down the old pool lets workers already in it run on; the table is then rebuilt
		// from preferences alone.
		if (executor != null) {
			executor.shutdown();
		}
		executor = Executors.newFixedThreadPool(config.getThreadCount());
		tasks.clear();
		loadTasks();
	}

	// ------------------------------------------------------------------ tasks

	public synchronized DownloadTask getTask(String id) {
		return id == null ? null : tasks.get(id);
	}

	public DownloadTask findTask(String id) {
		return getTask(id);
	}

	public synchronized List<DownloadTask> getTasks() {
		return new ArrayList<DownloadTask>(tasks.values());
	}

	public void addTask(DownloadTask task) {
		addTask(task, null);
	}

	/**
	 * Queues the task and binds the listener to it. A task already running or waiting keeps on and
	 * only gets the new listener; a finished one is left as it is; any other task (new, paused,
	 * failed) starts downloading, taking the place of a task with the same id.
	 */
	public void addTask(DownloadTask task, DownloadListener listener) {
		if (task == null || TextUtils.isEmpty(task.getId())) {
			return;
		}
		boolean start;
		synchronized (this) {
			DownloadTask known = tasks.get(task.getId());
			// Another object with this id that is waiting or running stays in place and only gets
			// the new listener, e.g. a second addTask for id 7 while 7 downloads.
			if (known != null && known != task && isActive(known)) {
				task = known;
			}
			if (listener != null) {
				taskListeners.put(task.getId(), listener);
			}
			start = task.getState() != DownloadTask.STATE_FINISHED && !isActive(task);
			if (start) {
				if (known != null && known != task) {
					// Flag any worker still recorded under this id before the new object takes it.
					stopWorker(known.getId());
				}
				tasks.put(task.getId(), task);
				if (config != null && config.getKeyProvider() != null) {
					task.setKey(config.getKeyProvider().getKey(task));
				}
			}
		}
		if (start) {
			enqueue(task, false);
		} else if (task.getState() == DownloadTask.STATE_FINISHED) {
			notifyFinish(task);
		}
	}

	public void startTask(DownloadTask task, DownloadListener listener) {
		addTask(task, listener);
	}

	public void startDownload(DownloadTask task, DownloadListener listener) {
		addTask(task, listener);
	}

	public synchronized void bindListener(DownloadTask task, DownloadListener listener) {
		if (task != null && task.getId() != null) {
			taskListeners.put(task.getId(), listener);
		}
	}

	public void pauseTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		synchronized (this) {
			if (!isActive(task)) {
				return;
			}
			// Flag first: the worker checks the flag under this monitor, so it cannot overwrite
			// PAUSED with FINISHED or FAILED, and its read loop quits at the next chunk.
			stopWorker(task.getId());
			task.setState(DownloadTask.STATE_PAUSED);
			saveTasks();
		}
		notifyEvent(task, Event.PAUSE);
	}

	public void resumeTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		synchronized (this) {
			// Only the object held in the table resumes; the worker then asks for the rest of the
			// file on disk with a Range header.
			if (isActive(task) || task.getState() == DownloadTask.STATE_FINISHED || tasks.get(task.getId()) != task) {
				return;
			}
		}
		enqueue(task, true);
	}

	/**
	 * Stops the task and forgets it; a file left on disk stays there.
	 */
	public void removeTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		synchronized (this) {
			if (tasks.get(task.getId()) != task) {
				return;
			}
			stopWorker(task.getId());
			tasks.remove(task.getId());
			saveTasks();
		}
		notifyEvent(task, Event.DELETE);
		final String id = task.getId();
		final DownloadListener bound;
		synchronized (this) {
			bound = taskListeners.get(id);
		}
		// The DELETE event was posted first and the main looper runs posts in order, so the bound
		// listener still gets onDelete; the identity check spares a listener bound again
		// meanwhile.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (DownloadManager2.this) {
					if (taskListeners.get(id) == bound) {
						taskListeners.remove(id);
					}
				}
			}
		});
	}

	// ------------------------------------------------------------------ listeners

	public void addListener(DownloadListener2 listener) {
		// Skipping a listener already present keeps it from hearing each event twice.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void registerListener(DownloadListener2 listener) {
		addListener(listener);
	}

	public void register(DownloadListener2 listener) {
		addListener(listener);
	}

	public void removeListener(DownloadListener2 listener) {
		listeners.remove(listener);
	}

	public void unregisterListener(DownloadListener2 listener) {
		removeListener(listener);
	}

	public void unregister(DownloadListener2 listener) {
		removeListener(listener);
	}

	// ------------------------------------------------------------------ work

	private static boolean isActive(DownloadTask task) {
		return task.getState() == DownloadTask.STATE_WAIT || task.getState() == DownloadTask.STATE_RUNNING;
	}

	private void enqueue(DownloadTask task, boolean resumed) {
		Worker worker = new Worker(task, resumed);
		synchronized (this) {
			if (config == null || executor == null) {
				task.setState(DownloadTask.STATE_FAILED);
				worker = null;
			} else {
				// The path is fixed at the first enqueue, so every resume appends to the same
				// file.
				if (task.getFilePath() == null) {
					task.setFilePath(new File(config.getSavePath(), fileName(task)).getAbsolutePath());
				}
				task.setState(DownloadTask.STATE_WAIT);
				workers.put(task.getId(), worker);
				saveTasks();
			}
		}
		if (worker == null) {
			notifyEvent(task, Event.ERROR);
			return;
		}
		notifyEvent(task, Event.WAIT);
		// WAIT is posted before the worker can post START, and the main looper keeps that order.
		executor.execute(worker);
	}

	private static String fileName(DownloadTask task) {
		// If the URL yields the name a.apk, id 7 gives 7_a.apk; if it yields none, the file is
		// named 7.
		String name = DownloadFileUtils.getFileNameFromUrl(task.getUrl());
		// The task's id comes first, so two URLs that end alike never share one file.
		return TextUtils.isEmpty(name) ? task.getId() : task.getId() + "_" + name;
	}

	private void stopWorker(String id) {
		Worker worker = workers.remove(id);
		if (worker != null) {
			worker.stopped = true;
		}
	}

	private class Worker implements Runnable {

		private final DownloadTask task;
		private final boolean resumed;
		/**
		 * Volatile because download reads it in its loop without the monitor.
		 */
		volatile boolean stopped;

		Worker(DownloadTask task, boolean resumed) {
			this.task = task;
			this.resumed = resumed;
		}

		@Override
		public void run() {
			synchronized (DownloadManager2.this) {
				// A pause or removal before the pool reached this worker leaves the task as that
				// call set it.
				if (stopped) {
					return;
				}
				task.setState(DownloadTask.STATE_RUNNING);
			}
			notifyEvent(task, resumed ? Event.RESUME : Event.START);
			boolean done = false;
			try {
				done = download();
			} catch (IOException e) {
				done = false;
			} catch (RuntimeException e) {
				done = false;
			}
			Event event;
			synchronized (DownloadManager2.this) {
				if (stopped) {
					// paused or removed meanwhile: that call has told the listeners
					return;
				}
				// Only a worker that was not stopped drops its own entry; a stopped one was
				// already taken out by stopWorker.
				workers.remove(task.getId());
				task.setState(done ? DownloadTask.STATE_FINISHED : DownloadTask.STATE_FAILED);
				event = done ? Event.FINISH : Event.ERROR;
				saveTasks();
			}
			notifyEvent(task, event);
		}

		private boolean download() throws IOException {
			File file = new File(task.getFilePath());
			File parent = file.getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
				return false;
			}
			// Bytes already on disk are the resume point: with 400 saved, the request asks for
			// bytes=400-.
			long offset = file.isFile() ? file.length() : 0;
			HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (offset > 0) {
				connection.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			InputStream in = null;
			OutputStream out = null;
			try {
				// On 206 the total is offset plus the rest, e.g. 400 + 600 = 1000. On 200 the
				// whole file came, so it is rewritten from 0. On 416 the file is deleted and
				// fetched once more without Range, as offset is then 0; any other code fails.
				int code = connection.getResponseCode();
				if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
					task.setTotalSize(offset + connection.getContentLength());
				} else if (code == HttpURLConnection.HTTP_OK) {
					offset = 0;
					task.setTotalSize(connection.getContentLength());
				} else if (code == 416 && offset > 0 && file.delete()) {
					// the range starts at or past the end of the file on disk, so fetch it whole again
					return download();
				} else {
					return false;
				}
				// Progress starts at the bytes on disk, so a resume reports 400 of 1000 before
				// reading.
				task.setDownloadedSize(offset);
				in = connection.getInputStream();
				out = new FileOutputStream(file, offset > 0);
				byte[] buffer = new byte[BUFFER_SIZE];
				// At 0 the first chunk reports at once; after that at most once per interval.
				long lastNotify = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					// A chunk read after a pause or removal is dropped, not written.
					if (stopped) {
						return false;
					}
					out.write(buffer, 0, count);
					task.setDownloadedSize(task.getDownloadedSize() + count);
					long now = System.currentTimeMillis();
					if (now - lastNotify >= PROGRESS_INTERVAL) {
						lastNotify = now;
						notifyEvent(task, Event.PROGRESS);
					}
				}
				// An unknown length (getContentLength gives -1) becomes the bytes received, so
				// such a download counts as whole.
				if (task.getTotalSize() <= 0) {
					task.setTotalSize(task.getDownloadedSize());
				}
				// A short body fails and the partial file stays for the next resume.
				if (task.getDownloadedSize() != task.getTotalSize()) {
					return false;
				}
				// The throttle may have skipped the last count, so the full size is reported once
				// more.
				notifyEvent(task, Event.PROGRESS);
				return true;
			} finally {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
				connection.disconnect();
			}
		}
	}

	// ------------------------------------------------------------------ notification

	private enum Event {
		WAIT, START, RESUME, PROGRESS, PAUSE, FINISH, ERROR, DELETE
	}

	private void notifyFinish(DownloadTask task) {
		notifyEvent(task, Event.FINISH);
	}

	/**
	 * The listener and the progress values are read when the post runs, so a listener bound
	 * meanwhile still hears it and the counts are the latest; the task's own listener comes before
	 * the global ones.
	 */
	private void notifyEvent(final DownloadTask task, final Event event) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				DownloadListener listener;
				synchronized (DownloadManager2.this) {
					listener = taskListeners.get(task.getId());
				}
				if (listener != null) {
					switch (event) {
						case WAIT:
							listener.onWait(task);
							break;
						case START:
							listener.onStart(task);
							break;
						case RESUME:
							listener.onResume(task);
							break;
						case PROGRESS:
							listener.onProgress(task, task.getDownloadedSize(), task.getTotalSize());
							break;
						case PAUSE:
							listener.onPause(task);
							break;
						case FINISH:
							listener.onFinish(task);
							break;
						case ERROR:
							listener.onError(task);
							break;
						case DELETE:
							listener.onDelete(task);
							break;
					}
				}
				for (DownloadListener2 listener2 : listeners) {
					listener2.onDownloadUpdate(task);
				}
			}
		});
	}

	// ------------------------------------------------------------------ storage

	private SharedPreferences preferences() {
		return config.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Every caller holds the monitor, so the table cannot change during the loop.
	 */
	private void saveTasks() {
		if (config == null) {
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (DownloadTask task : tasks.values()) {
				JSONObject json = new JSONObject();
				// JSONObject.put with a null value removes the key, so loadTasks's null fallback
				// reads such a field back as null.
				json.put("id", task.getId());
				json.put("key", task.getKey());
				json.put("url", task.getUrl());
				json.put("name", task.getName());
				json.put("title", task.getTitle());
				json.put("icon", task.getIcon());
				json.put("thumbUrl", task.getThumbUrl());
				json.put("version", task.getVersion());
				json.put("pkgName", task.getPkgName());
				json.put("filePath", task.getFilePath());
				json.put("state", task.getState());
				json.put("downloadedSize", task.getDownloadedSize());
				json.put("totalSize", task.getTotalSize());
				array.put(json);
			}
		} catch (JSONException e) {
			// On a JSON error nothing is written and the earlier saved list stays.
			return;
		}
		preferences().edit().putString(PREF_TASKS, array.toString()).apply();
	}

	/**
	 * Tasks that were running when the app stopped come back paused; a finished task whose file is
	 * gone is dropped.
	 */
	private void loadTasks() {
		try {
			JSONArray array = new JSONArray(preferences().getString(PREF_TASKS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				DownloadTask task = new DownloadTask();
				task.setId(json.optString("id", null));
				task.setKey(json.optString("key", null));
				task.setUrl(json.optString("url", null));
				task.setName(json.optString("name", null));
				task.setTitle(json.optString("title", null));
				task.setIcon(json.optString("icon", null));
				task.setThumbUrl(json.optString("thumbUrl", null));
				task.setVersion(json.optString("version", null));
				task.setPkgName(json.optString("pkgName", null));
				task.setFilePath(json.optString("filePath", null));
				// A missing state reads as 0, which matches no STATE_* constant.
				task.setState(json.optInt("state"));
				task.setDownloadedSize(json.optLong("downloadedSize"));
				task.setTotalSize(json.optLong("totalSize"));
				// No worker outlives the process, so waiting or running tasks come back paused.
				if (isActive(task)) {
					task.setState(DownloadTask.STATE_PAUSED);
				}
				boolean fileGone = task.getFilePath() == null || !new File(task.getFilePath()).isFile();
				if (task.getId() != null && !(task.getState() == DownloadTask.STATE_FINISHED && fileGone)) {
					tasks.put(task.getId(), task);
				}
			}
		} catch (JSONException e) {
			// One malformed entry discards the whole list, including tasks already read.
			tasks.clear();
		}
	}
}
