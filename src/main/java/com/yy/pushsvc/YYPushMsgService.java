/*
 * Short-lived Activity that handles a notification click. onCreate reads PushBroadcastType, MsgID,
 * payload and ChannelType from the launching intent and calls onNotificationClicked when the type
 * is one of the click types; other types are ignored. Every exception is logged and swallowed.
 * onResume then calls finish, so the activity closes itself after handling the click.
 */
package com.yy.pushsvc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.Arrays;

import util.ExceptionFormatter;

public class YYPushMsgService extends Activity {
    private static final String TAG = "YYPushMsgService";

    /**
     * Same three click types that YYPushMsgBroadcastReceiver uses.
     */
    private static final String[] CLICK_TYPES = new String[]{
            "PushMsgClick",
            "ClickedNotificationMsgID",
            "ClickedFakeNotification"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushLog.log(TAG + " onClick");
        // The base context, not the activity itself, is passed to the hook.
        final Context context = getBaseContext();
        try {
            if (getIntent() == null) {
                PushLog.log(TAG + " onClick has been prevented ");
                return;
            }
            String PUSH_BROADCAST_TYPE = getIntent().getStringExtra("PushBroadcastType");
            if (!StringUtil.isNullOrEmpty(PUSH_BROADCAST_TYPE)) {
                try {
                    PushLog.log(TAG, ".handleBrocast PUSH_BROADCAST_TYPE:%s", PUSH_BROADCAST_TYPE);
                    byte[] payload = getIntent().getByteArrayExtra("payload");
                    // Missing MsgID or ChannelType extras read as 0.
                    long msgId = getIntent().getLongExtra("MsgID", 0);
                    int channel = getIntent().getIntExtra("ChannelType", 0);
                    if (Arrays.asList(CLICK_TYPES).contains(PUSH_BROADCAST_TYPE)) {
                        onNotificationClicked(msgId, payload, context, channel);
                    }
                } catch (Throwable e) {
                    PushLog.log(TAG, ".handleBrocast PUSH_BROADCAST_TYPE:%s " + Log.getStackTraceString(e), "" + PUSH_BROADCAST_TYPE);
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ExceptionFormatter.append(e, new StringBuilder(".handleBrocast exception:")));
        }
    }

    /**
     * 从通知栏点击消息的回调
     *
     * @param payload 自定义payload
     */
    public void onNotificationClicked(long msgid, byte[] payload,
                                      Context context, int channelType) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing here ends the activity as soon as it resumes, right after onCreate has handled
        // the click.
        finish();
    }
}
