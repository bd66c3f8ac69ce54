/*
 * Turns incoming push messages and notification events, given as JSON text, a JSONObject or a
 * string map, into broadcasts inside the app and into bookkeeping. Each path reads msgid and
 * pushid (0 when absent) and writes pushid into the payload JSON. It then sends an Intent whose
 * action comes from the app key and which only this app's package can receive, records a status in
 * the push database and reports the event through PushReporter. Message delivery also drops msgids
 * the database already reports as duplicates, and click events can start an activity instead of
 * broadcasting.
 */
package com.yy.pushsvc.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.thirdparty.ThirdPartyPushType;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import event.EventCenter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMsgDispatcher {
	private static final String TAG = "PushMsgDispatcher";
	/**
	 * Created eagerly; the class holds no fields besides constants, so all callers share this one
	 * instance.
	 */
	private static final PushMsgDispatcher ourInstance = new PushMsgDispatcher();

	public static PushMsgDispatcher getInstance() {
		return ourInstance;
	}

	private PushMsgDispatcher() {
	}

	/**
	 * Parses the payload and adds pushId under both "pushid" and "pushId"; for example {"a":1}
	 * with pushId 7 gains pushid=7 and pushId=7. Text that is not a JSON object, including "", is
	 * logged and returned unchanged.
	 */
	private String addToPayload(String payload, long pushId) {
		try {
            JSONObject payloadObj = new JSONObject(payload);
            payloadObj.put("pushid", pushId);
            payloadObj.put("pushId", pushId);
			payload = payloadObj.toString();
		} catch (Throwable e) {
			PushLog.log("NotificationDispatcher," + e.toString());
		}
		return payload;
	}

	/**
	 * Prefers the database helper PushMgr already holds and falls back to PushDBHelper.getInstance
	 * only when PushMgr has none.
	 */
	private PushDBHelper getDBHelper(Context context) {
		PushDBHelper pushDBHelper = PushMgr.getInstace().getDB();
		if (null == pushDBHelper) {
			pushDBHelper = PushDBHelper.getInstance(context);
		}

		return pushDBHelper;
	}

    /**
     * 实际的消息分发
     */
	public boolean dispactherMsg (Context context, String type, String jsonStr) {
		// A parse failure returns false before any duplicate check, broadcast or record.
		try {
            return dispactherMsg(context, type, new JSONObject(jsonStr));
        } catch (JSONException e) {
			PushLog.log("dispatcher msg (" + jsonStr + ") error: " + StringUtil.exception2String(e));
            return false;
		}
	}

	public void dispatcherNotification(final Context context, final String broadcastType, final String channelType, final String jsonStr) {
		// A parse failure is only logged; nothing is sent or recorded.
		try {
            dispatcherNotification(context, broadcastType, channelType, new JSONObject(jsonStr));
		} catch (JSONException e) {
			PushLog.log("dispatcher notification (" + jsonStr + ") error: " + StringUtil.exception2String(e));
		}
	}

	/**
	 * @return 是否正确处理了该消息
	 */
	public boolean dispactherMsg(Context context, String type, JSONObject obj) {
		try {
            // Missing ids default to 0, and optString gives "" for a missing payload or default
            // text.
            long msgid = obj.optLong("msgid", 0);
            String payload = obj.optString("payload");
            long pushid = obj.optLong("pushid", 0);
            String defaultTitle = obj.optString("defaultTitle");
            String defaultText = obj.optString("defaultText");

            PushLog.log(TAG, ".dispactherMsg from json msgid="+msgid+", msgtype = "+type+", pushid = "+pushid);

			// The duplicate check runs before anything is sent, so a repeated msgid causes no
			// broadcast, no record and no report.
			if (getDBHelper(context).isDuplicateMsg(msgid)) {
                PushLog.log(TAG, ".dispactherMsg isDuplicateMsg msgid="+msgid);
				// msgid 重复，相同消息不再投递
				return false;
			}

            if (!StringUtil.isNullOrEmpty(payload) || !StringUtil.isNullJSON(payload)) {
                try {
                    // A payload carrying midsDispatchEvent is posted to EventCenter and nothing
                    // else happens: no broadcast, no DB record, no report. If the payload fails to
                    // parse here, delivery carries on as a normal message.
                    String midsDispatchEvent =  new JSONObject(payload).optString("midsDispatchEvent");
                    if (!StringUtil.isNullOrEmpty(midsDispatchEvent)) {
                        EventCenter.Instance.post(midsDispatchEvent);
                        return false;
                    }
                } catch (Throwable e) {
                    PushLog.log(TAG, ".dispactherMsg midsDispatchEvent failed");
                }
            }

            if (!StringUtil.isNullOrEmpty(payload) || !StringUtil.isNullJSON(payload)) {
                // The action comes from the app key, and setPackage keeps the broadcast inside
                // this app's own package.
                Intent it = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(context.getApplicationContext())));
                it.setPackage(context.getApplicationContext().getPackageName());
                PushLog.log(TAG, ".dispactherMsg " + it.toUri(Intent.URI_INTENT_SCHEME) );

                // The payload travels as bytes, encoded with String.getBytes, after pushid has
                // been added to it.
                it.putExtra("payload", addToPayload(payload, pushid).getBytes());
                it.putExtra("PushID", pushid);
                it.putExtra("MsgID", msgid);
                it.putExtra("defaultTitle", defaultTitle);
                it.putExtra("defaultText", defaultText);

                // The channel name is sent as a mask value, not as the raw type string.
                it.putExtra("ChannelType", ThirdPartyPushType.channelToMask(type));
                it.putExtra("transType", obj.optInt("transType"));

                context.sendBroadcast(it);
            }

            // 2: arrived
            getDBHelper(context).recordNotification(type, 2L, pushid, msgid);

            // Arrival is recorded and reported even when the payload branch above sent no
            // broadcast.
            Property pro = new Property();
            pro.put("msgid", String.valueOf(msgid));
            pro.put("pushid", String.valueOf(pushid));

            // The report carries whether the user currently allows notifications for the app.
            boolean isEnabled = NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
            pro.put("NotificationPermission", String.valueOf(isEnabled));
            PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(), "PushMessageArrived", type, pro);
            // True is returned only after the record and the report have both run; false comes
            // from a duplicate, a midsDispatchEvent post or an exception.
            return true;
		} catch (Exception e) {
			PushLog.log("dispatcher msg (" + obj.toString() + ") error: " + StringUtil.exception2String(e));
            return false;
		}
	}

	/**
	 * Unlike dispactherMsg, this path does no duplicate check and returns nothing; broadcastType
	 * sets both the Intent extra and the status that is recorded.
	 */
	public void dispatcherNotification(Context context, String broadcastType, String channelType, JSONObject obj) {
		try {
            long msgid = obj.optLong("msgid", 0);
            long pushid = obj.optLong("pushid", 0);
            String payload = obj.optString("payload");

            PushLog.log("PushMsgDispatcher", ".dispatcherNotification from json msgid="+msgid+", "+"broadcast type = "+broadcastType + ", channeltype = "+channelType+", pushid = "+pushid+", payload = "+payload);

            if (!StringUtil.isNullOrEmpty(payload) || !StringUtil.isNullJSON(payload)) {
                String packageName = CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(context.getApplicationContext()));
                Uri data = CommonHelper.getUri();
                // Besides the app-key action, the Intent carries the data URI from
                // CommonHelper.getUri.
                Intent it = new Intent(packageName, data);
                it.setPackage(context.getApplicationContext().getPackageName());

                PushLog.log(TAG, ".dispatcherNotification " + it.toUri(Intent.URI_INTENT_SCHEME) );

                String newPayload = addToPayload(payload, pushid);

                it.putExtra("PushBroadcastType", broadcastType);
                it.putExtra("payload", newPayload.getBytes());
                it.putExtra("MsgID", msgid);
                it.putExtra("PushID", pushid);

                it.putExtra("ChannelType", ThirdPartyPushType.channelToMask(channelType));
                it.putExtra("transType", obj.optInt("transType", 0));

                // A click starts an activity only when the click option is on.
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Any
                // other case broadcasts.
                if ("ClickedNotificationMsgID".equals(broadcastType)
                        && CommonHelper.getOptClickFromSvc(context)) {
                    PushLog.log(TAG, ".dispatcherNotification send service...");
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    PushLog.log(TAG, ".dispatcherNotification send Broadcast...");
                    context.sendBroadcast(it);
                }
            }

            // 2: arrived, 4: clicked
            String reportEventName;
            long notificationEventType;
            // Only "NotificationArrived" maps to status 2; every other value, including
            // "ClickedNotificationMsgID", maps to 4. A null broadcastType throws here after the
            // Intent has already gone out, so the catch logs it and nothing is recorded.
            if (broadcastType.equals("NotificationArrived")) {
                reportEventName = "PushNotificationArrived";
                notificationEventType = 2L;
            } else {
                reportEventName = "PushNotificationClicked";
                notificationEventType = 4L;
            }

            getDBHelper(context).
                    recordNotification(channelType, notificationEventType,
                            pushid, msgid);

            Property pro = new Property();
            pro.put("msgid",String.valueOf(msgid));
            pro.put("pushid", String.valueOf(pushid));
            // Same permission flag as in message delivery, sent with the arrived or clicked event.
            boolean isEnabled = NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
            pro.put("NotificationPermission", String.valueOf(isEnabled));
            PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(), reportEventName, channelType, pro);
        } catch (Exception e) {
            PushLog.log("dispatcher msg (" + obj.toString() + ") error: " + StringUtil.exception2String(e));
        }
	}

	/**
	 * All values arrive as strings, so the ids are parsed here rather than read with defaults.
	 */
	public void dispatcherNotification(Context context, String broadcastType, String channelType, Map<String, String> map) {
		try {
            long msgid;
            long pushid;
            if (map.containsKey("msgid")) {
                // Non-numeric text such as "abc" throws NumberFormatException, which the final
                // catch logs; then nothing is sent or recorded.
                msgid = Long.parseLong(map.get("msgid"));
            } else {
                msgid = 0;
            }

            if (map.containsKey("pushid")) {
                pushid = Long.parseLong(map.get("pushid"));
            } else {
                pushid = 0;
            }

            // With no payload key the payload stays "", which addToPayload returns unchanged.
            String payload = "";
            if (map.containsKey("payload")) {
                payload = map.get("payload");
            }

            // Adding pushid happens before the check, so the check sees the extended payload. The
            // second addToPayload below writes the same keys with the same value, so the text it
            // yields carries the same content.
            String newPayload = addToPayload(payload, pushid);

            PushLog.log("PushMsgDispatcher", ".dispatcherNotification from Map msgid="+msgid+" broadcast type = "+broadcastType + ", channeltype = "+channelType+", pushid = "+pushid+", payload = "+newPayload);

            if (!StringUtil.isNullOrEmpty(newPayload) || !StringUtil.isNullJSON(newPayload)) {
                String packageName = CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(context.getApplicationContext()));
                Uri data = CommonHelper.getUri();
                Intent it = new Intent(packageName, data);
                it.setPackage(context.getApplicationContext().getPackageName());

                PushLog.log(TAG, ".dispatcherNotification " + it.toUri(Intent.URI_INTENT_SCHEME) );

                newPayload = addToPayload(newPayload, pushid);

                it.putExtra("PushBroadcastType", broadcastType);
                it.putExtra("payload", newPayload.getBytes());
                it.putExtra("MsgID", msgid);
                it.putExtra("PushID", pushid);

                it.putExtra("ChannelType", ThirdPartyPushType.channelToMask(channelType));
                // The map path reads no transType, so receivers always get 0.
                it.putExtra("transType", 0);

                if ("ClickedNotificationMsgID".equals(broadcastType)
                        && CommonHelper.getOptClickFromSvc(context)) {
                    PushLog.log(TAG, ".dispatcherNotification send service...");
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    PushLog.log(TAG, ".dispatcherNotification send Broadcast...");
                    context.sendBroadcast(it);
                }
            }

            // 2: arrived, 4: clicked
            String reportEventName;
            long notificationEventType;
            if (broadcastType.equals("NotificationArrived")) {
                reportEventName = "PushNotificationArrived";
                notificationEventType = 2L;
            } else {
                reportEventName = "PushNotificationClicked";
                notificationEventType = 4L;
            }

            getDBHelper(context).
                    recordNotification(channelType, notificationEventType,
                            pushid, msgid);

            // Unlike the JSON path, this report has no NotificationPermission entry.
            Property pro = new Property();
            pro.put("msgid",String.valueOf(msgid));
            pro.put("pushid", String.valueOf(pushid));
            PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(), reportEventName, channelType, pro);
        } catch (Throwable e) {
            // Throwable is caught, so parse errors and any other failure stop the dispatch
            // quietly.
            PushLog.log("NotificationDispatcher,dispatcherNotification ,erro ="+e);
        }
	}
}
