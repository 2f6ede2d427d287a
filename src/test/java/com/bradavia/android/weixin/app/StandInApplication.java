package com.bradavia.android.weixin.app;

import android.preference.PreferenceManager;

import apiserver.ApiServer;

/**
 * The app in its Robolectric host with the API server's stand-in: each run starts a fresh stand-in on
 * 127.0.0.1 and puts its address in the "TEST_HOST" preference before ProjectApplication reads it.
 */
public class StandInApplication extends ProjectApplication {

	public static ApiServer server;

	@Override
	public void onCreate() {
		try {
			if (server != null) {
				server.stop();
			}
			server = new ApiServer();
			server.start(0);
		} catch (Exception e) {
			throw new IllegalStateException("the API stand-in did not start", e);
		}
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("TEST_HOST", "http://127.0.0.1:" + server.getPort() + "/").commit();
		super.onCreate();
	}
}
