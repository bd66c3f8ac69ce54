/*
 * Handles an OPPO notification click. Once the Heytap SDK reports push support, it reads the
 * msgid, pushid and payload extras on PushThreadPool and forwards them under channel OPPO. In the
 * main process the JSON goes to PushMsgDispatcher; elsewhere it is sent as bytes to
 * AppWakeupActivity. The check and the work start from onResume, so every resume of the activity
 * repeats them.
 */
package com.yy.pushsvc.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.keeplive.activity.AppWakeupActivity;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * oppo Activity
 */
public class PushOppoActivity extends Activity {
    private static final String TAG = "PushOppoActivity";

    /**
     * Initialises the Heytap SDK with this activity when it has no register ID yet, then asks
     * whether push is supported; any Throwable counts as unsupported.
     */
    private boolean isOppo(Context context) {
        try {
            if(TextUtils.isEmpty(HeytapPushManager.getRegisterID())) {
                HeytapPushManager.init(this, true);
            }
            return HeytapPushManager.isSupportPush(context);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate: PushOppoActivity startActivity");
        setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without push support the activity closes at once and nothing is parsed.
        if (!isOppo(this)) {
            Log.i(TAG, "onResume: PushOppoActivity is not oppo");
            finish();
            return;
        }

        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                handleOnCreate();
            }
        });
    }

    private void handleOnCreate() {
        try {
            PushLog.log(TAG, ".handleOnCreate:StartPushOppoActivity");
            PushReporter.getInstance().init(getApplicationContext());
            // finish is reached only when parsing and dispatch complete; if they throw, the error
            // is logged and finish is not called here.
            parseIntent(getIntent());
            finish();
        } catch (Throwable e) {
            PushLog.log(TAG, ".handleOnCreate:" + StringUtil.exception2String(e));
        }
    }

    private void parseIntent(Intent intent) {
        // A non-string msgid or pushid makes parseLong fail, which handleOnCreate catches; absent
        // extras become 0.
        long msgid = intent.hasExtra("msgid") ? Long.parseLong(intent.getStringExtra("msgid")) : 0;
        String payload = "";
        if (intent.hasExtra("payload")) {
            // Unlike the Honor and Huawei handlers, the payload is taken as plain text with no
            // Base64 decoding.
            payload = intent.getStringExtra("payload");
        }
        long pushid = intent.hasExtra("pushid") ? Long.parseLong(intent.getStringExtra("pushid")) : 0;
        PushLog.log(TAG, ".parseIntent, msgid:" + msgid + ",pushid=" + pushid + ", payload:" + payload);
        JSONObject object = new JSONObject();
        try {
            object.put("msgid", msgid);
            object.put("pushid", pushid);
            object.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the main process, AppWakeupActivity gets the JSON text as bytes with channel
        // OPPO and starts in a new task.
        if (AppPackageUtil.isMainProcess(getApplicationContext())) {
            PushMsgDispatcher.getInstance().dispatcherNotification(getApplicationContext(),"ClickedNotificationMsgID","OPPO", object);
        } else {
            Intent intent1 = new Intent(this, AppWakeupActivity.class);
            intent1.putExtra("KEY_CLICK_PARMAS", object.toString().getBytes());
            intent1.putExtra("KEY_FROM_CHANNEL", "OPPO");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }
    }
}
