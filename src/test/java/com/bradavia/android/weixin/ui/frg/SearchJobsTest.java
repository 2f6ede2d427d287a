/*
 * Covers the search screens and holds helpers the other tests share: open builds a
 * DetailFragmentActivity whose intent names a fragment class and carries its arguments, idle pumps
 * the main looper in real time, rows unwraps header and footer adapters, and shown looks for
 * visible text. searchFromIndex types a word on the index fragment, clicks search, checks that the
 * recorded intent names FindMicroNoSearchFragment and builds that activity. The tests check hot
 * words and suggestions, what each result list holds for a word, the empty state, search history
 * and clearing it, and a blank word.
 */
package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class SearchJobsTest {

	static DetailFragmentActivity open(Class<?> fragment, Bundle args) {
		// The fragment is named by class in KEY_FRAGMENT_NAME, and arguments are added only when
		// given, so with null args the intent has no KEY_FRAGMENT_ARGUMENTS extra at all.
		Intent intent = new Intent().putExtra("KEY_FRAGMENT_NAME", fragment.getName());
		if (args != null) {
			intent.putExtra("KEY_FRAGMENT_ARGUMENTS", args);
		}
		// setup runs create, start and resume, so the fragment's views exist when this returns.
		return Robolectric.buildActivity(DetailFragmentActivity.class, intent).setup().get();
	}

	static void idle(int ms) throws InterruptedException {
		// Runs ms / 20 rounds, each draining the main looper and then sleeping 20 ms so background
		// work can post back; the division drops remainders, so idle(30) runs once and idle(10)
		// not at all.
		for (int i = 0; i < ms / 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The list's own rows, without the header and footer that the screen adds. */
	static ListAdapter rows(View list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		// Once a list has headers or footers its adapter is a HeaderViewListAdapter, and
		// unwrapping makes counts and positions refer to data rows only; any view that is not a
		// ListView fails the cast.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static DetailFragmentActivity searchFromIndex(String word) throws Exception {
		DetailFragmentActivity index = open(SearchIndexFragment.class, null);
		((TextView) index.findViewById(R.id.edt_find_search)).setText(word);
		index.findViewById(R.id.btn_find_search).performClick();
		// The click records the results activity instead of starting it; the assertion checks that
		// the recorded intent targets the results fragment before the activity is built from it.
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(FindMicroNoSearchFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));
		DetailFragmentActivity results = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		// 1500 ms is 75 looper rounds, time for the search requests to answer.
		idle(1500);
		return results;
	}

	@Test
	public void hotWordsSuggestionsAndAWordFindTheMatchingArticlesAccountsAndApps() throws Exception {
		DetailFragmentActivity index = open(SearchIndexFragment.class, null);
		idle(800);
		assertEquals(6, ((GridView) index.findViewById(R.id.grd_search_word)).getAdapter().getCount());
		AutoCompleteTextView edit = (AutoCompleteTextView) index.findViewById(R.id.edt_find_search);
		// Typing one character is enough to fill the autocomplete adapter, and every suggestion
		// must contain that character.
		edit.setText("股");
		idle(800);
		assertTrue(edit.getAdapter().getCount() > 0);
		for (int i = 0; i < edit.getAdapter().getCount(); i++) {
			assertTrue(((SearchWordItemResEntity) edit.getAdapter().getItem(i)).getWord().contains("股"));
		}

		// Each search builds a fresh results activity; the app list must be GONE for 科技 and
		// VISIBLE with rows for 微信, so its visibility depends on the word.
		DetailFragmentActivity results = searchFromIndex("科技");
		ListAdapter articles = rows(results.findViewById(R.id.lv_find_microno_search_pager));
		assertEquals(3, articles.getCount());
		for (int i = 0; i < articles.getCount(); i++) {
			assertTrue(((ArticleItemContaierRespEntity) articles.getItem(i)).getArticleinfo().getTitle().contains("科技"));
		}
		ListAdapter accounts = rows(results.findViewById(R.id.lv_find_microno_search_code));
		assertEquals(1, accounts.getCount());
		assertEquals("科技前沿", ((MicrnoItemResEntity) accounts.getItem(0)).getWxalias());
		assertEquals(View.GONE, results.findViewById(R.id.lv_find_microno_search_app).getVisibility());

		results = searchFromIndex("微信");
		assertEquals(View.VISIBLE, results.findViewById(R.id.lv_find_microno_search_app).getVisibility());
		assertTrue(rows(results.findViewById(R.id.lv_find_microno_search_app)).getCount() > 0);
	}

	@Test
	public void aWordMatchingOnlyArticlesShowsThemAndOneMatchingNothingShowsTheEmptyState() throws Exception {
		DetailFragmentActivity results = searchFromIndex("市场观察");
		assertTrue(rows(results.findViewById(R.id.lv_find_microno_search_pager)).getCount() > 0);
		// The content scroll view must be VISIBLE itself and shown through all its ancestors,
		// while the no-results text stays hidden.
		assertEquals(View.VISIBLE, results.findViewById(R.id.scv_search_content).getVisibility());
		assertTrue(results.findViewById(R.id.scv_search_content).isShown());
		assertFalse(shown(results.getWindow().getDecorView(), "没有搜索到相关内容"));

		results = searchFromIndex("无此内容");
		assertEquals(0, rows(results.findViewById(R.id.lv_find_microno_search_pager)).getCount());
		assertEquals(0, rows(results.findViewById(R.id.lv_find_microno_search_code)).getCount());
		assertTrue(shown(results.getWindow().getDecorView(), "没有搜索到相关内容"));
	}

	@Test
	public void searchedWordsAreHistoryUntilCleared() throws Exception {
		// Only the searched word is expected in the history, so the history must start empty for
		// this test.
		searchFromIndex("北京");
		DetailFragmentActivity index = open(SearchIndexFragment.class, null);
		ListAdapter history = rows(index.findViewById(R.id.lsv_load_more));
		assertEquals(1, history.getCount());
		assertEquals("北京", ((SearchWordItemResEntity) history.getItem(0)).getWord());
		// history was read before the click, so the zero count shows that the same adapter is
		// emptied in place, as is the list that SearchHistory keeps.
		index.findViewById(R.id.txv_rearch_clear).performClick();
		assertEquals(0, history.getCount());
		assertEquals(0, SearchHistory.getRecentSearchWords().size());
	}

	@Test
	public void anEmptyWordSearchesNothing() throws Exception {
		// A blank word still opens the results activity from the index with no toast yet; the
		// results screen's own search button is clicked next.
		DetailFragmentActivity results = searchFromIndex("  ");
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		results.findViewById(R.id.btn_find_search).performClick();
		idle(600);
		// Only this second click shows the prompt, and nothing is searched or added to the
		// history.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(results.findViewById(R.id.lv_find_microno_search_pager)).getCount());
		assertEquals(0, rows(results.findViewById(R.id.lv_find_microno_search_code)).getCount());
		assertEquals(0, SearchHistory.getRecentSearchWords().size());
	}

	static boolean shown(View v, String text) {
		// A matching TextView that is hidden returns false and the search goes on with later
		// siblings, so any shown copy of the text makes the result true.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.isShown();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shown(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
