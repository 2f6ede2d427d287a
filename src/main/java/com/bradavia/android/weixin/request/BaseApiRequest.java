/*
 * Base of every request type here. Each subclass supplies a request code through getRequestQT and
 * usually a parameter map, while this class builds the shared HTTP builder: API host, "qt" key
 * name, no caching, agent, connection and location headers, and a 30000 ms timeout.
 * getRequestBuilder creates that builder lazily and keeps it in mBuilder, so later calls get the
 * same instance. Subclasses that need a signed request pass their map through
 * obtainParamsWithHeadTs, which adds a "sign" hash built from the user's open-account fields.
 */
package com.bradavia.android.weixin.request;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.net.UserManager;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.http.HttpRequest.Builder;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.digest.HashUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:网络请求基类
 */
public abstract class BaseApiRequest{
	
	/**
	 * This cache is filled on the first getRequestBuilder call. A subclass that overrides
	 * getRequestBuilder, as FollowWxuserRequest does, does not use it.
	 */
	private Builder mBuilder =null;
	/**
	 * 
	* @Title: getRequestQT 
	* @Description:请求的qt
	* @return int    返回类型 
	 */
	public abstract int getRequestQT();

	
	/**
	 * 
	* @Title: getBaseRequestBuilder 
	* @Description:获取基础builder
	* @return Builder    返回类型 
	 */
	protected Builder getBaseRequestBuilder(){
		
		/*header参数配置*/
		Builder builder1 =new Builder();
		builder1.setUrl(ProjectConstants.Url.API_HOST);
		builder1.setKeyName("qt");
		builder1.setTag("");
		builder1.setCacheKey("");
		builder1.setShouldCache(false);
		// The subclass code becomes the builder's qt. This matches the "qt" key name set above and
		// the "qt" entry each subclass puts in its parameters.
		builder1.setQt(this.getRequestQT());
		Map<String, String> headMaps =new HashMap<String, String>();
		// The uid and token are filled only when UserManager reports a login. Otherwise both are
		// empty strings in the agent header.
		headMaps.put("User-Agent1", AgentUtils.buildUserAgent(UserManager.isLogin()?String.valueOf(UserManager.getUid2()):"",
				UserManager.isLogin()?UserManager.getToken2():"", "", ""));
		headMaps.put("Connection", "Close");
		
		/* 定位cid*/		
		headMaps.put("location", String.valueOf(PreferenceHelper.getInstance().getInt("LOCATION_CITY_CODE",0)));
		// The headers are fixed into the builder here, including the city code from preferences,
		// which is "0" when none is stored.
		builder1.setHeaders(headMaps);
		/**增加超时**/
		builder1.setTimeout(30000);		
		return builder1;
	} 
	
	/**
	 * @param builder 请求的builder
	* @Title: getRequestUrlParams 
	* @Description:请求的url参数
	* @return Map<String,String>    返回类型 
	 */
	protected Map<String, String> getRequestUrlParams(Builder builder){	return null;}
	
	/**
	 * 
	* @Title: obtainParamsWithHeadTs 
	* @Description:获取加密参数
	* @param maps 请求参数
	* @return Map<String,String>    返回类型 
	 */
	protected Map<String, String> obtainParamsWithHeadTs(Map<String, String> maps){
		try{			
			// The timestamp is used only inside the hashed string below. It is not added to the
			// map.
			String headTs =String.valueOf(AppUtils.getTimestamp());			
			String uid= UserManager.getOpenUid();
			String nickName= UserManager.getNickname2();
			String avatarUrl=UserManager.getAvatarUrl();
			String gender=UserManager.getGender2();
			String accessToken=UserManager.getOpenToken();
			String platform=UserManager.getOpenPlatform();
			
			// Joins uid, nickname, avatar URL, gender, open token, platform, timestamp and a fixed
			// suffix in that order. If any getter returns null, concat throws; the catch below
			// prints the error and the map comes back without "sign".
			String encKey = uid.concat(nickName).concat(avatarUrl).concat(gender).concat(accessToken).concat(platform).concat(headTs).concat("YOUR_SIGN_SECRET");
			// Changes and returns the caller's own map, so "sign" sits beside the keys already in
			// it.
			maps.put("sign", HashUtils.hash(encKey));
			
		}catch(Exception ex){ex.printStackTrace();}
		return maps;		
	}
	/**
	 * 
	* @Title: getRequestMethod 
	* @Description:获取请求方法
	* @return int    请求方法
	 */
	public int getRequestMethod(){
		// The default method is 0. FollowWxuserRequest overrides this to return 1.
		return  0;
	}
	
	/**
	 * 
	* @Title: getRequestParams 
	* @Description:请求的参数
	* @return Map<String,String>    返回类型 
	 */
	public Map<String, String> getRequestParams(){	return null;}
	
	/**
	 * 
	* @Title: getRequestBuilder 
	* @Description:获取请求的builder
	* @return Builder    返回类型 
	 */
	public Builder getRequestBuilder(){		
		// Builds only when ValidateUtils reports the cache empty, so later calls share one
		// builder. Its headers, including the login state, are the ones captured at first use.
		if(ValidateUtils.isEmpty(mBuilder)){mBuilder= this.getBaseRequestBuilder();}
		return mBuilder;		
	}
	
}
