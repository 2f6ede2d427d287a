/*
 * Sends an AdminPush as a JSON body and carries the qt code in the URL. The builder gets its body
 * before getRequestUrlParams runs. That method starts from a map holding only qt, adds whatever
 * obtainParamsWithHeadTs returns, and encrypts it with CryptoUtil.encryptParams unless it is
 * empty. Each resulting entry is appended to the existing URL as a form-encoded query pair.
 */
package com.bradavia.android.weixin.request;

import com.bradavia.android.weixin.entity.resp.AdminPush;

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
 * 管理系统--推送设置保存
 * 
 * 
 */
public class AdminPushSaveRequest extends BaseApiRequest {
	private AdminPush push;
	
	public AdminPushSaveRequest(AdminPush push) {
		this.push = push;
	}

	@Override
	public int getRequestQT() {
		return 3008;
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
		requestBuilder.setBody(JsonUtil.toJson(push));
		requestBuilder.setEncoding(true, requestBuilder.getRequest().getEncoding());
		
		Map<String, String> urlRequestParams = getRequestUrlParams(requestBuilder);
		String requestUrl = requestBuilder.getRequest().getUrl();
		List<BasicNameValuePair> queryParams = new ArrayList<>();
		// The loop copies every entry in HashMap order, which is unspecified.
		for (String key : urlRequestParams.keySet()) {
			queryParams.add(new BasicNameValuePair(key, urlRequestParams.get(key)));
		}
		// URLEncodedUtils joins the pairs as key=value&key=value, percent-encoding with the
		// platform default charset.
		String queryString = URLEncodedUtils.format(queryParams, Charset.defaultCharset().name());
		
		// append the query string to the URL, which may already carry parameters
		if (requestUrl.contains("?")) {
			requestUrl = requestUrl.endsWith("&") ? requestUrl.concat(queryString) : requestUrl.concat(String.format("&%s", queryString));
		} else {
			// A URL with no ? at all, such as a bare path, gets ? followed by the query string.
			requestUrl = requestUrl.concat(String.format("?%s", queryString));
		}
		requestBuilder.setUrl(requestUrl);
		return requestBuilder;
	}
}
