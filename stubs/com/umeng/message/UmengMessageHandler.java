/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Receives Umeng messages; by default a notification message is shown in the notification bar. */
public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification n = getNotification(context, msg);
        if (n == null) return;
        PendingIntent click = getClickPendingIntent(context, msg);
        if (click != null) n.contentIntent = click;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.notify(msg.message_id == null ? 0 : msg.message_id.hashCode(), n);
    }

    /** The expanded image of the message; none is downloaded here. */
    public android.graphics.Bitmap getExpandImage(Context context, UMessage msg) {
        return null;
    }

    /** 0: the caller's own small icon is used. */
    public int getSmallIconId(Context context, UMessage msg) {
        return 0;
    }

    /** The large icon of the message; none is downloaded here. */
    public android.graphics.Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }

    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        return null;
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
