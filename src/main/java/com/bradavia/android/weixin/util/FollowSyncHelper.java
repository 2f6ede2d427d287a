/*
 * Queues followed user ids in a local content-provider table and sends them to the server in one
 * batch. Sends are throttled to at most one per minute, measured from the last successful send
 * time kept in preferences. saveFollowUserId inserts on a background thread and then calls
 * syncFollowUsers on that thread. syncFollowUsers starts its own thread to read the whole table
 * and send the request. Ids that were sent are deleted only after the server reports success, so
 * the table works as a retry queue.
 */
package com.bradavia.android.weixin.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.FollowWxuserContract.FollowWxuserTable;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.FollowWxuserRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: FollowSyncHelper
 * @Description: 用户关注同步
 */
public class FollowSyncHelper {
	/**
	 * @Title: saveFollowUserId
	 * @Description: 存储后发送
	 * @param userId 关注的用户id
	 */
	public static void saveFollowUserId(final int userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentValues cv = new ContentValues();
				// PROJECTION[1] is the user id column, which is also read back and used as the
				// delete key.
				cv.put(FollowWxuserTable.PROJECTION[1], userId);
				ProjectApplication.getInstance().getContentResolver().insert(FollowWxuserTable.CONTENT_URI4, cv);
				// Every save attempts a sync. Inside the throttle window the new row simply waits
				// for a later call.
				syncFollowUsers();
			}
		}).start();
	}

	public static void syncFollowUsers() {
		boolean canSync = false;
		// 60,000 ms. If the last send was at t, a call at t+59,000 sends nothing and a call at
		// t+60,000 sends.
		long sendDuration = 1000 * 60;
		long latestSendTime = PreferenceHelper.getInstance().getLong("FOLLOW_WXUSER_LATEST_SEND_TIME");// 最后一次发送时间
		if (System.currentTimeMillis() - latestSendTime >= sendDuration) {
			// 允许发送
			canSync = true;
		}
		if (canSync) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 如果符合发送条件，则获取符合条件的数据
					final List<Integer> userIds = new ArrayList<Integer>();
					Cursor c = ProjectApplication.getInstance().getContentResolver()
							.query(FollowWxuserTable.CONTENT_URI4, FollowWxuserTable.PROJECTION, null, null, null);
					// With an empty table no request is made and the cursor is just closed.
					if (c.moveToFirst()) {
						do {
							// An id inserted twice appears twice in the batch.
							userIds.add(c.getInt(c.getColumnIndex(FollowWxuserTable.PROJECTION[1])));
						} while (c.moveToNext());
						if (!ValidateUtils.isEmpty(userIds)) {
							// 同步到服务器
							new HttpRequest().setArgs(new FollowWxuserRequest(userIds)).setCallback(new HttpRequest.ResponseCallback() {
								@Override
								public void onResponse(int requestCode, String msg, RespondEntity data, Object t,
										VolleyError error, Object... orthers) {
									// The send time is updated and the sent ids removed only on
									// success. After a failure, every stored id is sent again and
									// the throttle does not apply.
									if (data.isSuccess()) {
										// 更新上一次发送时间
										PreferenceHelper.getInstance().putLong("FOLLOW_WXUSER_LATEST_SEND_TIME", System.currentTimeMillis());
										// 清除己同步数据
										for (Integer id : userIds) {
											// Deleting by value removes every row holding that id,
											// including duplicates.
											ProjectApplication.getInstance().getContentResolver()
													.delete(FollowWxuserTable.CONTENT_URI4, FollowWxuserTable.PROJECTION[1] + "=?",
															new String[] { String.valueOf(id) });
										}
									}
								}
							}).execute();
						}
					}
					// The cursor is closed right after the request is queued; the callback only
					// uses the copied id list.
					c.close();
				}
			}).start();
		}
	}
}
