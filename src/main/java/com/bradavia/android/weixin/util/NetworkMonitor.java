/*
 * Tracks whether the device has an active connection and whether it is wifi, and pushes the
 * connected flag to registered ConnectivityImpl observers. State is read once at construction and
 * again on each refresh call. Nothing here listens for system changes, so refresh has to be called
 * when connectivity changes. getInstance keeps the first instance and the context it was given.
 */
package com.bradavia.android.weixin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradavia.android.weixin.impl.ConnectivityImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：网络监听工具类
 *
 */
public class NetworkMonitor {
	/** 网络是否连接 */
	private boolean connected;
	
	/** 网络类型是否为wifi */
	private boolean wifi;
	
	/** 网络监听器 */
    private static List<ConnectivityImpl> observers;
    
    private final Context context;
    
    private static NetworkMonitor instance = null;
    
    public static NetworkMonitor getInstance(Context context){
    	// This check is not synchronized, and calls after the first ignore their context argument.
    	if(ValidateUtils.isNull(instance)){
    		instance = new NetworkMonitor(context);
    	}
    	return instance;
    }
    
    public NetworkMonitor(Context context) {
    	this.context = context;
    	// observers is static, so building another NetworkMonitor through the public constructor
    	// replaces the list every instance shares and drops the observers already registered.
    	observers = new ArrayList<ConnectivityImpl>();
    	
    	connected = checkNetworkState();
	}

    public boolean isConnected() {
        return connected;
    }
        
    public boolean isWifi(){
    	return wifi;
    }

    /**
     * 添加网络监听
     * @param observer
     * void
     */
    public void addObserver(ConnectivityImpl observer){
        if(ValidateUtils.isNull(observer)){
            AppLogger.logError("Try to add null ConnectivityObserver!");
        }else{
            observers.add(observer);
            // A new observer is told the current state at once, so it doesn't have to wait for the
            // next refresh.
            observer.onConnectivityStateChange(connected);
        }
    }

    /**
     * 移除网络监听
     * @param observer
     * void
     */
    public void removeObserver(ConnectivityImpl observer){
        if(ValidateUtils.isNull(observer)){
            AppLogger.logError("Try to remove null ConnectivityObserver!");
        }else{
            observers.remove(observer);
        }
    }

    /**
     * 网络更新 
     * void
     */
    public void refresh(){
        // Observers are notified on every refresh, even when the state hasn't changed.
        connected = checkNetworkState();
        // 更新网络监听实现接口
        for (ConnectivityImpl observer : observers) {
            observer.onConnectivityStateChange(connected);
        }
    }

    /**
     * 网络连接检查 
     * @return
     * boolean
     */
	private boolean checkNetworkState() {
		try {
			// 得到连接管理器对象
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			 NetworkInfo network = connectivityManager.getActiveNetworkInfo();
			 
			 
			if (ValidateUtils.isNotNull(network)) {
				// Wifi netWorkInfo
				int nType = network.getType();
				// wifi is set here as a side effect, from the active network's type alone, so it
				// can be true while connected is false.
				if (nType == ConnectivityManager.TYPE_WIFI) {
					wifi = true;
				} else {
					wifi = false;
				}
			} else {
				wifi = false;
			}

			// 网络可连接(包括2g,3g,wifi)
			if (ValidateUtils.isNotNull(network) && network.isConnectedOrConnecting()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// On failure connected becomes false, while wifi keeps whatever value was set before
			// the exception.
			AppLogger.logError("Check network state failed: " + e);
			return false;
		}
		
    }
}
