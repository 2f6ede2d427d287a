package com.jianeng.android.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.exception.DbException;

/**
 * Stand-in for the jianeng push library (not served by any registry): loads and saves the unread
 * counts ({@link MsgCountEntity}) in the entity database and tells the badges through the local
 * broadcast "MSG_COUNT" that the app's receivers listen for.
 */
public class MsgCountStore {

    public static final String ACTION_MSG_COUNT = "MSG_COUNT";

    private static final String TAG = "MsgCountStore";

    /** The stored counts, or zero counts when none are stored. */
    public static MsgCountEntity load() {
        try {
            MsgCountEntity entity = DatabaseManager.getInstance().getDatabase().findFirst(MsgCountEntity.class);
            if (entity != null) {
                return entity;
            }
        } catch (DbException e) {
            Log.w(TAG, e);
        }
        return new MsgCountEntity();
    }

    public static void save(Context context, MsgCountEntity entity) {
        try {
            DatabaseManager.getInstance().getDatabase().saveOrUpdate(entity);
        } catch (DbException e) {
            Log.w(TAG, e);
        }
        notifyChanged(context);
    }

    public static void notifyChanged(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_MSG_COUNT));
    }
}
