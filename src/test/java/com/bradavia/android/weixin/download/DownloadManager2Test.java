/*
 * Runs DownloadManager2 against a local HttpServer that serves a fixed 150000-byte body at
 * /files/app.apk. Each test starts a task, then idles the main looper and sleeps until a recorded
 * event or the button text shows the end, for up to about 5 seconds. The tests check the saved
 * file and its counters, the error path for a path the server does not serve, and that a
 * DownloadButtonListener switches its button text and launches the installer.
 */
package com.bradavia.android.weixin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.bradavia.android.weixin.download.ui.DownloadButtonListener;
import com.bradavia.android.weixin.download.ui.DownloadUrlProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class DownloadManager2Test {

    private HttpServer server;
    private byte[] apk;
    private File saveDir;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws IOException {
        apk = new byte[150000];
        // A fixed seed gives the same bytes on every run, and random content makes a truncated or
        // reordered file fail the byte comparison.
        new Random(7).nextBytes(apk);
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The length is sent up front, and getTotalBytes is later checked against it.
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        saveDir = new File(context.getFilesDir(), "download");
        initManager(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Called again in the first test to stand for a restart, with a fresh config over the same
     * save directory.
     */
    private void initManager(Context context) {
        DownloadConfig.DownloadConfigBuilder builder = new DownloadConfig.DownloadConfigBuilder(context);
        builder.setSavePath(saveDir.getAbsolutePath());
        builder.setThreadCount(2);
        builder.setUrlProvider(new DownloadUrlProvider());
        DownloadManager2.getInstance().init(builder.build());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DownloadListener recorder() {
        return new DownloadListener() {
            @Override
            public void onStart(DownloadTask task) {
                events.add("start");
            }

            @Override
            public void onProgress(DownloadTask task, long progress, long max) {
                events.add("progress");
            }

            @Override
            public void onComplete(DownloadTask task) {
                events.add("complete");
            }

            @Override
            public void onError(DownloadTask task) {
                events.add("error");
            }
        };
    }

    private void idleUntil(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            // Idling runs the work queued on the main looper, so callbacks delivered through it
            // reach events, while the sleep gives the download threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void downloadsToTheSavePathAndRemembersTheFinishedTask() throws Exception {
        final List<DownloadTask> updates = new ArrayList<DownloadTask>();
        DownloadManager2.getInstance().register(new DownloadListener2() {
            @Override
            public void onDownloadUpdate(DownloadTask task) {
                updates.add(task);
            }
        });
        DownloadTask task = new DownloadTask();
        task.setId("105");
        // The query string is not part of the HTTP path, so the /files/app.apk context still
        // serves this URL.
        task.setUrl(url("/files/app.apk?from=list"));
        DownloadManager2.getInstance().startDownload(task, recorder());

        idleUntil("complete");

        // The test expects status 16 once complete has fired.
        assertEquals(16, task.getStatus());
        assertEquals(apk.length, task.getTotalBytes());
        assertEquals(apk.length, task.getFinishedBytes());
        // The saved name is the task id, an underscore and the URL's last path segment without its
        // query: 105_app.apk.
        assertEquals(new File(saveDir, "105_app.apk").getAbsolutePath(), task.getFilePath());
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getFilePath()).toPath()));
        assertEquals("start", events.get(0));
        assertTrue(events.contains("progress"));
        assertFalse(events.contains("error"));
        assertFalse(updates.isEmpty());
        // The key is the full URL, query included.
        assertEquals(task.getUrl(), task.getKey());

        // after a restart the finished task is found again by its id
        initManager(RuntimeEnvironment.getApplication());
        DownloadTask found = DownloadManager2.getInstance().findTask("105");
        assertNotNull(found);
        // The reloaded task reports state 16 and the same path through getState and getSavePath.
        assertEquals(16, found.getState());
        assertEquals(task.getFilePath(), found.getSavePath());
    }

    @Test
    public void aFailingUrlEndsInTheErrorState() throws Exception {
        DownloadTask task = new DownloadTask();
        task.setId("7");
        // No context covers /files/missing.apk, so HttpServer answers 404, and the task must end
        // in error without completing.
        task.setUrl(url("/files/missing.apk"));
        DownloadManager2.getInstance().addTask(task, recorder());

        idleUntil("error");

        assertTrue(events.contains("error"));
        assertFalse(events.contains("complete"));
        // The test expects state 32 for the task after the error.
        assertEquals(32, DownloadManager2.getInstance().getTask("7").getState());
    }

    @Test
    public void theAppButtonShowsTheFinishAndPromptsTheInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Button button = new Button(context);
        DownloadTask task = new DownloadTask();
        task.setId("33");
        task.setUrl(url("/files/app.apk"));
        DownloadManager2.getInstance().addTask(task, new DownloadButtonListener(button, task.getUrl()));

        // Polls for the button text 完成 the same way idleUntil polls for events.
        for (int i = 0; i < 200 && !"完成".equals(button.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("完成", button.getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        // The APK MIME type is what the package installer's intent matches on.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path must be the saved file's path.
        assertEquals(task.getFilePath(), install.getData().getPath());
    }
}
