/*
 * Caches article images as files in an articleImage folder under the app cache dir and reports
 * each file path to a listener on the main thread. loadImage posts the path at once if the file is
 * readable. Otherwise, when image loading is enabled, it downloads the file on a two-thread pool
 * and posts the path after the attempt. loadImage always returns null, so results arrive only
 * through the listener.
 */
package com.bradavia.android.weixin.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Custom image cache
 */
public class ImageCache {

    /**
     * Created lazily by the first getInstance call.
     */
    private static ImageCache instance;
    private ExecutorService executor = null;

    private ImageCache() {

    }

    public static ImageCache getInstance() {
        if (ValidateUtils.isNull(instance)) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * The pool of two threads is created on first use. After shutdown clears it, the next call
     * creates a new one.
     */
    public ExecutorService getExecutor() {
        synchronized (ExecutorService.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
        }
        return executor;
    }

    /**
     * The second argument carries the local file path, not an image.
     */
    public interface ImageLoadListener {
        void onImageLoader(String url, String bitmap);
    }

    public Bitmap loadImage(final String url, final ImageLoadListener listener) {
        final String path = getCachePath(url);

        // Bound to the main looper, so the listener runs on the UI thread even when the message is
        // sent from a pool thread.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listener.onImageLoader(url, (String)msg.obj);

            }
        };

        File file = new File(path);
        // A cache hit is posted rather than called directly, so the listener runs after loadImage
        // has returned.
        if (file.exists() && file.canRead()) {
            Message msg = handler.obtainMessage();
            msg.obj = path;
            handler.sendMessage(msg);
            return null;
        }

        // With loading disabled and no cached file, the listener is never called.
        if (ImageLoadConfig.isImageLoadEnabled()) {
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    downloadImage(url, path);

                    // The path is posted whether or not the download succeeded, so the listener
                    // should check that the file exists.
                    Message msg = handler.obtainMessage();
                    msg.obj = path;
                    handler.sendMessage(msg);
                }
            });
        }
        return null;
    }

    /**
     * Streams the body into the file with 5 second connect and read timeouts. Returns true when
     * the whole body is written; any exception deletes the file and returns false.
     */
    private boolean downloadImage(String url, String path) {
        File file = new File(path);
        HttpURLConnection urlConn = null;
        try {
            URL myFileUrl = new URL(url);
            // Conn http
            urlConn = (HttpURLConnection) myFileUrl.openConnection();
            // Set timeout when connecting
            urlConn.setConnectTimeout(5000);
            // Set timeout when reading
            urlConn.setReadTimeout(5000);
            // Allow Input
            urlConn.setDoInput(true);
            // Connect
            urlConn.connect();
            // Read input stream
            InputStream inputStream = urlConn.getInputStream();
            InputStream is = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1444];
            int length = 0;
            int totalLength = 0;
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            while ((length = is.read(buffer)) != -1) {
                totalLength += length;
                bos.write(buffer, 0, length);
            }
            is.close();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // a download cut off part way leaves no file that later loads would take as the image
            file.delete();
            return false;
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }

    public String getCachePath(String url) {
        String path = "";
        if (ValidateUtils.isEmpty(url)) {
            return path;
        }
        // Generate filename
        String fileName = String.valueOf(url.hashCode());
        // The name is the decimal hashCode of the URL, which may start with a minus sign. Only
        // .jpg and .gif URLs keep an extension, so a URL ending .png gets a bare number.
        if (url.endsWith(".jpg")) {
            fileName += ".jpg";
        } else if (url.endsWith(".gif")) {
            fileName += ".gif";
        }
        // The folder is created as a side effect of computing the path.
        String cachePath = ProjectApplication.getAppContext().getCacheDir().getAbsolutePath().concat(File.separator).concat("articleImage");
        if (!new File(cachePath).exists()) {
            new File(cachePath).mkdirs();
        }
        path = cachePath.concat(File.separator).concat(fileName);
        return path;
    }

    /**
     * 关闭线程池
     */
    public synchronized void shutdown() {
        // shutdownNow interrupts downloads in progress. Clearing the field lets getExecutor build
        // a fresh pool later.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
