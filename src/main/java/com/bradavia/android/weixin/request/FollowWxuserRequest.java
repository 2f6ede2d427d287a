/*
 * Sends a list of user ids to follow with code 1109 and method 1. The ids are turned into JSON for
 * a plain body, and the qt entry, passed through CryptoUtil, is appended to the URL's query
 * string. Unlike the base class, getRequestBuilder makes a fresh builder on every call and does
 * not cache it.
 */
package com.bradavia.android.weixin.request;

import com.bradavia.android.weixin.entity.req.FollowWxuserReqEntity;
import com.bradavia.android.weixin.util.CryptoUtil;
import com.tandy.android.fw2.http.HttpRequest.Builder;
import com.tandy.android.fw2.utils.JsonUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class FollowWxuserRequest extends BaseApiRequest{

	/**
	 * Holds its own copy of the caller's list, so later changes to that list do not alter this
	 * request.
	 */
	private List<Integer> wxUserIds = new ArrayList<Integer>();
	
	
	public FollowWxuserRequest(List<Integer> wxUserIds) {
		this.wxUserIds.clear();
		this.wxUserIds.addAll(wxUserIds);
	}

	@Override
	public int getRequestMethod() {
		return 1;
	}

	@Override
	public int getRequestQT() {
		return 1109;
	}
	
	@Override
	protected Map<String, String> getRequestUrlParams(Builder builder) {
		Map<String,String> maps =new HashMap<String,String>();
		maps.put("qt",String.valueOf(this.getRequestQT()));		
		// The map returned is the one CryptoUtil gives back, not the one built above.
		maps =CryptoUtil.encryptParams(maps);
		return maps;
	}

	@Override
	public Builder getRequestBuilder() {		
	
		Builder builder1= this.getBaseRequestBuilder();
		FollowWxuserReqEntity.Builder builder =new FollowWxuserReqEntity.Builder();
		// The ids go into the request entity, which is then serialized to JSON and set as the
		// plain body before the URL parameters are added.
		builder.setWxuserid(this.wxUserIds);
		
		// 将对象转化为json
		String pdJson =JsonUtil.toJson(builder.getFollowWxuserReqEntity());
		// 封装为真正业务的参数
	    builder1.setBody(pdJson);
		//是否明文提交
	    builder1.setPlainBody(true,builder1.getRequest().getBody());
	 
	    // 添加加密参数
	    Map<String,String> urlParams=this.getRequestUrlParams(builder1);
	    String urlPrefix =builder1.getRequest().getUrl(); 
	    List<NameValuePair> nameVlueParams = new ArrayList<NameValuePair>();  
	    for(String keyVal :urlParams.keySet()){	   
	    	nameVlueParams.add(new BasicNameValuePair(keyVal,urlParams.get(keyVal))); 
	    }
	    
	    // Joins the pairs as key=value with "&". Values are encoded with the device's default
	    // charset, not a fixed one.
	    String paramsStr = URLEncodedUtils.format(nameVlueParams, Charset.defaultCharset().name() );  
	    
	    // Chooses the joiner from the URL's shape. A URL with "?" that ends in "&" takes the
	    // parameters directly, one with "?" otherwise gets "&" first, and one without "?" gets "?"
	    // first, so ".../api" becomes ".../api?" followed by the parameters.
	    if(urlPrefix.contains("?")&&urlPrefix.endsWith("&")){
	    	urlPrefix =urlPrefix.concat(paramsStr);
	    }else if(urlPrefix.contains("?")){
	    	urlPrefix =urlPrefix.concat(String.format("&%s", paramsStr));
	    }else{
	    	urlPrefix =urlPrefix.concat(String.format("?%s", paramsStr));
	    }
	    
	    // Replaces the base URL with the one that carries the encrypted query.
	    builder1.setUrl(urlPrefix);
	 		
		return builder1;
	}

}
