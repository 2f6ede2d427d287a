/*
 * Posts a single status-bar notification through a chain of overloads. Each overload fills in
 * defaults and hands off to the full version: the default id, replace-existing set to true, and no
 * custom view.
 */
package com.bradavia.android.weixin.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tandy.android.fw2.utils.ValidateUtils;

public class NotificationHelper {

    /**
     * Computed once when the class loads, then shared by every call that passes no id or an id of
     * 0.
     */
    private static int defaultNotificationId = ValidateUtils.generateId();

    public static void showNotification(Context context, int icon, CharSequence tickerText, CharSequence contentTitle,
                                        CharSequence contentText, Intent intent) {
        showNotification(context, defaultNotificationId, icon, tickerText, contentTitle, contentText, intent);
    }

    public static void showNotification(Context context, int resId, int icon, CharSequence tickerText, CharSequence contentTitle,
                                        CharSequence contentText, Intent intent) {
        showNotification(context, resId, icon, tickerText, contentTitle, contentText, intent, true);
    }

    public static void showNotification(Context context, int resId, int icon, CharSequence tickerText, CharSequence contentTitle,
                                        CharSequence contentText, Intent intent, boolean isCancel) {
        showNotification(context, resId, icon, tickerText, contentTitle, contentText, null, intent, isCancel);
    }

    public static void showNotification(Context context, int resId, int icon, CharSequence tickerText, CharSequence contentTitle,
                                        CharSequence contentText,RemoteViews remoteViews, Intent intent, boolean isCancel) {
        // An id of 0 is treated as "use the shared default id".
        if (resId == 0) {
            resId = defaultNotificationId;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes any notification already shown under this id before the new one
        // is posted.
        if (isCancel) {
            nm.cancel(resId);
        }
        // The request code comes from the current time cast to int, so each call gets its own
        // PendingIntent. FLAG_ONE_SHOT lets that intent fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), intent, PendingIntent
                .FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setTicker(tickerText);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setContentIntent(contentIntent);
        // The custom layout replaces the standard content only when one is given.
        if(ValidateUtils.isNotNull(remoteViews)) {
			notificationBuilder.setContent(remoteViews);
		}

		// The big-text style is bound to the builder, and build on the style yields the builder's
		// notification with contentText as its expanded text.
		NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
		textStyle.setBuilder(notificationBuilder);
		textStyle.bigText(contentText);
		Notification notification = textStyle.build();
		nm.notify(resId, notification);
    }
}
