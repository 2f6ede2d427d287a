/*
 * Sets up native monitoring for the app's removal. observe first makes sure an empty marker file
 * exists in the app's files directory. It then calls the native init with the package name and, on
 * API 17 and later, the current user's serial number, which is fetched through reflection. The
 * native library is loaded in a static initializer, so it must be present before any member of
 * this class is used.
 */
package com.bradavia.android.weixin;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 卸载监听*/
public class UnistalledObserverUtils {
	private final static String TAG=UnistalledObserverUtils.class.getSimpleName();
	static {
		// This runs once, when the class is first initialized. If the library is missing, the
		// UnsatisfiedLinkError is thrown at that point.
		System.loadLibrary("uninstalled_observer");
	}
	
	/** 创建需要监听的文件 ：应用自己的files目录/observedFile*/
	private static void createObservedFile(Context context) {
		File file = new File(context.getFilesDir(), "observedFile");
		if (!file.exists()) {
			try {
				File dir_file = context.getFilesDir();
				if (!dir_file.exists()) {
					// mkdir creates only the last path part. If it fails, the method returns
					// without creating the marker file.
					if (!dir_file.mkdir()) {
						Log.e(TAG, "创建files目录失败");
						return;
					} else
						Log.e(TAG, "创建files目录成功");
				}
				
				if (file.createNewFile()) {
					Log.e(TAG, "创建observedFile成功");
				} else {
					Log.e(TAG, "创建observedFile失败");
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "创建observedFile失败");
			}
		} else {
			Log.e(TAG, "observedFile存在");
		}
	}
	
	/** 获取当前用户在系统中的serial，失败则返回null<br/>
	 * @param context context<br/>
	 * @return 用户序列号
	 * */
	private static String getUserSerial(Context context){
		Object userManager=context.getSystemService(Context.USER_SERVICE);
		if(userManager==null){
			Log.e(TAG,"userManager not exsit !!!");
			return null;
		}
		
		
		try{
			// Reflection reaches Process.myUserHandle and UserManager.getSerialNumberForUser. Any
			// of the four caught exceptions is logged, and the method then falls through to return
			// null.
			Method myUserHandleMethod=android.os.Process.class.getMethod("myUserHandle",(Class<?>[])null);
			Object myUserHandle	=myUserHandleMethod.invoke(android.os.Process.class,  (Object[])null);
			Method getSerialNumberForUser=userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
			// The boxed Long is unboxed and returned as decimal text; for example, 0 becomes "0".
			long userSerial=(Long)getSerialNumberForUser.invoke(userManager, myUserHandle);
			return String.valueOf(userSerial);
		}catch(NoSuchMethodException e){
			Log.e(TAG, "",e);
		}catch(IllegalArgumentException e){
			Log.e(TAG, "",e);
		}catch(IllegalAccessException e){
			Log.e(TAG, "",e);
		}catch(InvocationTargetException e){
			Log.e(TAG, "",e);
		}
		return null;
	}
	
	/** 调用观察
	 * @param context context
	 * @param packageName 包名
	 * */
	public static void observe(Context context,String packageName){
		if(context!=null){
			createObservedFile(context);

			// Below API 17 no serial is looked up and null is passed to the native side. A failed
			// lookup on newer versions also passes null.
			if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				init(null,packageName);
			}else {
				String userSerial=getUserSerial(context);
				init(userSerial,packageName);			
			}
		}
	}
	
  private static native int init(String userSerial,String packageName);
}
