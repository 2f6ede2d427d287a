package derson.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import derson.com.multipletheme.colorUi.a.c_2;
import derson.com.multipletheme.colorUi.a_2;

/**
 * Stand-in for MultipleTheme's ColorListView (not served by any registry): a ListView whose
 * background follows the applied theme when its layout gave it a theme attribute.
 */
public class ColorListView extends ListView implements a_2 {

    private final int backgroundAttr;

    public ColorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = c_2.a(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(Resources.Theme theme, boolean isNight) {
        ThemeBackground.apply(this, backgroundAttr, theme);
    }
}
