/*
 * Search history stored in preferences and shared by every caller through static methods. Saving
 * reads the stored JSON array, moves the word to the front, trims the list to MAX_COUNT and writes
 * it back. Reading turns each stored word into a SearchWordItemResEntity, and clearing writes an
 * empty string, which the reader treats as no history.
 */
package com.bradavia.android.weixin.helper;

import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.tandy.android.fw2.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 *
 * Kept in preferences under "SEARCH_HISTORY" as a JSON array, newest first. A word searched again
 * moves to the front; at most MAX_COUNT words are kept.
 */
public class SearchHistory {

	public static final int MAX_COUNT = 10;

	private static final String KEY = "SEARCH_HISTORY";

	public static void saveSearchWord(String keyword) {
		// Null, empty and all-blank keywords are not recorded. Other words are stored trimmed, so
		// "cat " and "cat" count as one entry.
		if (keyword == null || keyword.trim().length() == 0) {
			return;
		}
		String word = keyword.trim();
		List<String> words = readWords();
		// Removing the word before re-adding it keeps entries unique. Example: [a, b, c] saving b
		// gives [b, a, c].
		words.remove(word);
		words.add(0, word);
		// Drops the oldest words from the end. With 10 stored and a new word added, the 11th is
		// removed.
		while (words.size() > MAX_COUNT) {
			words.remove(words.size() - 1);
		}
		PreferenceHelper.getInstance().putString(KEY, new JSONArray(words).toString());
	}

	/**
	 * Same as saveSearchWord under a second name.
	 */
	public static void save(String searchWord) {
		saveSearchWord(searchWord);
	}

	public static List<SearchWordItemResEntity> getRecentSearchWords() {
		List<SearchWordItemResEntity> result = new ArrayList<SearchWordItemResEntity>();
		for (String word : readWords()) {
			// Each entry carries only the word, set through the builder.
			result.add(new SearchWordItemResEntity.Builder().setWord(word).getSearchWordItemResEntity());
		}
		return result;
	}

	public static void clearSearchHistory() {
		// Writes "" rather than removing the key. readWords returns an empty list for that value.
		PreferenceHelper.getInstance().putString(KEY, "");
	}

	private static List<String> readWords() {
		List<String> words = new ArrayList<String>();
		String stored = PreferenceHelper.getInstance().getString(KEY, "");
		// No stored value yet, or a cleared history, gives an empty mutable list that
		// saveSearchWord can add to.
		if (stored == null || stored.length() == 0) {
			return words;
		}
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) {
				words.add(array.getString(i));
			}
		} catch (JSONException e) {
			// A damaged value counts as no history.
		}
		return words;
	}
}
