package derson.com.multipletheme.b_2;

/**
 * Stand-in for MultipleTheme's R.styleable (not served by any registry; its resources are not in
 * this build): the FloatingActionButton attribute set, here the framework's android:drawable and
 * android:color, sorted by id as obtainStyledAttributes needs.
 */
public final class l {

    public static final int[] FloatingActionButton = {android.R.attr.drawable, android.R.attr.color};
    public static final int FloatingActionButton_drawable = 0;
    public static final int FloatingActionButton_colors = 1;
}
