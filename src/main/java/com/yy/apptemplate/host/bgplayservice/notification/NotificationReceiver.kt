/*
 * A broadcast receiver that forwards each non-null intent to NotificationActionHandler and ignores
 * a null one.
 */
package com.yy.apptemplate.host.bgplayservice.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notifier.NotificationActionHandler

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            NotificationActionHandler.handleIntent(intent)
        }
    }
}
