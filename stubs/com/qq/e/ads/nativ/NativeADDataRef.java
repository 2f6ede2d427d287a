package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Plain stand-in for Tencent GDT native ads (an ad service, not rebuilt): one native ad. The
 * stand-in loads none, so no instance ever exists.
 */
public interface NativeADDataRef {

    String getImgUrl();

    String getDesc();

    void onExposured(View view);

    void onClicked(View view);
}
