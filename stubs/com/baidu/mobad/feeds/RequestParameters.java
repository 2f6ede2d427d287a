package com.baidu.mobad.feeds;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): options of a native ad request.
 */
public final class RequestParameters {

    private RequestParameters() {
    }

    public static final class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
