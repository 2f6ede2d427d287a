package com.baidu.mobad.feeds;

import android.view.View;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): one native ad. The stand-in loads
 * none, so no instance ever exists.
 */
public interface NativeResponse {

    String getTitle();

    String getIconUrl();

    String getImageUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
