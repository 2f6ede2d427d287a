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
 * 取消关注
 * 
 * 
 */
public class UnfollowRequest extends BaseApiRequest {
	private String targetId;

	public UnfollowRequest(String targetId) {
		this.targetId = targetId;
	}

	@Override
	public int getRequestMethod() {
		return 1;
	}

	@Override
	public int getRequestQT() {
		return 2002;
	}

	/**
	 * Only qt goes on the URL. The id being unfollowed is sent in the body.
	 */
	@Override
	protected Map<String, String> getRequestUrlParams(HttpRequest.Builder requestBuilder) {
		Map<String, String> urlRequestParams = new HashMap<>();
		urlRequestParams.put("qt", String.valueOf(getRequestQT()));
		// qt is always present, so encryption is skipped only if ValidateUtils.isNotEmpty rejects
		// the map.
		return ValidateUtils.isNotEmpty(urlRequestParams) ? CryptoUtil.encryptParams(urlRequestParams) : urlRequestParams;
	}

	@Override
	public HttpRequest.Builder getRequestBuilder() {
		HttpRequest.Builder requestBuilder = getBaseRequestBuilder();
		// targetId is sent as the raw body text. If the constructor was given null, that null
		// reaches setBody.
		requestBuilder.setBody(targetId);
		requestBuilder.setEncoding(true, requestBuilder.getRequest().getEncoding());
		
		Map<String, String> urlRequestParams = getRequestUrlParams(requestBuilder);
		String requestUrl = requestBuilder.getRequest().getUrl();
		List<BasicNameValuePair> queryParams = new ArrayList<>();
		// Iteration order of the returned map decides pair order, which nothing here fixes.
		for (String key : urlRequestParams.keySet()) {
			queryParams.add(new BasicNameValuePair(key, urlRequestParams.get(key)));
		}
		String queryString = URLEncodedUtils.format(queryParams, Charset.defaultCharset().name());
		
		// append the query string to the URL, which may already carry parameters
		if (requestUrl.contains("?")) {
			// For example, ".../api?a=1" gets "&" plus the query, while ".../api?a=1&" gets the
			// query alone.
			requestUrl = requestUrl.endsWith("&") ? requestUrl.concat(queryString) : requestUrl.concat(String.format("&%s", queryString));
		} else {
			requestUrl = requestUrl.concat(String.format("?%s", queryString));
		}
		requestBuilder.setUrl(requestUrl);
		return requestBuilder;
	}
}
