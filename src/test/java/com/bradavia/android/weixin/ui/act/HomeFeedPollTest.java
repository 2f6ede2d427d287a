package com.bradavia.android.weixin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.LoginRequest2;
import com.bradavia.android.weixin.util.VoteCacheManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Voting in the poll row the stand-in puts on top of the home feed's first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class HomeFeedPollTest {

	/** The login and the vote cache are kept in statics, which would outlast this test. */
	@After
	public void forget() throws Exception {
		UserManager.logout(RuntimeEnvironment.getApplication());
		Field cache = VoteCacheManager.class.getDeclaredField("voteCache");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	@Test
	public void votingInTheFeedPollShowsTheStandInCountsAndStaysVoted() throws Exception {
		MainActivity main = AppStartTest.start(false);
		AppStartTest.waitForTitles(main, 1);
		login();
		ListView list = (ListView) main.findViewById(R.id.lsv_load_more);
		ArticleListAdapter feed = AppStartTest.feed(main);
		int at = 0;
		while (!(feed.getItem(at) instanceof TopVoteItemRespEntity)) {
			at++;
		}
		View row = feed.getView(at, null, list);
		assertEquals("--%手机", text(row, R.id.txv_vote_op_left));
		row.findViewById(R.id.lin_vote_left).performClick();
		for (int i = 0; i < 300 && VoteCacheManager.findVoteById(1) == null; i++) {
			AppStartTest.idle();
		}
		// 手机 3 + the new vote against 电脑 1, as the stand-in's answer counts them (报纸 has none)
		row = feed.getView(at, null, list);
		assertEquals("80.0%手机", text(row, R.id.txv_vote_op_left));
		assertEquals(View.VISIBLE, row.findViewById(R.id.imv_vote_left).getVisibility());
		assertEquals("11", VoteCacheManager.findVoteById(1).getOptionId());
		assertFalse(row.findViewById(R.id.lin_vote_right).hasOnClickListeners());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void login() throws Exception {
		final boolean[] done = {false};
		new HttpRequest().setRequest(new LoginRequest2("13800000000", "123456", null, 1)).setListener(new HttpRequest.ResponseCallback() {
			@Override
			public void onResponse(int tag, String raw, RespondEntity entity, Object data, VolleyError error, Object... args) {
				done[0] = UserManager.login(RuntimeEnvironment.getApplication(), raw);
			}
		}).execute();
		for (int i = 0; i < 200 && !done[0]; i++) {
			AppStartTest.idle();
		}
		assertTrue(UserManager.isLogin());
	}
}
