/*
 * Checks the pinned section header of ArticleListAdapter3 over nine rows split into three tagged
 * groups. It covers the header's text for a row in the middle group and the state values returned
 * for the last two rows of that group.
 */
package com.bradavia.android.weixin.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialTagItemRespEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleListAdapter3Test {

    @Test
    public void theSpecialsPinnedHeaderNamesItsTagAndIsPushedUpByTheNextOne() {
        List<ArticleItemContaierRespEntity> rows = new ArrayList<ArticleItemContaierRespEntity>();
        for (int i = 0; i < 9; i++) {
            rows.add(new ArticleItemContaierRespEntity());
        }
        List<ArticleSpecialTagItemRespEntity> tags = new ArrayList<ArticleSpecialTagItemRespEntity>();
        for (String name : new String[] {"时政", "涨幅5%", "手机"}) {
            ArticleSpecialTagItemRespEntity tag = new ArticleSpecialTagItemRespEntity();
            tag.setTagname(name);
            tags.add(tag);
        }
        // The positions 0, 3 and 6 pair with the three tags in order, so rows 3 to 5 fall under
        // the second tag and the header for row 4 reads 2/3.
        ArticleListAdapter3 adapter = new ArticleListAdapter3(RuntimeEnvironment.getApplication(), rows, Arrays.asList(0, 3, 6), tags);

        TextView header = new TextView(RuntimeEnvironment.getApplication());
        adapter.configurePinnedHeader(header, 4);
        assertEquals("2/3 涨幅5%", header.getText().toString());
        // the row above the third tag's header pushes the second one up
        assertEquals(2, adapter.getPinnedHeaderState(5));
        // One row higher, inside the group rather than at its last row, the expected state is 1.
        assertEquals(1, adapter.getPinnedHeaderState(4));
    }
}
