/*
 * Points the static ProjectConstants.Url.API_HOST at a local HttpServer for each test and restores
 * it afterwards. The handler decrypts each request's query values with CryptoUtil's TEA key,
 * answers qt 1308 with a fixed stamp of 100, and answers every other qt with the JSON held in
 * messages while recording it as qt:timestamp. sync() starts SystemMsgSync and waits for its
 * callback by idling the main looper. The test then reads the saved stamp from PreferenceHelper
 * and the kept rows from the DatabaseManager database.
 */
package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.sun.net.httpserver.HttpServer;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * System messages: the server time is fetched once, then messages are pulled from it and kept in
 * the database, a known message updated in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class SystemMsgSyncTest {

	private HttpServer server;
	/**
	 * The original host, kept so tearDown can put back the static value that setUp overwrites with
	 * the local server's address.
	 */
	private final String host = ProjectConstants.Url.API_HOST;
	/** the timestamp each message pull sent */
	private final List<String> pulledFrom = new ArrayList<String>();
	/**
	 * volatile because the server's handler thread reads it while the test thread replaces it
	 * between the two syncs.
	 */
	private volatile String messages;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, read back through getAddress() when API_HOST
		// is rebuilt.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String qt = null;
			String timestamp = null;
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				// Values are URL-decoded and then decrypted, so qt and timestamp compare as plain
				// text; a key with no '=' is decoded from an empty value.
				String value = CryptoUtil.decrypt(URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"), CryptoUtil.teaKey);
				if ("qt".equals(kv[0])) {
					qt = value;
				} else if ("timestamp".equals(kv[0])) {
					timestamp = value;
				}
			}
			String body;
			// qt 1308 asks the server time; its stamp of 100 is what the first message pull must
			// send as its timestamp.
			if ("1308".equals(qt)) {
				body = "{\"success\":true,\"data\":{\"stamp\":\"100\"}}";
			} else {
				// Locked because handler threads append while the test thread reads the list in
				// its final assertion.
				synchronized (pulledFrom) {
					pulledFrom.add(qt + ":" + timestamp);
				}
				body = messages;
			}
			byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		ProjectConstants.Url.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Empties the message table so the final count of three covers only this test's messages.
		DatabaseManager.getInstance().getDatabase().deleteAll(SystemMsgRespEntity.class);
	}

	@After
	public void tearDown() {
		server.stop(0);
		ProjectConstants.Url.API_HOST = host;
	}

	private void sync() throws InterruptedException {
		// A one-element array so the anonymous callback can set it; the loop below polls up to 400
		// times at 25 ms, about ten seconds, idling the main looper each pass so a callback posted
		// there can run.
		final boolean[] done = {false};
		SystemMsgSync.sync(RuntimeEnvironment.getApplication(), new SystemMsgSync.SyncCallback() {
			@Override
			public void onDone() {
				done[0] = true;
			}
		});
		for (int i = 0; i < 400 && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue("sync did not finish", done[0]);
	}

	@Test
	public void messagesArePulledFromTheServerTimeAndKeptOncePerId() throws Exception {
		messages = "{\"success\":true,\"data\":{\"timestamp\":\"200\",\"messageinfo\":["
				+ "{\"id\":5,\"title\":\"first\"},{\"id\":6,\"title\":\"second\"}]}}";
		sync();
		// After the first pull, the timestamp of the response, 200, is kept under
		// SERVER_TIME_STAMP and becomes the next pull's starting point.
		assertEquals("200", PreferenceHelper.getInstance().getString("SERVER_TIME_STAMP"));

		messages = "{\"success\":true,\"data\":{\"timestamp\":\"300\",\"messageinfo\":["
				+ "{\"id\":6,\"title\":\"second, edited\"},{\"id\":7,\"title\":\"third\"}]}}";
		sync();

		// the first pull starts at the server's time, the next at the stamp the first returned
		assertEquals("[1314:100, 1314:200]", pulledFrom.toString());
		// orderBy("id", false) reads the rows ascending by id, so they come back as 5, 6, 7.
		List<SystemMsgRespEntity> kept = DatabaseManager.getInstance().getDatabase()
				.findAll(Selector.from(SystemMsgRespEntity.class).orderBy("id", false));
		// Four messages came in over two pulls, but id 6 came twice: it is kept once, with the
		// edited title.
		assertEquals(3, kept.size());
		assertEquals("first", kept.get(0).getTitle());
		assertEquals("second, edited", kept.get(1).getTitle());
		assertEquals("third", kept.get(2).getTitle());
		assertEquals("300", PreferenceHelper.getInstance().getString("SERVER_TIME_STAMP"));
	}
}
