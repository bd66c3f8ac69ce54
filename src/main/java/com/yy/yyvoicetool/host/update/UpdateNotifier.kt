/*
 * Owns the one notification used for app update downloads: a progress entry while downloading,
 * then a completed entry whose tap opens the package installer or, failing that, launches the app.
 * The object's init creates the high-importance channel on API 26 and above before any
 * notification is posted, and the NotificationManager is looked up lazily and cached.
 * showNotification picks the tap intent, builds with the platform builder on API 26+ or
 * NotificationCompat below, and posts under a fixed tag and id. Each call therefore replaces the
 * previous entry, and cancelNotification removes it with the same pair.
 */
package com.yy.yyvoicetool.host.update

import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import appcontext.AppContextHolder
import com.yy.yyvoicetool.R
import java.io.File

object UpdateNotifier {
    /**
     * Also serves as the tag in notify and cancel calls.
     */
    private const val CHANNEL_ID = "notification"
    private const val CHANNEL_NAME = "通知设置"
    private const val CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH
    /**
     * Together with the tag, this fixed id keys the single entry that each post replaces.
     */
    private const val NOTIFICATION_ID = 87403
    /**
     * Cached after the first successful lookup; if the system service cannot be cast it stays null
     * and is looked up again next time.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Runs once, on first access to the object, so the channel exists before anything is posted on
     * it.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID, CHANNEL_NAME, CHANNEL_IMPORTANCE
        )
        // The channel hides content on the lock screen and shows no badge or vibration.
        channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        channel.setShowBadge(false)
        channel.enableVibration(false)
        getNotificationManager()?.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildProgressNotification(
        title: String,
        isDownloading: Boolean,
        total: Long,
        current: Long
    ): Notification.Builder {
        val builder = Notification.Builder(getApplication(), CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setSmallIcon(R.mipmap.c)
        // The ongoing download entry survives a tap; the completed entry is dismissed when tapped.
        builder.setAutoCancel(!isDownloading)
        builder.setOnlyAlertOnce(true)
        if (isDownloading) {
            // Byte counts are narrowed to Int for the progress bar.
            builder.setProgress(total.toInt(), current.toInt(), false)
            // Percentage for the text, e.g. current 512 and total 2048 give 25, passed to the
            // string as "25%".
            val progress = (current.toFloat() / total * 100).toInt()
            builder.setContentText(
                getApplication().getString(
                    R.string.c8,
                    "$progress%"
                )
            )
        } else {
            builder.setContentText(getApplication().getString(R.string.bn))
        }
        return builder
    }

    private fun buildInstallIntent(
        context: Context,
        filePath: File
    ): Intent {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Read permission lets the installer open the content URI served by the FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority is the package name plus ".updateFileProvider"; if no FileProvider
            // with that authority covers the file, getUriForFile throws and the launch intent is
            // used.
            val contentUri = FileProvider.getUriForFile(
                context,
                "${context.applicationContext.packageName}.updateFileProvider",
                filePath
            )
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            // The view intent is used only if some activity can handle it; otherwise, as with any
            // exception, the tap falls back to launching the app.
            val resInfoList = context.packageManager.queryIntentActivities(intent, 0)
            if (resInfoList.isNotEmpty()) {
                return intent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return buildLaunchIntent()
    }

    private fun getNotificationManager(): NotificationManager? {
        if (null == notificationManager) {
            notificationManager =
                getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
        return notificationManager
    }

    private fun buildLaunchIntent(): Intent {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setPackage(getApplication().packageName)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // The main activity class is resolved by name at runtime.
        intent.setClass(getApplication(), Class.forName("com.yy.yyvoicetool.MainActivity"))
        // NEW_TASK is needed because the intent starts from a notification rather than from an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        return intent
    }

    private fun buildCompatProgressNotification(
        title: String,
        isDownloading: Boolean,
        total: Long,
        current: Long
    ): NotificationCompat.Builder {
        // Pre-API-26 path: the channel id is ignored there, so the high priority set next stands
        // in for channel importance.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(getApplication())
        builder.setPriority(Notification.PRIORITY_HIGH)
        builder.setChannelId(CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setSmallIcon(R.mipmap.c)
        builder.setAutoCancel(!isDownloading)
        builder.setOnlyAlertOnce(true)
        if (isDownloading) {
            builder.setProgress(total.toInt(), current.toInt(), false)
            val progress = (current.toFloat() / total * 100).toInt()
            builder.setContentText(
                getApplication().getString(
                    R.string.c8,
                    "$progress%"
                )
            )
        } else {
            builder.setContentText(getApplication().getString(R.string.bn))
        }
        return builder
    }

    private fun getApplication(): Application {
        return AppContextHolder.application()
    }

    fun showNotification(
        title: String,
        filePath: File? = null,
        isDownloading: Boolean = false,
        total: Long = 0,
        current: Long = 0
    ) {
        // A file yields an install intent; without one the tap simply opens the app.
        val localIntent =
            filePath?.let { buildInstallIntent(getApplication(), it) } ?: buildLaunchIntent()
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildProgressNotification(title, isDownloading, total, current)
                .build()
        } else {
            buildCompatProgressNotification(title, isDownloading, total, current).build()
        }
        // Request code 0 is reused for every post; FLAG_IMMUTABLE is required for PendingIntents
        // on recent Android versions.
        notification.contentIntent = PendingIntent.getActivity(
            getApplication(),
            0,
            localIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // The tag and id must match cancelNotification for the entry to be replaced or removed.
        getNotificationManager()?.notify(CHANNEL_ID, NOTIFICATION_ID, notification)
    }

    fun cancelNotification() {
        // Does nothing if the manager could not be obtained or no entry is showing.
        getNotificationManager()?.cancel(CHANNEL_ID, NOTIFICATION_ID)
    }
}
