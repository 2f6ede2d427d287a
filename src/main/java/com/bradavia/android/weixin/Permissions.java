package com.bradavia.android.weixin;

/**
 * Description:权限<br/>
 */
public final class Permissions
{
	public final static class MiPushPermission
	{
		/**
		 * This resolves to com.bradavia.android.newsflash.permission.MIPUSH_RECEIVE and follows
		 * PACKAGE_NAME.
		 */
		public static final String MIPUSH_RECEIVE_PERMISSION = 
			AppConfig.PACKAGE_NAME+".permission.MIPUSH_RECEIVE";
	}
}
