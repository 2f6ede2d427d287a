// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): what one API
// request is made of, filled in by its Builder and sent by RequestManager.
package com.tandy.android.fw2.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    String url = "";
    /** The name under which qt is sent, "qt" for the app. */
    String keyName = "";
    int qt;
    String tag = "";
    String cacheKey = "";
    boolean shouldCache;
    Map<String, String> headers = new LinkedHashMap<String, String>();
    /** Milliseconds; 0 keeps Volley's default. */
    int timeout;
    Map<String, String> params = new LinkedHashMap<String, String>();
    /** When set, sent as the whole POST body instead of the form parameters. */
    String body;
    /** A set body goes as plain text rather than as a form. */
    boolean plain;
    String encoding = "UTF-8";

    Request() {
    }

    Request(Request other) {
        url = other.url;
        keyName = other.keyName;
        qt = other.qt;
        tag = other.tag;
        cacheKey = other.cacheKey;
        shouldCache = other.shouldCache;
        headers = new LinkedHashMap<String, String>(other.headers);
        timeout = other.timeout;
        params = new LinkedHashMap<String, String>(other.params);
        body = other.body;
        plain = other.plain;
        encoding = other.encoding;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public String getEncoding() {
        return encoding;
    }

    public static class Builder {

        private final Request mRequest = new Request();

        /** The request being built; later setter calls change it. */
        public Request getRequest() {
            return mRequest;
        }

        /** A copy of the request as it stands, which later setter calls leave alone. */
        public Request build() {
            return new Request(mRequest);
        }

        public Builder setUrl(String url) {
            mRequest.url = url;
            return this;
        }

        public Builder setKeyName(String keyName) {
            mRequest.keyName = keyName;
            return this;
        }

        public Builder setQt(int qt) {
            mRequest.qt = qt;
            return this;
        }

        public Builder setTag(String tag) {
            mRequest.tag = tag;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            mRequest.cacheKey = cacheKey;
            return this;
        }

        public Builder setShouldCache(boolean shouldCache) {
            mRequest.shouldCache = shouldCache;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            mRequest.headers = new LinkedHashMap<String, String>(headers);
            return this;
        }

        public Builder setTimeout(int timeout) {
            mRequest.timeout = timeout;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mRequest.params = new LinkedHashMap<String, String>(params);
            return this;
        }

        public Builder setBody(String body) {
            mRequest.body = body;
            return this;
        }

        public Builder setPlainBody(boolean plain, String body) {
            mRequest.plain = plain;
            mRequest.body = body;
            return this;
        }

        public Builder setEncoding(boolean plain, String encoding) {
            mRequest.plain = plain;
            mRequest.encoding = encoding;
            return this;
        }
    }
}
