/*
 * Builds an article page through TaskExecutor's singleton and reads back the file it writes at
 * getArticleHtmlPath. Each tag listed in tags is replaced by a numbered img that calls
 * window.javaHandler.callback, the body HTML is kept as it is, the page carries the repalceImg and
 * change_font_size scripts, and the title is HTML-escaped. A null article makes buildArticleHtml
 * return false.
 */
package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class TaskExecutorTest {

    @Test
    public void writesTheArticlePageWithNumberedPicturesAndTheScriptsTheDetailCalls() throws Exception {
        String tag = "<img src=\"http://pic.example/a.jpg\">";
        ArticleDetailDataRespEntity article = new ArticleDetailDataRespEntity.Builder().setTitle("标题 <b>")
                .setContent("<p>正文</p>" + tag).getArticleDetailDataRespEntity();
        List<String> urls = Arrays.asList("http://pic.example/a.jpg");
        List<String> tags = Arrays.asList(tag);

        TaskExecutor.getInstance().start();
        assertTrue(TaskExecutor.getInstance().buildArticleHtml(null, article, urls, tags));
        String html = new String(Files.readAllBytes(Paths.get(TaskExecutor.getInstance().getArticleHtmlPath())), StandardCharsets.UTF_8);

        assertTrue(html.contains("function repalceImg(id,src)"));
        assertTrue(html.contains("function change_font_size(size)"));
        // The first picture becomes IMG_0 with its url from urls.get(0), and a tap passes 8 and
        // the index '0' as a string to the Java handler.
        assertTrue(html.contains("<img id=\"IMG_0\" jnaction=\"preview\" src=\"http://pic.example/a.jpg\" onclick=\"window.javaHandler.callback(8,'0')\" />"));
        // The original tag must be gone entirely, not just left beside the new img.
        assertFalse(html.contains(tag));
        assertTrue(html.contains("<p>正文</p>"));
        // Only the title is escaped: its <b> turns to &lt;b&gt; while the body's <p> stays markup.
        assertTrue(html.contains("标题 &lt;b&gt;"));
        assertFalse(TaskExecutor.getInstance().buildArticleHtml(null, null, urls, tags));
    }
}
