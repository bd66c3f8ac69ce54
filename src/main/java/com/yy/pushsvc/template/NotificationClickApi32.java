package com.yy.pushsvc.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONObject;

/**
 * Opened by a click on an Umeng notification (Android 12 lets no receiver start an activity from
 * a notification): hands the click to the dispatcher and closes.
 */
public class NotificationClickApi32 extends Activity {
    private static final String TAG = "NotificationClickApi32";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            String raw = intent == null ? null : intent.getStringExtra("umengMsg");
            PushLog.log(TAG, ".onCreate: " + raw);
            if (!StringUtil.isNullOrEmpty(raw)) {
                JSONObject custom = new JSONObject(new JSONObject(raw).optString("custom", "{}"));
                PushMsgDispatcher.getInstance().dispatcherNotification(this, "ClickedNotificationMsgID", "Umeng", custom);
            }
        } catch (Exception e) {
            PushLog.log(TAG, ".onCreate failed: " + StringUtil.exception2String(e));
        } finally {
            finish();
        }
    }
}
