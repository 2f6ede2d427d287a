/*
 * Checks that AppUtils.getDescriptionFromRespond returns the entity's own description when one is
 * given, and falls back to the hint string resource when the entity is null.
 */
package com.bradavia.android.weixin.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class AppUtilsTest {

    @Test
    public void responseTextFallsBackToTheGivenHint() {
        Context context = RuntimeEnvironment.getApplication();
        RespondEntity withText = new RespondEntity.RespondEntityBuilder().setDescription("已取消").build();

        assertEquals("已取消", AppUtils.getDescriptionFromRespond(context, R.string.hint_my_rss_fail, withText));
        // With a null entity, the expected text is read from the same resource through the
        // context, so the check holds whatever the resource says.
        assertEquals(context.getString(R.string.hint_my_rss_fail), AppUtils.getDescriptionFromRespond(context, R.string.hint_my_rss_fail, null));
    }
}
