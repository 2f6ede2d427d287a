package derson.com.multipletheme.colorUi.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

/**
 * Stand-in for MultipleTheme (not served by any registry): sets a view's background again from
 * the theme attribute its layout gave it.
 */
final class ThemeBackground {

    static void apply(View view, int attr, Resources.Theme theme) {
        if (attr == -1) {
            return;
        }
        TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
        if (values.hasValue(0)) {
            view.setBackgroundDrawable(values.getDrawable(0));
        }
        values.recycle();
    }
}
