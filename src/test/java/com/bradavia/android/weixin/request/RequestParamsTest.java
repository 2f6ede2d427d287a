package com.bradavia.android.weixin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.util.CryptoUtil;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.tandy.android.fw2.utils.digest.HashUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters the API jobs rest on: a request handed to net.HttpRequest the way the screens
 * hand it, paging (pi/ps) and the user's sign.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class RequestParamsTest {

	private HttpServer server;
	private final String host = ProjectConstants.Url.API_HOST;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		ProjectConstants.Url.API_HOST = host;
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	/** Starts a server on this machine that answers every request with the given status and body. */
	private Map<String, String> serve(final int status, final String body) throws Exception {
		final Map<String, String> received = new HashMap<String, String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			synchronized (received) {
				for (String pair : query.split("&")) {
					String[] kv = pair.split("=", 2);
					received.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
			}
			byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		ProjectConstants.Url.API_HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return received;
	}

	private static class Answer implements HttpRequest.ResponseCallback {
		boolean called;
		int tag;
		RespondEntity entity;
		Object data;

		@Override
		public void onResponse(int tag, String response, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
			this.called = true;
			this.tag = tag;
			this.entity = respondEntity;
			this.data = data;
		}
	}

	private static void await(Answer answer) throws InterruptedException {
		for (int i = 0; i < 200 && !answer.called; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue("no answer", answer.called);
	}

	@Test
	public void bannerListTravelsEncryptedAndItsAnswerIsParsed() throws Exception {
		Map<String, String> received = serve(200,
				"{\"success\":true,\"code\":1,\"total\":1,\"data\":[{\"id\":\"9\",\"title\":\"t\",\"operate\":11}]}");
		Answer answer = new Answer();
		// the loading screen's form: the request handed in through setArgs
		new HttpRequest().setArgs(new BannerRequest(5))
				.setResponseType(new TypeToken<List<BannerItemResEntity>>() {}.getType())
				.setCallback(answer).execute();
		await(answer);

		assertEquals(1304, answer.tag);
		assertTrue(answer.entity.isSuccess());
		List<?> banners = (List<?>) answer.data;
		assertEquals(1, banners.size());
		assertEquals("t", ((BannerItemResEntity) banners.get(0)).getTitle());
		// the banner kind the loading screen asks for reaches the server
		assertEquals("1304", CryptoUtil.decrypt(received.get("qt"), CryptoUtil.teaKey));
		assertEquals("5", CryptoUtil.decrypt(received.get("type"), CryptoUtil.teaKey));
	}

	@Test
	public void pagingSendsPageIndexAndDefaultsPageSizeToTwenty() {
		Map<String, String> first = new SearchRequest("news", 0).getRequestParams();
		assertEquals("0", first.get("pi"));
		assertEquals("20", first.get("ps"));
		assertEquals("news", first.get("searchkey"));

		// the search screens ask for three hits through the same rule, under their own qt
		Map<String, String> three = new ArticleSearchRequest("news", 0, 3).getRequestParams();
		assertEquals("1007", three.get("qt"));
		assertEquals("3", three.get("ps"));

		Map<String, String> later = new ArticlesByCidRequest("12", 4).getRequestParams();
		assertEquals("4", later.get("pi"));
		assertEquals("20", later.get("ps"));
		assertEquals("12", later.get("cid"));
	}

	@Test
	public void signIsTheHashOfTheUsersOpenFieldsAndTheTime() {
		UserManager.getUserInfo().setUid(7);
		UserManager.getUserInfo().setToken("tk");
		UserManager.getUserInfo().setOpenuid("ou");
		UserManager.getUserInfo().setNickname("nick");
		UserManager.getUserInfo().setAvatarurl("http://a/1.png");
		UserManager.getUserInfo().setGender("1");
		UserManager.getUserInfo().setOpentoken("ot");
		UserManager.getUserInfo().setOpenplatform("wx");

		long before = System.currentTimeMillis() / 1000;
		Map<String, String> params = new SignedPageRequest(2).getRequestParams();
		long after = System.currentTimeMillis() / 1000;

		String sign = params.get("sign");
		String head = "ou" + "nick" + "http://a/1.png" + "1" + "ot" + "wx";
		assertTrue(sign.equals(HashUtils.hash(head + before + "YOUR_SIGN_SECRET"))
				|| sign.equals(HashUtils.hash(head + after + "YOUR_SIGN_SECRET")));
		assertEquals("2", params.get("pi"));
	}

	@Test
	public void userRequestIsSignedOnlyWhileLoggedIn() {
		assertFalse(UserManager.isLogin());
		assertNull(new UserIdRequest(3).getRequestParams().get("sign"));

		UserManager.getUserInfo().setUid(7);
		UserManager.getUserInfo().setToken("tk");
		assertTrue(UserManager.isLogin());
		assertNotNull(new UserIdRequest(3).getRequestParams().get("sign"));
	}
}
