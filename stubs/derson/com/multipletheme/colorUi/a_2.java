package derson.com.multipletheme.colorUi;

import android.content.res.Resources;
import android.view.View;

/**
 * Stand-in for MultipleTheme's ColorUiInterface (not served by any registry): a view that
 * re-reads its colours when the day or night theme is applied to it.
 */
public interface a_2 {

    View getView();

    /** A flag the view reports to the theme switch; the Color views answer false. */
    boolean a();

    /** Applies the theme; isNight tells whether it is the night theme. */
    void a(Resources.Theme theme, boolean isNight);
}
