/*
 * Broadcast receiver for three integral actions sent across the app. It ignores them unless the
 * user is logged in. Each action starts an HttpRequest with this receiver as callback, and
 * onResponse routes the reply by request tag. A score change is applied through IntegralHelper, a
 * task list is saved to the database, and a total score is stored, each followed by a local
 * ACTION_TOTAL_SCORE or ACTION_TASK_COUNT broadcast. onResponse relies on the context field that
 * onReceive sets.
 */
package com.bradavia.android.weixin.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.entity.resp.UserIntegralEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.IntegralAddRequest;
import com.bradavia.android.weixin.request.TaskListRequest;
import com.bradavia.android.weixin.request.UserIntegralRequest;
import com.google.gson.reflect.TypeToken;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;

/**
 * 积分广播接收者: takes IntegralHelper's three app-wide broadcasts to the server, stores what it
 * answers and tells the open pages through the local ACTION_TOTAL_SCORE / ACTION_TASK_COUNT.
 */
public class IntegralReceiver extends BroadcastReceiver implements HttpRequest.ResponseCallback {

	/**
	 * Application context saved by onReceive and read later by onResponse and sendLocalBroadcast.
	 * It stays null until the first broadcast that passes the checks.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without an action, or arriving while no user is logged in, are dropped before
		// any request is sent.
		if (ValidateUtils.isNull(intent) || ValidateUtils.isNull(intent.getAction()) || !UserManager.isLogin()) {
			return;
		}
		// The application context is kept, not the one passed in, because it is used after
		// onReceive returns when the HTTP reply arrives.
		this.context = context.getApplicationContext();
		String action = intent.getAction();
		// Matches on the action suffix, so the receiver accepts these actions whatever prefix they
		// carry.
		if (action.endsWith(".action_integral_add")) {
			// The config code and object id extras go straight into the request. A missing extra
			// is passed on as null.
			new HttpRequest().setArgs(new IntegralAddRequest(intent.getStringExtra("KEY_INTEGRAL_CONFIG_CODE"),
					intent.getStringExtra("KEY_INTEGRAL_OBJECT_ID"))).setCallback(this).execute();
		} else if (action.endsWith(".action_integral_task")) {
			// The response type tells HttpRequest to parse the body into an ArrayList of task
			// items, which arrives later as the data argument.
			new HttpRequest().setArgs(new TaskListRequest())
					.setResponseType(new TypeToken<ArrayList<IntegralTaskItemResEntity>>() {}.getType())
					.setCallback(this).execute();
		} else if (action.endsWith(".action_integral_total_score")) {
			new HttpRequest().setArgs(new UserIntegralRequest())
					.setResponseType(new TypeToken<UserIntegralEntity>() {}.getType())
					.setCallback(this).execute();
		}
	}

	@Override
	public void onResponse(int tag, String response, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
		// Failed or missing responses are ignored silently, so nothing is stored or broadcast for
		// them.
		if (ValidateUtils.isNull(respondEntity) || !respondEntity.isSuccess()) {
			return;
		}
		// The tag decides how the reply is used: 1230 applies the score carried in respondEntity,
		// 1214 stores the parsed task list, and 1221 sets the total score from the parsed entity.
		// Any other tag is ignored.
		switch (tag) {
			case 1230:
				IntegralHelper.applyIntegralScore(context, respondEntity.getScore());
				sendLocalBroadcast("ACTION_TOTAL_SCORE");
				break;
			case 1214:
				if (ValidateUtils.isNotNull(data)) {
					try {
						// Writes the whole task list with saveOrUpdateAll. A database error is
						// only printed, and ACTION_TASK_COUNT is still broadcast afterwards.
						DatabaseManager.getInstance().getDatabase().saveOrUpdateAll((ArrayList<IntegralTaskItemResEntity>) data);
					} catch (DbException e) {
						e.printStackTrace();
					}
					sendLocalBroadcast("ACTION_TASK_COUNT");
				}
				break;
			case 1221:
				if (ValidateUtils.isNotNull(data)) {
					// The cast matches the UserIntegralEntity response type set in onReceive for
					// the total-score action.
					IntegralHelper.setTotalScore(((UserIntegralEntity) data).getTotalscore());
					sendLocalBroadcast("ACTION_TOTAL_SCORE");
				}
				break;
			default:
				break;
		}
	}

	private void sendLocalBroadcast(String action) {
		// LocalBroadcastManager delivers only to receivers registered in this process, so other
		// apps never see these actions.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
	}
}
