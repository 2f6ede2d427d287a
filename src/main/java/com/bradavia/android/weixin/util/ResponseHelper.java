/*
 * Parses JSON server replies into RespondEntity and acts on them. isResponseOk and isEntityOk
 * report success and toast any description. handleResponse and handleEntity show the login prompt
 * for code 300 and otherwise toast the description. Each string entry point parses with JsonUtil
 * and hands the result to its entity variant.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 返回执行助手
 * 
 */
public class ResponseHelper {
	/**
	 * 从response判断返回值状态
	 * 
	 */
	public static boolean isResponseOk(String response) {
		// An empty string is reported as not OK without being parsed.
		if (ValidateUtils.isEmpty(response)) {
			return false;
		}
		// 解析数据
		RespondEntity entity = (RespondEntity) JsonUtil.fromJson(response, new TypeToken<RespondEntity>() {
		}.getType());
		return isEntityOk(entity);
	}

	/**
	 * 根据返回值状态，处理逻辑
	 * 
	 */
	public static boolean isEntityOk(RespondEntity entity) {
		// 为空，返回false
		if (ValidateUtils.isNull(entity)) {
			return false;
		}
		// 返回的描述消息提示
		if (ValidateUtils.isNotEmpty(entity.getDescription())) {
			// The description is logged and toasted whether or not the call succeeded, so a
			// successful reply that carries a message also shows a toast.
			AppLogger.logInfo("description is" + entity.getDescription());
			AppLogger.logInfo("false code is" + entity.getCode());
			ToastUtils.show(entity.getDescription());
		}
		return entity.isSuccess();
	}

	/**
	 * 解析返回数据并处理
	 */
	public static void handleResponse(String response, Activity activity) {
		// 解析数据
		RespondEntity entity = (RespondEntity) JsonUtil.fromJson(response, new TypeToken<RespondEntity>() {
		}.getType());
		// When parsing gives null, handleEntity returns without acting.
		handleEntity(activity, entity);
	}

	/**
	 * 根据返回值状态，处理逻辑
	 * 
	 */
	public static void handleEntity(Activity activity, RespondEntity entity) {
		if (ValidateUtils.isNull(activity) || ValidateUtils.isNull(entity)) {
			return;
		}
		// 状态判断
		if (ValidateUtils.isNotEmpty(entity.getCode()) && entity.getCode() == 300) {
			// Code 300 opens the login prompt instead of the description toast; the description is
			// toasted only for other codes.
			LoginPrompt.show(activity);
		} else if (ValidateUtils.isNotEmpty(entity.getDescription())) {
			ToastUtils.show(entity.getDescription());
		}
	}
}
