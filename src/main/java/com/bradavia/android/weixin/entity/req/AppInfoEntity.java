/*
 * Plain holder for one installed app that can be offered as a share target: package name, launcher
 * class name, display name and icon. It is filled through setters and read through getters, with
 * no logic of its own.
 */
package com.bradavia.android.weixin.entity.req;

import android.graphics.drawable.Drawable;

/**
 * 可分享的已安装应用(包名、启动类、名称、图标)
 */
public class AppInfoEntity {

	String appPkgName;
	String appLauncherClassName;
	String appName;
	Drawable appIcon;

	public AppInfoEntity() {
	}

	public String getAppPkgName() {
		return appPkgName;
	}

	public String getAppLauncherClassName() {
		return appLauncherClassName;
	}

	public String getAppName() {
		return appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppPkgName(String appPkgName) {
		this.appPkgName = appPkgName;
	}

	public void setAppLauncherClassName(String appLauncherClassName) {
		this.appLauncherClassName = appLauncherClassName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

}
