/*
 * Checks that an ArticleRssAdapter row shows the account alias from the JSON item. It also checks
 * that clicking the row's head starts DetailFragmentActivity, carrying MicrnoArticleListFragment
 * and the account's wxuserid as arguments.
 */
package com.bradavia.android.weixin.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.frg.MicrnoArticleListFragment;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleRssAdapterTest {

    @Test
    public void theAccountHeadOpensThatAccountsArticleList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gson builds the item from JSON, filling both the nested article part and the account
        // part; wxuserid 42 is the value expected back in the intent.
        ArticleItemContaierRespEntity item = new Gson().fromJson(
                "{\"articleinfo\":{\"id\":7,\"title\":\"t\"},\"accountinfo\":{\"wxuserid\":42,\"wxalias\":\"acc\"}}",
                ArticleItemContaierRespEntity.class);
        ArticleRssAdapter adapter = new ArticleRssAdapter(activity);
        adapter.add(Collections.singletonList(item));

        // Position 0 is built with no convert view, so the adapter creates a fresh row.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("acc", ((TextView) row.findViewById(R.id.txv_article_rss_name)).getText().toString());
        row.findViewById(R.id.rel_article_rss_head).performClick();

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the activity's shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MicrnoArticleListFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));
        // The fragment's arguments travel as a nested Bundle under KEY_FRAGMENT_ARGUMENTS.
        assertEquals(42, next.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_MICRONO_ID"));
    }
}
