/*
 * Sends the target id string as the raw request body and puts the qt code in the URL query string.
 * getRequestBuilder sets the body on the base builder, then calls getRequestUrlParams. That method
 * holds only qt and goes through CryptoUtil.encryptParams; unlike the save requests it does not
 * call obtainParamsWithHeadTs. The encrypted pairs are form-encoded and appended to the builder's
 * URL.
 */
package com.bradavia.android.weixin.request;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.bradavia.android.weixin.util.CryptoUtil;
import com.tandy.android.fw2.http.HttpRequest;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 关注
 * 
 * 
 */
public class FollowRequest extends BaseApiRequest {
	private String targetId = "";

	public FollowRequest(String targetId) {
		this.targetId = targetId;
	}

	@Override
	public int getRequestMethod() {
		return 1;
	}

	@Override
	public int getRequestQT() {
		return 2001;
	}

	@Override
	protected Map<String, String> getRequestUrlParams(HttpRequest.Builder requestBuilder) {
		Map<String, String> urlRequestParams = new HashMap<>();
		urlRequestParams.put("qt", String.valueOf(getRequestQT()));
		return ValidateUtils.isNotEmpty(urlRequestParams) ? CryptoUtil.encryptParams(urlRequestParams) : urlRequestParams;
	}

	@Override
	public HttpRequest.Builder getRequestBuilder() {
		HttpRequest.Builder requestBuilder = getBaseRequestBuilder();
		// targetId is written as is, not serialized through JsonUtil.
		requestBuilder.setBody(targetId);
		requestBuilder.setEncoding(true, requestBuilder.getRequest().getEncoding());
		
		Map<String, String> urlRequestParams = getRequestUrlParams(requestBuilder);
		String requestUrl = requestBuilder.getRequest().getUrl();
		List<BasicNameValuePair> queryParams = new ArrayList<>();
		for (String key : urlRequestParams.keySet()) {
			queryParams.add(new BasicNameValuePair(key, urlRequestParams.get(key)));
		}
		// Pairs are percent-encoded in the platform default charset and joined with &; their order
		// follows the HashMap.
		String queryString = URLEncodedUtils.format(queryParams, Charset.defaultCharset().name());
		
		// append the query string to the URL, which may already carry parameters
		if (requestUrl.contains("?")) {
			// Given query x=y, a URL ending ?a=1 becomes ?a=1&x=y, and one ending & gets x=y
			// directly.
			requestUrl = requestUrl.endsWith("&") ? requestUrl.concat(queryString) : requestUrl.concat(String.format("&%s", queryString));
		} else {
			requestUrl = requestUrl.concat(String.format("?%s", queryString));
		}
		requestBuilder.setUrl(requestUrl);
		return requestBuilder;
	}
}
