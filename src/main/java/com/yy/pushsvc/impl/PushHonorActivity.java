/*
 * Handles a Honor notification click delivered as intent extras: it reads msgid, pushid and a
 * Base64 body, packs them into a JSON object, hands it on and then closes. In the main process the
 * object goes straight to PushMsgDispatcher under channel HONOR. In any other process it is passed
 * as bytes to AppWakeupActivity. onCreate and onNewIntent both lead into handleOnCreate, which
 * always calls finish.
 */
package com.yy.pushsvc.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.keeplive.activity.AppWakeupActivity;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHonorActivity extends Activity {
    private static final String TAG = "PushHonorActivity";

    /**
     * Any parse error, such as a non-numeric id, is only logged; finish runs in every case, so the
     * invisible activity closes whatever the outcome.
     */
    private void handleOnCreate(Intent intent) {
        if (intent != null &&  intent.getExtras() != null) {
            try {
                parseIntent(intent);
            } catch (Throwable e) {
                PushLog.log(TAG, ".handleOnCreate " + e);
            }
        }
        finish();
    }

    private void parseIntent(Intent intent) {
        // hasExtra only checks presence. A non-string value makes getStringExtra return null and
        // parseLong throw, which handleOnCreate catches; an absent id becomes 0.
        long msgid = intent.hasExtra("msgid") ? Long.parseLong(intent.getStringExtra("msgid")) : 0;
        String payload = "";
        if (intent.hasExtra("body")) {
            String strBs = intent.getStringExtra("body");
            if (!StringUtil.isNullOrEmpty(strBs)) {
                // Decoded bytes become text in the platform default charset; an absent or empty
                // body leaves payload as an empty string.
                payload = new String(Base64.decode(strBs, Base64.DEFAULT));
            }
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
        // Outside the main process the dispatcher is not called here; AppWakeupActivity receives
        // the JSON text as bytes plus the channel name, and starts in a new task.
        if (AppPackageUtil.isMainProcess(getApplicationContext())) {
            PushMsgDispatcher.getInstance().dispatcherNotification(getApplicationContext(),"ClickedNotificationMsgID","HONOR", object);
        } else {
            Intent intent1 = new Intent(this, AppWakeupActivity.class);
            intent1.putExtra("KEY_CLICK_PARMAS", object.toString().getBytes());
            intent1.putExtra("KEY_FROM_CHANNEL", "HONOR");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisible(false);
        handleOnCreate(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         // setIntent makes getIntent return the new click rather than the intent that first
         // created the activity.
         setIntent(intent);
         handleOnCreate(getIntent());
    }
}
