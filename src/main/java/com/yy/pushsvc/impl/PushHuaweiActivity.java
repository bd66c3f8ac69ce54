/*
 * Handles a Huawei notification click and forwards msgid, pushid and payload to PushMsgDispatcher
 * under channel HUAWEI. onCreate hands the work to PushThreadPool. handleOnCreate first tries the
 * intent's data URI and falls back to the extras only when parseIntent returns false. onResume
 * calls finish at once without waiting for the pooled task, which keeps using getIntent and the
 * application or base context.
 */
package com.yy.pushsvc.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHuaweiActivity extends Activity {
    private static final String TAG = "PushHuaweiActivity";

    /**
     * Accepts only a query laid out exactly as msgid, then pushid, then payload. For
     * msgid=5&pushid=7&payload=xyz, each step drops the text up to the next &, leaving
     * pushid=7&payload=xyz, then payload=xyz, then xyz. If an & is missing, indexOf gives -1,
     * substring(0) leaves the text unchanged, and the next prefix check fails.
     */
    private boolean parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        String query = uri.getQuery();
        if (query == null || !query.startsWith("msgid")) {
            return false;
        }

        // The ids come from getQueryParameter; a non-numeric id throws and is caught in
        // handleOnCreate.
        long msgid = Long.parseLong(intent.getData().getQueryParameter("msgid"));
        query = query.substring(query.indexOf("&") + 1);
        if (!query.startsWith("pushid")) {
            return false;
        }

        long pushid = Long.parseLong(intent.getData().getQueryParameter("pushid"));
        query = query.substring(query.indexOf("&") + 1);
        if (!query.startsWith("payload")) {
            return false;
        }
        // The payload is cut after its first =, so any = padding at the end of the Base64 text is
        // kept.
        query = query.substring(query.indexOf("=") + 1);
        if (query.equals("")) {
            return false;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("msgid", msgid);
            object.put("payload", new String(Base64.decode(query, Base64.DEFAULT)));
            object.put("pushid", pushid);
            dispatchNotification(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns true once the URI matched, even if building the JSON failed, so the extras path
        // is then skipped.
        return true;
    }

    private void handleOnCreate() {

        try {
            PushLog.log("onCreate: PushHuaweiActivity startActivity: action:" + getIntent().getAction() + ",uri:" + getIntent().toUri(Intent.URI_INTENT_SCHEME));
            PushReporter.getInstance().init(getApplicationContext());
            if (parseIntent(getIntent())) {
                return;
            }

            // Fallback path: extras whose payload is a JSON string.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }

            if (null != bundle.get("payload")) {
                String payload = bundle.getString("payload");
                String msgid = bundle.getString("msgid");
                String pushid = bundle.getString("pushid");
                JSONObject joResult = new JSONObject(payload);
                // A buttonindex key is renamed to buttonIndex. A stored value of -1 looks the same
                // as absence, so it stays under the old key.
                int buttonIndex = joResult.optInt("buttonindex", -1);
                if (buttonIndex != -1) {
                    joResult.remove("buttonindex");
                    joResult.put("buttonIndex", buttonIndex);
                }
                JSONObject object = new JSONObject();
                // Empty or missing ids become 0; a non-numeric one throws and is logged below.
                object.put("msgid", TextUtils.isEmpty(msgid) ? 0 : Long.valueOf(msgid));
                object.put("pushid", TextUtils.isEmpty(pushid) ? 0 : Long.valueOf(pushid));
                // Here the payload is stored as a JSON object, whereas the URI path stores the
                // decoded text as a string.
                object.put("payload", joResult);

                dispatchNotification(object);
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ".onCreate, exception:" + StringUtil.exception2String(e));
        }
    }

    private void dispatchNotification(JSONObject object) {
        if (object == null) {
            return;
        }
        PushLog.log("PushHuaweiActivity dispathcer:" + object);
        PushMsgDispatcher.getInstance().dispatcherNotification(getBaseContext(), "ClickedNotificationMsgID", "HUAWEI", object);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisible(false);
        PushLog.log("onCreate: PushHuaweiActivity");
        // Parsing and dispatch run off the main thread on the shared pool.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                handleOnCreate();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushLog.log(TAG, ".onDestroy");
    }

    @Override
    public void finish() {
        try {
            PushLog.log(TAG, ".finish! " + this);
        } catch (Throwable e) {
            Log.e(TAG, "finish: ", e);
        }

        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes on the first resume; the pooled handleOnCreate may still be running then.
        finish();
    }
}
