/*
 * Handles notification clicks from the push service by logging the click and bringing up
 * MainActivity. The payload, when present, is passed to DeepLink.onPushPayload first. The activity
 * is then started with a fixed push URI and launcher-style flags.
 */
package com.yy.yyvoicetool.host.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import appcontext.AppContextHolder
import com.yy.apptemplate.host.deeplink.DeepLink
import com.yy.pushsvc.YYPushMsgService
import com.yy.yyvoicetool.MainActivity
import app.log.DualLogFacade

/**
 * 接收推送消息
 *
 */
class PushReceiver : YYPushMsgService() {
    companion object {
        const val TAG = "PushReceiver"
    }

    override fun onNotificationClicked(
        msgID: Long,
        payload: ByteArray?,
        ctx: Context?,
        channelType: Int
    ) {
        super.onNotificationClicked(msgID, payload, ctx, channelType)
        DualLogFacade.info(
            TAG,
            "[onNotificationClicked] msgID:$msgID, payload:$payload, channelType:$channelType"
        )
        toHomePage(ctx, payload)
    }

    /**
     * 打开主页
     */
    private fun toHomePage(ctx: Context?, payload: ByteArray?) {
        val intent = Intent(Intent.ACTION_MAIN)
        // ctx may be null, and the application context is used in its place. Starting an activity
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is set below.
        val context = ctx ?: AppContextHolder.appContext
        intent.setPackage(AppContextHolder.appContext.packageName)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClass(context, MainActivity::class.java)
        intent.data = Uri.parse("yyvoicetool://push/push")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        payload?.run {
            DeepLink.onPushPayload(this)
        }
        context.startActivity(intent)
    }


}
