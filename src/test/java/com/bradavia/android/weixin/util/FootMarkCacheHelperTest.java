/*
 * Builds minimal article entities through the nested builders and checks FootMarkCacheHelper's
 * reading history, which the test reaches through static calls. Saving takes a context while
 * loading and clearing take none. The test expects one entry per article id, a re-saved article
 * carrying its newer title, and an empty list after clearing.
 */
package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FootMarkCacheHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps an id and title in the three nested entities the helper stores: an article item,
     * inside a container's articlelist, inside the top container whose getArticleID the assertions
     * read.
     */
    private static TopArticleItemContainerRespEntity article(int id, String title) {
        ArticleItemRespEntity info = new ArticleItemRespEntity.Builder().setId(id).setTitle(title)
                .getArticleItemRespEntity();
        ArticleItemContaierRespEntity container = new ArticleItemContaierRespEntity.Builder()
                .setArticlelist(info).getArticleItemContaierRespEntity();
        return new TopArticleItemContainerRespEntity.Builder().setArticle(container)
                .getTopArticleItemContainerRespEntity();
    }

    @Test
    public void footmarksKeepOneEntryPerArticleNewestFirstUntilCleared() {
        // The history must already be empty here, so footmarks left behind by an earlier run would
        // fail this first check.
        assertTrue(FootMarkCacheHelper.loadFootMarks().isEmpty());

        FootMarkCacheHelper.saveFootMark(context, article(7, "first"));
        FootMarkCacheHelper.saveFootMark(context, article(9, "second"));
        // Article 7 again: after saving 7, 9, then 7, the test expects two entries, 9 ahead of 7,
        // and 7 holding the title of its second save.
        FootMarkCacheHelper.saveFootMark(context, article(7, "first, read again"));

        List<TopArticleItemContainerRespEntity> marks = FootMarkCacheHelper.loadFootMarks();
        assertEquals(2, marks.size());
        assertEquals(9, marks.get(0).getArticleID());
        assertEquals(7, marks.get(1).getArticleID());
        assertEquals("first, read again", marks.get(1).getArticle().getArticleinfo().getTitle());

        FootMarkCacheHelper.clearFootMarks();
        assertTrue(FootMarkCacheHelper.loadFootMarks().isEmpty());
    }
}
