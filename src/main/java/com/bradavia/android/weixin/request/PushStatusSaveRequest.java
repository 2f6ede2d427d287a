/*
 * Sends an XBPushStatusEntity serialized by JsonUtil as the body, with the qt code placed in the
 * URL rather than in a parameter map. getRequestBuilder sets the body on the base builder, then
 * builds the query map through getRequestUrlParams. That map gets qt first, then goes through
 * obtainParamsWithHeadTs, then through CryptoUtil.encryptParams when it is not empty. The final
 * pairs are form-encoded and joined onto the builder's URL.
 */
package com.bradavia.android.weixin.request;

import com.bradavia.android.weixin.entity.resp.XBPushStatusEntity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.bradavia.android.weixin.util.CryptoUtil;
import com.tandy.android.fw2.http.HttpRequest;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 推送状态保存
 * 
 * 
 */
public class PushStatusSaveRequest extends BaseApiRequest {
	private XBPushStatusEntity pushStatus;
	
	public PushStatusSaveRequest(XBPushStatusEntity pushStatus) {
		this.pushStatus = pushStatus;
	}

	@Override
	public int getRequestQT() {
		return 3010;
	}
	
	@Override
	public int getRequestMethod() {
		return 1;
	}
	
	@Override
	protected Map<String, String> getRequestUrlParams(HttpRequest.Builder requestBuilder) {
		Map<String, String> urlRequestParams = new HashMap<>();
		urlRequestParams.put("qt", String.valueOf(getRequestQT()));
		
		urlRequestParams = obtainParamsWithHeadTs(urlRequestParams);
		return ValidateUtils.isNotEmpty(urlRequestParams) ? CryptoUtil.encryptParams(urlRequestParams) : urlRequestParams;
	}
	
	@Override
	public HttpRequest.Builder getRequestBuilder() {
		HttpRequest.Builder requestBuilder = getBaseRequestBuilder();
		requestBuilder.setBody(JsonUtil.toJson(pushStatus));
		requestBuilder.setEncoding(true, requestBuilder.getRequest().getEncoding());
		
		Map<String, String> urlRequestParams = getRequestUrlParams(requestBuilder);
		String requestUrl = requestBuilder.getRequest().getUrl();
		List<BasicNameValuePair> queryParams = new ArrayList<>();
		// Copying from keySet follows HashMap order, so pair order in the URL is not fixed.
		for (String key : urlRequestParams.keySet()) {
			queryParams.add(new BasicNameValuePair(key, urlRequestParams.get(key)));
		}
		// Each key and value is percent-encoded in the platform default charset, and the pairs are
		// joined with &.
		String queryString = URLEncodedUtils.format(queryParams, Charset.defaultCharset().name());
		
		// append the query string to the URL, which may already carry parameters
		if (requestUrl.contains("?")) {
			// With query string x=y, a URL ending ?a=1 becomes ?a=1&x=y, while a URL ending in &
			// gets x=y with no extra separator.
			requestUrl = requestUrl.endsWith("&") ? requestUrl.concat(queryString) : requestUrl.concat(String.format("&%s", queryString));
		} else {
			requestUrl = requestUrl.concat(String.format("?%s", queryString));
		}
		requestBuilder.setUrl(requestUrl);
		return requestBuilder;
	}
}
