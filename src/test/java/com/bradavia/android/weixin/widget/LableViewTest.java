/*
 * Checks that ArticleListHelper.setLabelText, given a label made of just a name with no colour
 * part, shows that name on a new LableView.
 */
package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bradavia.android.weixin.util.ArticleListHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LableViewTest {

    @Test
    public void anArticleLabelWithoutColoursShowsItsName() {
        LableView label = new LableView(RuntimeEnvironment.getApplication());
        ArticleListHelper.setLabelText(label, "热");
        assertEquals("热", label.getText().toString());
    }
}
