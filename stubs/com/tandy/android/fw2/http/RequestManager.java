// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): sends a
// Request with Volley and hands the answer to a ResponseHandler on the main thread.
package com.tandy.android.fw2.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestManager {

    private static RequestQueue sQueue;
    private static Context sQueueContext;

    /** GET to the request's url with keyName=qt and the params in the query. */
    public static void get(Request request, ResponseHandler handler, Object... args) {
        send(com.android.volley.Request.Method.GET, request, handler, args);
    }

    /**
     * POST to the request's url. Without a body, keyName=qt and the params go as a form; with one,
     * the body goes as it is (plain text or form, in the request's encoding) and the params, if
     * any, in the query.
     */
    public static void post(Request request, ResponseHandler handler, Object... args) {
        send(com.android.volley.Request.Method.POST, request, handler, args);
    }

    /** Cancels the shared queue's requests that carry this tag. */
    public static void cancelAll(Object tag) {
        queue().cancelAll(tag);
    }

    private static synchronized RequestQueue queue() {
        Context context = TandyApplication.getAppContext();
        if (sQueue == null || sQueueContext != context) {
            if (sQueue != null) {
                sQueue.stop();
            }
            sQueue = Volley.newRequestQueue(context);
            sQueueContext = context;
        }
        return sQueue;
    }

    private static void send(int method, Request request, ResponseHandler handler, Object[] args) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (request.body == null && ValidateUtils.isNotEmpty(request.keyName)) {
            fields.put(request.keyName, String.valueOf(request.qt));
        }
        fields.putAll(request.params);
        String url = request.url;
        byte[] body = null;
        String contentType = null;
        if (method == com.android.volley.Request.Method.GET || request.body != null) {
            url = appendQuery(url, encode(fields, request.encoding));
        }
        if (method == com.android.volley.Request.Method.POST) {
            String text = request.body != null ? request.body : encode(fields, request.encoding);
            body = text.getBytes(Charset.forName(request.encoding));
            contentType = (request.body != null && request.plain ? "text/plain" : "application/x-www-form-urlencoded")
                    + "; charset=" + request.encoding;
        }
        VolleyRequest volleyRequest = new VolleyRequest(method, url, request, body, contentType, handler, args);
        volleyRequest.setShouldCache(request.shouldCache);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                request.timeout > 0 ? request.timeout : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        if (ValidateUtils.isNotEmpty(request.tag)) {
            volleyRequest.setTag(request.tag);
        }
        queue().add(volleyRequest);
    }

    private static String appendQuery(String url, String query) {
        if (query.length() == 0) {
            return url;
        }
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }

    private static String encode(Map<String, String> fields, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(field.getKey(), encoding)).append('=');
                sb.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), encoding));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    private static class VolleyRequest extends com.android.volley.Request<String> {

        private final Request mRequest;
        private final byte[] mBody;
        private final String mContentType;
        private final ResponseHandler mHandler;
        private final Object[] mArgs;

        VolleyRequest(int method, String url, Request request, byte[] body, String contentType,
                      ResponseHandler handler, Object[] args) {
            // errors reach the handler through deliverError
            super(method, url, null);
            mRequest = request;
            mBody = body;
            mContentType = contentType;
            mHandler = handler;
            mArgs = args;
        }

        @Override
        public String getCacheKey() {
            return ValidateUtils.isNotEmpty(mRequest.cacheKey) ? mRequest.cacheKey : super.getCacheKey();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return mRequest.headers;
        }

        @Override
        public String getBodyContentType() {
            return mContentType != null ? mContentType : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return mBody;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            return Response.success(text(response), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            mHandler.onSuccess(mRequest.qt, response, mArgs);
        }

        @Override
        public void deliverError(VolleyError error) {
            String response = error.networkResponse == null ? null : text(error.networkResponse);
            mHandler.onError(mRequest.qt, response, error, mArgs);
        }

        private String text(NetworkResponse response) {
            try {
                return new String(response.data, HttpHeaderParser.parseCharset(response.headers, mRequest.encoding));
            } catch (UnsupportedEncodingException e) {
                return new String(response.data, Charset.forName(mRequest.encoding));
            }
        }
    }
}
