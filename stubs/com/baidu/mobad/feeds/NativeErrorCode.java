package com.baidu.mobad.feeds;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): why a native ad request failed.
 */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
