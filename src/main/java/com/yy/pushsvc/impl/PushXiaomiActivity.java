/*
 * Forwards a Xiaomi notification click. The MiPushMessage in the key_message extra carries JSON
 * content, and its msgid, pushid and payload fields are copied into a map. That map is sent to
 * PushMsgDispatcher under channel Xiaomi. onCreate and onNewIntent both call handleClick with the
 * intent they were given.
 */
package com.yy.pushsvc.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PushXiaomiActivity extends Activity {
    private static final String TAG = "PushXiaomiActivity";

    public void handleClick(Intent intent) {
        if (intent != null) {
            // Without key_message nothing is dispatched and finish is not called, so the activity
            // stays open.
            if (intent.hasExtra("key_message")) {
                MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
                // The SDK message ID is only logged; the dispatched msgid comes from the content
                // JSON.
                String msgid = message.getMessageId();
                String content = message.getContent();
                PushLog.log(TAG, ".handleClick: msgid=" + msgid +
                        ", content=" + content);

                try {
                    // Content that is not valid JSON throws here and is logged. Missing fields
                    // default to "0" for the ids and an empty payload, and finish runs in the
                    // finally block either way.
                    JSONObject obj = new JSONObject(content);
                    final String payloadstr =  obj.optString("payload", "");
                    HashMap<String, String> params = new HashMap<String, String>(){
                        {
                            put("msgid", obj.optString("msgid", "0"));
                            put("pushid", obj.optString("pushid", "0"));
                            put("payload", payloadstr);
                        }
                    };

                    PushMsgDispatcher.getInstance().dispatcherNotification(this, "ClickedNotificationMsgID", "Xiaomi", params);

                } catch (Exception e) {
                    PushLog.log(TAG, ".onNotificationMessageClicked unmarshall failed: " + StringUtil.exception2String(e));
                } finally {
                    finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        PushLog.log(TAG, "onCreate: ");
        handleClick(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        PushLog.log(TAG, "onNewIntent: ");
        // The new intent is passed straight in and not stored with setIntent, so getIntent still
        // returns the first one.
        handleClick(intent);
    }
}
