/*
 * Click handler for banner content that reports a click event, broadcasts the click inside the
 * host app and closes NotificationActivity when that is its context. Data comes either from a
 * NotificationEntity or from an Intent whose "skiplink" extra holds JSON with payload, pushId,
 * msgId and channelType. jumpType picks the source: jump_act and jump_broadcast both read the
 * intent, any other value reads the entity.
 */
package com.yy.pushsvc.facknotification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONObject;

public class ScreenClickListener implements View.OnClickListener {
    private static final String TAG = "ScreenClickListener";
    private Context context;
    private NotificationEntity entity;

    private Intent in;
    private int jumpType;
    /**
     * jump_act and jump_broadcast take the same intent path in onClick; jump_YYPushMsgDispacher
     * and any other value use the entity.
     */
    public static final int jump_act = 1;
    public static final int jump_broadcast = 2;
    public static final int jump_YYPushMsgDispacher= 3;

    /**
     * This constructor leaves in null, so jump_act or jump_broadcast here yields only defaults:
     * empty payload, msgId 0 and channel "upush".
     */
    public ScreenClickListener(Context context, int jumpType, NotificationEntity entity){
        this.context = context;
        this.jumpType = jumpType;
        this.entity = entity;
    }

    /**
     * entity stays null; if in lacks "skiplink", the click reports and broadcasts msgId 0 with an
     * empty payload.
     */
    public ScreenClickListener(Context context, boolean isYYPush,Intent in){
        this.context = context;
        this.jumpType = isYYPush?jump_act:jump_broadcast;
        this.in = in;
    }

    @Override
    public void onClick(View v) {
        try {
            String msg = "";
            long msgId = 0;
            // Default channel when no JSON is read; the entity path keeps "upush" and does not use
            // entity.channelType.
            String  pushModel = "upush";
            String pushId="";

            if(jumpType == jump_act){
                if(in != null ) {
                    if(in.hasExtra("skiplink")){
                        // A skiplink that is not valid JSON throws JSONException, caught below, so
                        // nothing is reported or broadcast; missing keys give payload "", pushId
                        // "", msgId 0 and channel "yypush".
                        JSONObject jsonObject = new JSONObject(in.getStringExtra("skiplink"));
                        msg = jsonObject.optString("payload","");
                        pushId = jsonObject.optString("pushId");
                        msgId = jsonObject.optLong("msgId",0);
                        pushModel = jsonObject.optString("channelType","yypush");
                    }
                }
            }else{
                if(jumpType == jump_broadcast){
                    if(in != null ) {
                        if(in.hasExtra("skiplink")){
                            JSONObject jsonObject = new JSONObject(in.getStringExtra("skiplink"));
                            msg = jsonObject.optString("payload","");
                            pushId = jsonObject.optString("pushId");
                            msgId = jsonObject.optLong("msgId",0);
                            pushModel = jsonObject.optString("channelType","yypush");
                        }
                    }
                }else{
                    if(entity != null){
                        msg = entity.payload;
                        msgId = entity.msgId;
                        pushId = entity.pushId;
                    }
                }
            }
            reportClick(msgId,pushId,pushModel);
            PushLog.inst();
            PushLog.log(TAG, ",onClick()" + ",payload=" + msg+",msgId="+msgId+",pushID="+pushId);
            // On the entity path msg is entity.payload, so a null payload throws here after the
            // click was already reported; getBytes uses the platform default charset.
            sendBroad(msgId,msg.getBytes(),pushModel,context);
            // Only closes the screen when the listener's context is the banner activity itself.
            if(context instanceof NotificationActivity){
                NotificationActivity activity = (NotificationActivity) context;
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }
        } catch (Throwable throwable) {
            PushLog.log(TAG, ",onClick(),"+"erro="+throwable.toString());
        }
    }
    /**
     * 发送假通知点击广播
     * @param msgId
     * @param payload
     * @param channelType
     * @param context
     */
    private void sendBroad(long msgId,byte[] payload,String channelType,Context context){
        // The action is derived from the app key through CommonHelper, and setPackage limits
        // delivery to receivers in this app's package.
        Intent intent = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(context.getApplicationContext())));
        intent.putExtra("PushBroadcastType", "ClickedFakeNotification");
        intent.putExtra("payload", payload);
        intent.putExtra("MsgID", msgId);
        intent.putExtra("ChannelType", channelType);
        intent.setPackage(context.getApplicationContext().getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * A null pushId is sent as the text "null" through String.valueOf.
     */
    private void reportClick(long msgId, String pushId, String channelType){
        Property property = new Property();
        property.put("msgid", String.valueOf(msgId));
        property.put("pushid",String.valueOf(pushId));

        PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(),
                "PushFackNotificationClicked", channelType, property);
    }
}
