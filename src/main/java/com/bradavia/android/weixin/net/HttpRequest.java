/*
 * Builds one API call, sends it through RequestManager, then decrypts and parses the reply before
 * passing it to a callback. The BaseApiRequest config supplies the builder, params and method, and
 * it must be set before execute. execute stamps a timestamp param, encrypts the params and
 * dispatches a GET or POST. ResponseListener sends both success and error into handleResponse,
 * which decrypts the body, parses a RespondEntity and an optional typed data value, then calls the
 * callback.
 */
package com.bradavia.android.weixin.net;

import android.util.Log;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.BaseApiRequest;
import com.bradavia.android.weixin.util.CryptoUtil;
import com.tandy.android.fw2.http.Request;
import com.tandy.android.fw2.http.RequestManager;
import com.tandy.android.fw2.http.ResponseHandler;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

/**
 * Simple http request helper
 */
public class HttpRequest {

    private BaseApiRequest config;
    private Type responseType;
    private ResponseCallback callback;
    /**
     * Extra values handed to RequestManager with the request and passed back unchanged to the
     * callback.
     */
    private Object[] args;

    public HttpRequest setConfig(BaseApiRequest config) {
        this.config = config;
        return this;
    }

    public HttpRequest setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }


    public HttpRequest setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    /**
     * If the first argument is a BaseApiRequest, it becomes the config and is dropped from the
     * list. For example, setArgs(req, "a", 2) leaves config = req and args = ["a", 2]. A null
     * array is stored as null.
     */
    public HttpRequest setArgs(Object... args) {
        // callers also hand the request itself in as the first argument
        if (args != null && args.length > 0 && args[0] instanceof BaseApiRequest) {
            this.config = (BaseApiRequest) args[0];
            args = Arrays.copyOfRange(args, 1, args.length);
        }
        this.args = args;
        return this;
    }

    public HttpRequest setRequest(BaseApiRequest config) {
        return setConfig(config);
    }

    public HttpRequest setType(Type responseType) {
        return setResponseType(responseType);
    }

    public HttpRequest setListener(ResponseCallback callback) {
        return setCallback(callback);
    }

    public HttpRequest setTag(Object... args) {
        return setArgs(args);
    }

    public HttpRequest setExtra(Object... args) {
        return setArgs(args);
    }

    public void send() {
        execute();
    }

    public interface ResponseCallback {
        void onResponse(int tag, String response, RespondEntity respondEntity, Object data, VolleyError error, Object... args);
    }

    public void execute() {
        // A missing config throws IllegalStateException before anything is sent.
        if (ValidateUtils.isNull(config)) {
            throw new IllegalStateException("Request operate can not without params");
        }
        Request.Builder requester = config.getRequestBuilder();

        Map map = config.getRequestParams();

        //把随机数加到请求中
        if (ValidateUtils.isNotEmpty(map)) {
            // Only a non-empty map gets the timestamp, so two otherwise identical calls carry
            // different values. A null or empty map is left without it.
            map.put("randomParams", "" + System.currentTimeMillis());
        }
        int method = config.getRequestMethod();

        //加密请求参数
        if (ValidateUtils.isNotNull(map)) {
            // Encryption comes after the timestamp is added, so the timestamp is sent encrypted
            // too. If the result is null, no params are set on the builder.
            map = CryptoUtil.encryptParams(map);
        }

        if (ValidateUtils.isNotNull(map)) {
            requester.setParams(map);
        }

        // Method 0 sends a GET and 1 a POST. Any other value sends nothing, and the callback never
        // fires.
        switch (method) {
            case 0:
                RequestManager.get(requester.build(), new ResponseListener(), args);
                break;

            case 1:
                RequestManager.post(requester.build(), new ResponseListener(), args);
                break;
        }
    }

    /**
     * The body is decrypted and parsed only when non-empty. Otherwise respondEntity falls back to
     * an empty built entity, so the callback never receives a null one.
     */
    private void handleResponse(int tag, String response, VolleyError error, Object... args) {
        String responseData = response;
        RespondEntity respondEntity = null;
        // get response data
        if (ValidateUtils.isNotEmpty(responseData)) {
            responseData = CryptoUtil.decrypt(responseData, "");
            respondEntity = JsonUtil.fromJson(responseData, RespondEntity.class);
        }
        if (ValidateUtils.isNull(respondEntity)) {
            respondEntity = new RespondEntity.RespondEntityBuilder().build();
        }
        String jsonData = "";
        try {
            // An empty body, invalid JSON or a missing data key throws here and is logged.
            // jsonData then stays empty and data stays null.
            jsonData = new JSONObject(responseData).opt("data").toString();
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        Object data = null;
        // The typed data value is parsed only when a responseType was set; without one the
        // callback gets null data.
        if (ValidateUtils.isNotEmpty(jsonData) && ValidateUtils.isNotNull(responseType)) {
            /**
             * 解析json字符串
             */
            data = JsonUtil.fromJson(jsonData, responseType);
        }
        // only the length is logged, the body may carry the user token
        Log.e(tag + "", "handleResponseData: " + (responseData == null ? 0 : responseData.length()) + " chars");
        if (ValidateUtils.isNotNull(callback)) {
            // The callback receives the decrypted text, not the raw response; error is null on the
            // success path.
            callback.onResponse(tag, responseData, respondEntity, data, error, args);
        }
    }

    /**
     * Routes both success and error through handleResponse, so the callback is the single place
     * where replies arrive.
     */
    private class ResponseListener implements ResponseHandler {

        @Override
        public boolean onSuccess(int tag, String response, Object... args) {
            handleResponse(tag, response, null, args);
            return false;
        }

        @Override
        public boolean onError(int tag, String response, VolleyError error, Object... args) {
            handleResponse(tag, response, error, args);
            return false;
        }

    }
}
