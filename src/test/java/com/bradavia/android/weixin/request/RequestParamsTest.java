/*
 * Checks the query parameters that several request classes build, without sending anything.
 * tearDown logs out after every test, so the user fields the sign tests set do not carry over.
 */
package com.bradavia.android.weixin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradavia.android.weixin.net.UserManager;
import com.tandy.android.fw2.utils.digest.HashUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The parameters the API jobs rest on: paging (pi/ps) and the user's sign.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class RequestParamsTest {

	@After
	public void tearDown() {
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void pagingSendsPageIndexAndDefaultsPageSizeToTwenty() {
		// Page index 0 with no size given yields ps "20".
		Map<String, String> first = new SearchRequest("news", 0).getRequestParams();
		assertEquals("0", first.get("pi"));
		assertEquals("20", first.get("ps"));
		assertEquals("news", first.get("searchkey"));

		// the search screens ask for three hits through the same rule, under their own qt
		Map<String, String> three = new ArticleSearchRequest("news", 0, 3).getRequestParams();
		assertEquals("1007", three.get("qt"));
		assertEquals("3", three.get("ps"));

		// A request by cid also falls back to the page size of 20.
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

		// The sign uses the time in whole seconds. Reading the clock before and after allows for
		// the second changing during the call, so either value may be the one hashed.
		long before = System.currentTimeMillis() / 1000;
		Map<String, String> params = new SignedPageRequest(2).getRequestParams();
		long after = System.currentTimeMillis() / 1000;

		String sign = params.get("sign");
		// The hashed text is openuid, nickname, avatar URL, gender, open token and open platform
		// joined without separators, then the seconds, then the secret; uid and token are left
		// out.
		String head = "ou" + "nick" + "http://a/1.png" + "1" + "ot" + "wx";
		assertTrue(sign.equals(HashUtils.hash(head + before + "YOUR_SIGN_SECRET"))
				|| sign.equals(HashUtils.hash(head + after + "YOUR_SIGN_SECRET")));
		assertEquals("2", params.get("pi"));
	}

	@Test
	public void userRequestIsSignedOnlyWhileLoggedIn() {
		// Relies on the logout in tearDown; nothing has set a uid or token yet.
		assertFalse(UserManager.isLogin());
		assertNull(new UserIdRequest(3).getRequestParams().get("sign"));

		// A uid and a token alone are enough for isLogin to be true and for the sign to be added.
		UserManager.getUserInfo().setUid(7);
		UserManager.getUserInfo().setToken("tk");
		assertTrue(UserManager.isLogin());
		assertNotNull(new UserIdRequest(3).getRequestParams().get("sign"));
	}
}
