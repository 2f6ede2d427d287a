/*
 * Exercises SearchHistory's saved words, starting from a cleared history so nothing left by
 * another test leaks in. It checks newest-first order, merging of repeats, dropping of blank
 * words, the size cap and clearing.
 */
package com.bradavia.android.weixin.helper;

import static org.junit.Assert.assertEquals;

import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class SearchHistoryTest {

    @Test
    public void keepsNewestFirstWithoutDuplicatesUpToTheLimit() {
        SearchHistory.clearSearchHistory();
        SearchHistory.saveSearchWord("a");
        SearchHistory.save("b");
        // " a " counts as the saved "a", so words are trimmed before comparing and "a" moves back
        // to the front. The blank and null words that follow add nothing.
        SearchHistory.saveSearchWord(" a ");
        SearchHistory.saveSearchWord("  ");
        SearchHistory.saveSearchWord(null);
        assertEquals("a,b", words());

        // Since w11 comes first and w2 last with MAX_COUNT entries, the cap is 10. w0, w1 and the
        // earlier a and b are pushed out.
        for (int i = 0; i < SearchHistory.MAX_COUNT + 2; i++) {
            SearchHistory.saveSearchWord("w" + i);
        }
        List<SearchWordItemResEntity> recent = SearchHistory.getRecentSearchWords();
        assertEquals(SearchHistory.MAX_COUNT, recent.size());
        assertEquals("w11", recent.get(0).getWord());
        assertEquals("w2", recent.get(recent.size() - 1).getWord());

        SearchHistory.clearSearchHistory();
        assertEquals("", words());
    }

    /**
     * Joins the history's words with commas in list order; an empty history gives "".
     */
    private static String words() {
        StringBuilder result = new StringBuilder();
        for (SearchWordItemResEntity entity : SearchHistory.getRecentSearchWords()) {
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(entity.getWord());
        }
        return result.toString();
    }
}
