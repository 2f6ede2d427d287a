package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for a TabPageIndicator variant with rounded outer ends (its library is served by no
 * registry): the same tab row as {@link TabPageIndicator}.
 */
public class LeftRightRadiusTabPageIndicator extends TabPageIndicator {

    public LeftRightRadiusTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
