/*
 * Sends an AdminArticleContent as a JSON body, with the qt code carried in the URL instead of a
 * parameter map. getRequestBuilder takes the base builder and sets the body. It then asks
 * getRequestUrlParams for the query map, which holds qt, is passed through obtainParamsWithHeadTs
 * and, if not empty, through CryptoUtil.encryptParams. That map is form-encoded and appended to
 * the URL already on the builder.
 */
package com.bradavia.android.weixin.request;

import com.bradavia.android.weixin.entity.resp.AdminArticleContent;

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
 * 管理系统--文章内容保存
 * 
 * 
 */
public class AdminArticleContentSaveRequest extends BaseApiRequest {
	private AdminArticleContent articleContent;
	
	public AdminArticleContentSaveRequest(AdminArticleContent articleContent) {
		this.articleContent = articleContent;
	}

	@Override
	public int getRequestQT() {
		return 3007;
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
		requestBuilder.setBody(JsonUtil.toJson(articleContent));
		requestBuilder.setEncoding(true, requestBuilder.getRequest().getEncoding());
		
		Map<String, String> urlRequestParams = getRequestUrlParams(requestBuilder);
		String requestUrl = requestBuilder.getRequest().getUrl();
		List<BasicNameValuePair> queryParams = new ArrayList<>();
		// HashMap key order is unspecified, so the query pairs may come out in any order.
		for (String key : urlRequestParams.keySet()) {
			queryParams.add(new BasicNameValuePair(key, urlRequestParams.get(key)));
		}
		// format percent-encodes each pair and joins them as key=value with & between, using the
		// platform default charset.
		String queryString = URLEncodedUtils.format(queryParams, Charset.defaultCharset().name());
		
		// append the query string to the URL, which may already carry parameters
		if (requestUrl.contains("?")) {
			// With query string x=y, a URL ending ?a=1 becomes ?a=1&x=y, one ending ?a=1& also
			// becomes ?a=1&x=y, and one with no ? gets ?x=y added.
			requestUrl = requestUrl.endsWith("&") ? requestUrl.concat(queryString) : requestUrl.concat(String.format("&%s", queryString));
		} else {
			requestUrl = requestUrl.concat(String.format("?%s", queryString));
		}
		requestBuilder.setUrl(requestUrl);
		return requestBuilder;
	}
}
