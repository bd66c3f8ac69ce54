/*
 * Eager singleton. register stores the callback in YYPushCallBackManager, from which the broadcast
 * receiver later delivers a "yypush" token once. register always returns success, whatever
 * callback it is given.
 */
package com.yy.pushsvc;

/**
 * 获取YY Push Token
 */
public class YYPushToken {

    private static final YYPushToken ourInstance = new YYPushToken();

    public static YYPushToken getInstance() {
        return ourInstance;
    }

    private YYPushToken() {

    }

    public interface IYYPushTokenCallback {
        void onSuccess(String token);

        void onFailed(YYPushKitErrorCodes errorCode);
    }

    public interface IPushTokenDelegate {
        void onRegister(String tokenType, String token);
    }

    /**
     * 注册回调
     *
     * @param cb 回调接口
     */
    public YYPushKitErrorCodes register(IYYPushTokenCallback cb) {
        YYPushCallBackManager.getInstance().setPushTokenCallBack(cb);
        return YYPushKitErrorCodes.YY_PUSH_KIT_SUCCESS;
    }

}
