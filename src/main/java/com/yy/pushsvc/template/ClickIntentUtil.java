package com.yy.pushsvc.template;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The intent a click on a template notification opens: the named activity (else the app's launch
 * activity), with the link as its data, and the message in the "skiplink" extra that the click
 * handlers read back (payload, pushId, msgId, channelType, notificationId ...).
 */
public class ClickIntentUtil {
    public static Intent getClickIntent(Context context, String payload, String className, String skipLink,
                                        String pushId, JSONObject report, String layout, String largeLayout,
                                        int notificationId, long msgId, int clickType, String serviceType,
                                        String channelType) throws JSONException {
        Intent intent;
        if (!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        if (!TextUtils.isEmpty(skipLink)) {
            intent.setData(Uri.parse(skipLink));
        }
        JSONObject extra = new JSONObject();
        extra.put("payload", payload == null ? "" : payload);
        extra.put("pushId", pushId == null ? "" : pushId);
        extra.put("msgId", msgId);
        extra.put("channelType", channelType == null ? "yypush" : channelType);
        extra.put("notificationId", notificationId);
        extra.put("clickType", clickType);
        extra.put("layout", layout == null ? "" : layout);
        extra.put("largeLayout", largeLayout == null ? "" : largeLayout);
        extra.put("serviceType", serviceType == null ? "" : serviceType);
        if (report != null) extra.put("report", report);
        intent.putExtra("skiplink", extra.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
