package com.baidu.mobads;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): the colour theme of the SDK's
 * landing page, which the stand-in never opens.
 */
public class AppActivity {

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }
}
