/*
 * Forwards a vivo notification click to PushMsgDispatcher. The msgid, pushid and payload string
 * extras go into a map and are dispatched under channel vivo with the activity as context. The
 * activity finishes in the finally block whether or not dispatch throws.
 */
package com.yy.pushsvc.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.HashMap;

public class PushVivoActivity extends Activity{
    private static final String TAG = "PushVivoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras come back as null and are stored as null map values; the payload is
            // kept out of the log.
            final String msgid = getIntent().getStringExtra("msgid");
            final String pushid = intent.getStringExtra("pushid");
            final String payload =  intent.getStringExtra("payload");
            PushLog.log(TAG, ".onCreate: msgid=" + msgid + ",\npushid=" + pushid + ",\n");

            try {
                HashMap<String, String> params = new HashMap<String, String>(){
                    {
                        put("msgid", msgid);
                        put("pushid", pushid);
                        put("payload", payload);
                    }
                };

                PushMsgDispatcher.getInstance().dispatcherNotification(this, "ClickedNotificationMsgID", "vivo", params);

            } catch (Exception e) {
                PushLog.log(TAG, ".onNotificationMessageClicked unmarshall failed: " + StringUtil.exception2String(e));
            } finally {
                finish();
            }
        }
    }
}
