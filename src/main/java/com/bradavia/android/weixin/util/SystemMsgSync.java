package com.bradavia.android.weixin.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.SystemMsgContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.entity.resp.TimeStampRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.JsonParser;
import com.bradavia.android.weixin.request.SystemMsgRequest;
import com.google.gson.reflect.TypeToken;
import com.jianeng.android.database.DatabaseManager;
import com.jianeng.android.push.MsgCountEntity;
import com.jianeng.android.push.MsgCountStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SystemMsgSync
 * 
 * 	TODO 同步系统消息
 *
 */
public class SystemMsgSync {
	
	public static interface SyncCallback {
		
		/**
		 * 同步完成
		 */
		public void onDone();
		
	}

	/**
	 * Starts a sync with no completion callback.
	 */
	public static void sync(Context context) {
		sync(context, null);
	}

	public static void sync(final Context context, final SyncCallback callback) {
		
		//上下文为空时不同步
		if(ValidateUtils.isNull(context)) {
			
			return;
			
		}
		
		// With no stored server timestamp, one is fetched and stored first and sync re-enters.
		// Otherwise messages are pulled relative to the stored timestamp.
		String timestamp = PreferenceHelper.getInstance().getString("SERVER_TIME_STAMP");
		
		//获取同步时间戳
		if (ValidateUtils.isEmpty(timestamp)) {
			
			// This request always stores a non-empty stamp, from the server or the local clock.
			// The retry therefore takes the else branch and cannot loop back here.
			new HttpRequest()
				.setRequest(new JsonParser())
				.setType((new TypeToken<TimeStampRespEntity>() {}).getType())
				.setListener(new HttpRequest.ResponseCallback() {
		
					@Override
					public void onResponse(int errorCode, String errorMessage, RespondEntity rawEntity, Object entity, VolleyError volleyError, Object... extObjArgs) {
						String timestamp = "";
						
						if (ValidateUtils.isNotNull(entity)) {
							
							timestamp = ((TimeStampRespEntity) entity).getStamp();
							
						} 
						
						// 如果获取不到timeStamp，则使用当前日期的timeStamp
						if (ValidateUtils.isEmpty(timestamp)) {
							
							// Fallback is the local clock in milliseconds since the epoch.
							timestamp = String.valueOf(System.currentTimeMillis());
							
						}
						
						PreferenceHelper.getInstance().putString("SERVER_TIME_STAMP", timestamp);
						
						// Retry
						SystemMsgSync.sync(context, callback);
						
					};

				}).execute();
			
			//开始请求数据
		} else {
		
			// Defaults to "1" when nothing is stored. It is switched to "0" before the request is
			// sent, so only the first call sends "1", even if that request fails.
			final String firstPull = PreferenceHelper.getInstance().getStringOrDefault("", "1");
			if("1".equals(firstPull)) {
				PreferenceHelper.getInstance().putString("", "0");
			}
			
			new HttpRequest()
				.setRequest(new SystemMsgRequest(timestamp,firstPull))
				.setType((new TypeToken<SystemMsgContainerRespEntity>() {}).getType())
				.setListener(new HttpRequest.ResponseCallback() {
	
					@Override
					public void onResponse(int errorCode, String errorMessage, RespondEntity rawEntity, Object entity, VolleyError volleyError, Object... objects) {
						
						SystemMsgContainerRespEntity systemMsgEntity = (SystemMsgContainerRespEntity) entity;
						// A null response returns without calling onDone. Callers waiting on the
						// callback only hear back after a parsed response.
						if(ValidateUtils.isNull(systemMsgEntity)) {

							return;
							
						}
						
						String tempStamp = systemMsgEntity.getTimestamp();
						
						List<SystemMsgRespEntity> tempList 	= new ArrayList<SystemMsgRespEntity>();
						
						if (ValidateUtils.isNotNull(entity)) {
							
							tempList.addAll(((SystemMsgContainerRespEntity) entity).getList());
							
						}
						
						int notifyCnt = 0;		//需要提示的消息
						try {
							
							// Messages are matched by server id: a new id is inserted and a known
							// id is updated. Only inserts are counted for the notification.
							for (int i = 0; i < tempList.size(); i++) {
								
								SystemMsgRespEntity newMsg = tempList.get(i);
								
								
									//存在是更新，不存在是插入
								SystemMsgRespEntity oldMsg = DatabaseManager.getInstance()
										  .getDatabase()
										  .findFirst(Selector.from(SystemMsgRespEntity.class)
											 .where("id", "=", newMsg.getId()));
								
								if (ValidateUtils.isNull(oldMsg)) {
									
									DatabaseManager.getInstance().getDatabase().save(newMsg);
									
									notifyCnt ++;	//只有是新增的，才加入到通知详情
									
								} else {
									
									// Carries over the local key so the update targets the
									// existing row.
									newMsg.setKey(oldMsg.getKey());
									DatabaseManager.getInstance().getDatabase().update(newMsg);
									
								}
								
							}
							
						} catch (DbException e) {
							
							// A DbException stops the loop. Messages handled before it stay
							// counted, and the timestamp below is still advanced.
							AppLogger.error(e.toString());
							
						}

						// The stored stamp only moves forward when the server returns one.
						// Otherwise the next sync resends the old stamp.
						if(ValidateUtils.isNotEmpty(tempStamp)) {
							
							PreferenceHelper.getInstance().putString("SERVER_TIME_STAMP", tempStamp);
							
						}
						
						// The system message count grows by the number of new inserts only, and
						// listeners are notified afterwards.
						if(notifyCnt != 0) {
							//更新通知
							MsgCountEntity countEntity = MsgCountStore.load();
							countEntity.setSystemMsgCount(countEntity.getSystemMsgCount() + notifyCnt);
							try {
								DatabaseManager.getInstance().getDatabase().saveOrUpdate(countEntity);
							} catch (DbException e) {
								e.printStackTrace();
							}
							
							MsgCountStore.notifyChanged(context);
							
						}
						
						// onDone runs even when the database steps threw.
						if (ValidateUtils.isNotNull(callback)) {
							
							callback.onDone();
							
						}
						
						
					}
					
					
				}).execute();
		}
	}
	
}
