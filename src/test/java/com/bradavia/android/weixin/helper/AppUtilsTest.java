package com.bradavia.android.weixin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void responseTextFallsBackToTheGivenHintAndDatesAreDays() {
        Context context = RuntimeEnvironment.getApplication();
        String hint = context.getString(R.string.hint_my_rss_fail);
        RespondEntity withText = new RespondEntity.RespondEntityBuilder().setDescription("已取消").build();
        RespondEntity withoutText = new RespondEntity.RespondEntityBuilder().setDescription("").build();

        assertEquals("已取消", AppUtils.getDescriptionFromRespond(context, R.string.hint_my_rss_fail, withText));
        assertEquals(hint, AppUtils.getDescriptionFromRespond(context, R.string.hint_my_rss_fail, withoutText));
        assertEquals(hint, AppUtils.getDescriptionFromRespond(context, R.string.hint_my_rss_fail, null));

        // The sign-in records are keyed by this day string.
        assertTrue(AppUtils.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("2016-05-12", AppUtils.formatDate("2016/05/12 10:23:11"));
        assertEquals("05-12 10:23", AppUtils.formatPublishDate("2016-05-12 10:23:11"));
        assertEquals("昨天", AppUtils.formatDate("昨天"));
    }
}
