/*
 * Process-wide holder for two callbacks, the push token callback and the IUdbCallback, kept in
 * volatile fields so a value set on one thread is seen by readers on others. Each getter returns
 * null until its setter has run.
 */
package com.yy.pushsvc;

public class YYPushCallBackManager {

    private volatile YYPushToken.IYYPushTokenCallback mLocalPushTokenCallBack;

    public synchronized void setPushTokenCallBack(YYPushToken.IYYPushTokenCallback cb){
        this.mLocalPushTokenCallBack = cb;
    }


    /**
     * Created eagerly when the class loads.
     */
    private static final YYPushCallBackManager callInstance = new YYPushCallBackManager();

    private YYPushCallBackManager() {
    }


    private volatile IUdbCallback mUdbCallback;

    public static YYPushCallBackManager getInstance() {
        return callInstance;
    }

    public YYPushToken.IYYPushTokenCallback getPushTokenCallBack() {
        return this.mLocalPushTokenCallBack;
    }

    public IUdbCallback getUdbCallback() {
        return mUdbCallback;
    }

    /**
     * 外部传参IUdbCallback
     */
    public void setUdbCallback(IUdbCallback udbCallback) {
        this.mUdbCallback = udbCallback;
    }
}
