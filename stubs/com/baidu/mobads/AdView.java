package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Plain stand-in for Baidu Mobads' banner (an ad service, not rebuilt): an empty view that loads
 * no ad and reports onAdFailed to its listener.
 */
public class AdView extends RelativeLayout {

    public AdView(Context context, String placeId) {
        super(context);
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(final AdViewListener listener) {
        if (listener != null) {
            NoAd.report(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(NoAd.REASON);
                }
            });
        }
    }

    public void destroy() {
    }
}
