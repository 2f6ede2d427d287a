/*
 * Opens FindMicroNoDetailFragment for account 103 inside DetailFragmentActivity and checks the
 * title, the category and follower line, the four latest articles and the like bar. It reuses open
 * and idle from SearchJobsTest, so the fragment class and its arguments travel in the activity's
 * intent.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.idle;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class MicroNoDetailJobsTest {

	@Test
	public void theProfilePageShowsTheAccountAndItsLatestArticles() throws Exception {
		Bundle args = new Bundle();
		// The account id goes in as a fragment argument; 103 picks the account whose title,
		// follower line and articles are expected below.
		args.putInt("KEY_MICRONO_WXUSERID", 103);
		DetailFragmentActivity page = open(FindMicroNoDetailFragment.class, args);
		// 1200 ms is 60 looper rounds, time for the profile and its articles to load before any
		// view is read.
		idle(1200);
		assertEquals("科技前沿", ((TextView) page.findViewById(R.id.txv_microno_detail_title)).getText().toString());
		// on the screen, below the back bar
		assertTrue(page.findViewById(R.id.txv_microno_detail_title).getGlobalVisibleRect(new android.graphics.Rect()));
		assertEquals("科技数码 | 174人关注", ((TextView) page.findViewById(R.id.txv_microno_detail_categroy)).getText().toString());
		ListView articles = (ListView) page.findViewById(R.id.lv_microno_detail_paper);
		// Footers are counted by the adapter, so they are subtracted to leave just the 4 article
		// rows.
		assertEquals(4, articles.getAdapter().getCount() - articles.getFooterViewsCount());
		// The stand-in's articles of account 103 have ids 1002 + 8k.
		for (int i = 0; i < 4; i++) {
			// getItem here indexes the full adapter, which is safe for positions 0 to 3 because
			// footers come after the rows.
			assertEquals(2, ((ArticleItemRespEntity) articles.getAdapter().getItem(i)).getId() % 8);
		}
		// isShown is true only when the like bar and all of its ancestors are visible.
		assertTrue(page.findViewById(R.id.lin_microno_detail_like).isShown());
	}
}
