/*
 * Checks that an EditDialog built with a target TextView opens with the target's text in its
 * input. It then checks that the OK button writes the input back to the target, trimmed, even
 * though the positive button was given a null listener.
 */
package com.bradavia.android.weixin.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditDialogTest {

    @Test
    public void confirmWritesTheTrimmedTextBackToTheTargetViewWithoutAPositiveListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView target = new TextView(activity);
        target.setText("旧名字");
        EditDialog dialog = new EditDialog.Builder(activity).setTargetView(target)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).create();
        dialog.show();
        EditText input = (EditText) dialog.findViewById(R.id.edt_dialog_edit_msg);
        assertEquals("旧名字", input.getText().toString());
        // The leading and trailing spaces are what the trimmed assertion below depends on: " 新名字 "
        // must arrive as "新名字".
        input.setText(" 新名字 ");
        dialog.findViewById(R.id.btn_dialog_edit_ok).performClick();
        assertEquals("新名字", target.getText().toString());
    }
}
