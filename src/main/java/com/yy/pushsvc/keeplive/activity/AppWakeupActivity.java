/*
 * Hidden activity opened on a notification click that forwards the click to the push dispatcher
 * and then closes itself. Each of onCreate, onNewIntent and onResume calls handleClickAction. That
 * method reads the source channel and the tap-action bytes from the activity's intent and hands
 * them to PushMsgDispatcher as a clicked-notification message. It then always schedules finish(),
 * so the activity never stays on screen.
 */
package com.yy.pushsvc.keeplive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

/**
 * 点击通知时打开该activity.
 *
 */
public class AppWakeupActivity extends Activity {
    public static final String KEY_PARMAS = "KEY_CLICK_PARMAS"; // 点击动作参数.
    public static final String KEY_CHANNEL = "KEY_FROM_CHANNEL"; // 通知来源渠道.

    private static final String TAG = "AppWakeupActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the window before any work, so the user does not see a blank activity flash while
        // the click is handled.
        AppWakeupActivity.this.setVisible(false);

        handleClickAction();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleClickAction();
    }

    @Override
    public final void onResume() {
        super.onResume();
        handleClickAction();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    private void handleClickAction() {
        PushLog.log(TAG, "- handleClickAction: ");

        try {
            Intent intent = getIntent();
            String channel = intent.getStringExtra(KEY_CHANNEL);
            byte[] ontapAction = intent.getByteArrayExtra(KEY_PARMAS);

            // Without a channel there is nothing to dispatch, but returning here still runs the
            // finally block, so the activity closes.
            if (StringUtil.isNullOrEmpty(channel)) {
                return;
            }

            // The bytes are decoded with the platform default charset. If the action extra is
            // absent, the String constructor throws, and the catch below logs the error.
            PushMsgDispatcher.getInstance().dispatcherNotification(getApplicationContext(),
                    "ClickedNotificationMsgID",
                    channel,
                    new String(ontapAction));
        } catch (Throwable e) {
            PushLog.log(TAG, "- handleClickAction: " + Log.getStackTraceString(e));
        } finally {
            // Posting finish() from finally closes the activity on every path: after a dispatch,
            // after an early return, and after a caught error.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
