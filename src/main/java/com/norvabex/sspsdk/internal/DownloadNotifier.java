/*
 * Prepares the notification side of downloads. It keeps the context and a
 * NotificationManagerCompat. On Android 8.0 and later it registers a high-importance channel with
 * the fixed id "download_channel", whose user-visible name and description refer to game and app
 * download status.
 */
package com.norvabex.sspsdk.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;

public final class DownloadNotifier {
    public final Context context;
    public final NotificationManagerCompat notificationManager;

    public final String channelId;
    public final HashMap notificationIds = new HashMap();

    public int notificationId = 9527;

    public DownloadNotifier(Context context, String channelName) {
        this.context = context;
        this.channelId = channelName;

        notificationManager = NotificationManagerCompat.from(context);

        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not add a duplicate, so building several notifiers leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                "download_channel", "游戏或应用下载状态", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("显示游戏或应用下载进度和状态的消息");

            NotificationManager systemNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            systemNotificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
