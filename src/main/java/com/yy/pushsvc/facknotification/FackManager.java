/*
 * Decides whether an incoming push entity becomes an on-screen banner now, is parked in
 * ScreenCache for later, or is dropped, using one FakeNotificationConfig held by a lazily created
 * singleton. showNotification first reports arrival for fresh (non-cached) entities. It then saves
 * the entity to ScreenCache when NotificationUtil says the app is not in the background, or when
 * the screen is not unlocked. Otherwise, when the config enables banners, it launches
 * NotificationActivity. The activity reads the same config back through getFackConfig, so the
 * config set here decides both whether a banner appears and how long it stays.
 */
package com.yy.pushsvc.facknotification;

import android.content.Context;
import android.content.res.Configuration;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.util.NotificationUtil;
import com.yy.pushsvc.util.PushLog;

/**
 * 假弹窗管理类
 */
public class FackManager {
    private static final String TAG = "FackManager";
    /**
     * Starts from getDefault (enabled, fresh entities allowed, landscape allowed, 3000 ms), so
     * showNotification works before any setFackConfig call.
     */
    private FakeNotificationConfig fackConfig = FakeNotificationConfig.getDefault();
    private static volatile FackManager instance;

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static FackManager getInstance(){
        if(instance == null){
            synchronized(FackManager.class){
                if(instance == null){
                    instance = new FackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the config for all later calls, including NotificationActivity instances created
     * afterwards, which read it once when they are constructed.
     */
    public void setFackConfig(FakeNotificationConfig fakeNotificationConfig) {
        this.fackConfig = fakeNotificationConfig;
        PushLog.log(TAG, "- setFackConfig: "+fackConfig);
    }

    public void showNotification(Context context, NotificationEntity e,boolean isFromCache){
        try {
            PushLog.log(TAG, "- showNotification,context = "+context+",entity="+e+",fromCache="+isFromCache);

            // Cached entities were reported when they first arrived, so only fresh ones report
            // arrival; dropping this check would count a replayed entity twice.
            if(!isFromCache){
                reportArrive(e.msgId,e.pushId,e.channelType);
            }
            //app在前台，保存数据到本地
            if(!NotificationUtil.isAppIsInBackground(context)){
                ScreenCache.getInstance().saveEntity(e,context);
                PushLog.log(TAG, "- showNotification ,in_foreground");
                return;
            }
            if(fackConfig == null || context == null ||e == null){
                return;
            }
            boolean isEnable = fackConfig.isFakeNotificationEnble();

            PushLog.log(TAG, "- showNotification: isEnable="+isEnable+",isUnLock="+ScreenManager.getInstance(context).isUnLock());
            if(isEnable){
                // Trace: with onlyUnlockShow true, a fresh entity goes to the else branch and is
                // only cached, while the same entity passed again with isFromCache true is shown
                // if the screen is unlocked.
                if(isFromCache || !fackConfig.isOnlyUnlockShow()){
                    if(ScreenManager.getInstance(context).isUnLock()){
                        //如果当前是横屏，以配置为准
                        if(isLandscape(context) && !fackConfig.isLandscapeEnable()){
                            PushLog.log(TAG, "- showNotification: current isLandscape, enable false");
                            return;
                        }

                        PushLog.log(TAG, "- showNotification: start NotificationActivity");
                        NotificationActivity.startMyself(context, e);
                    }else{
                        ScreenCache.getInstance().saveEntity(e,context);
                        PushLog.log(TAG, "- showNotification: screen unlock");
                    }
                }else{
                    PushLog.log(TAG, "- showNotification: do nothing");
                    ScreenCache.getInstance().saveEntity(e,context);
                }
            }

        } catch (Throwable throwable) {
            PushLog.log(TAG, ",showNotification(),erro="+throwable.toString());
        }
    }

    public FakeNotificationConfig getFackConfig() {
        return fackConfig;
    }

    /**
     * Reads the orientation from the resources of the context passed in.
     */
    public boolean isLandscape(Context context){
        return context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Sends a "PushFackNotificationArrive" event with msgId and pushId as strings; a null pushId
     * becomes the text "null" through String.valueOf, and failures are logged so reporting never
     * stops the display path.
     */
    private void reportArrive(long msgId, String pushId, String channelType){
        try{
            Property property = new Property();
            property.put("msgid",
                    String.valueOf(msgId));
            property.put("pushid",
                    String.valueOf(pushId));

            PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(),
                    "PushFackNotificationArrive", channelType, property);
        }catch (Throwable e){
            PushLog.log("FackManager,reportArrive ,erro ="+e);
        }
    }

}
