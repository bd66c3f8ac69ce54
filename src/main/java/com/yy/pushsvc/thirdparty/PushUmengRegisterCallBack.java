/*
 * Receives the outcome of Umeng push registration and records it in the token-state check. On
 * success, the raw token goes to the token dispatcher, and a copy prefixed with the platform tag
 * goes to the app's token callback. An event is reported saying whether that callback was present.
 */
package com.yy.pushsvc.thirdparty;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;
import com.yy.pushsvc.YYPushCallBackManager;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.PushLog;

public class PushUmengRegisterCallBack implements UPushRegisterCallback {
    private Context context;
    public PushUmengRegisterCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(String errorCode, String errMsg) {
        // On failure only the state is recorded with the SDK's code and message; no token is
        // dispatched.
        PushTokenStateCheck.getInstance().addRegisterTokenState("Umeng", false,
                errorCode, errMsg, "210");
        PushLog.log("PushUmengRegisterCallBack onFailure errcode=" + errorCode
                + ", " + errMsg);
    }

    @Override
    public void onSuccess(String token) {
        PushLog.log("PushUmengRegisterCallBack get Umeng token success!");
        
        PushTokenStateCheck.getInstance().addRegisterTokenState("Umeng", true,
                null, null, "200");
        
        // The dispatcher receives the raw token before prefixing, while the app callback receives
        // the prefixed form, for example "abc" becomes "upush:abc".
        PushTokenDispatcher.getInstance().dispatcherToken(context, "Umeng", token);

        token = "upush:" + token; // 在token前面拼装平台标识
        // With no callback registered, the prefixed token is not delivered anywhere and a failure
        // event is reported instead.
        if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
        	YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(token);
        	PushReporter.getInstance().newReportSucEvtToWellato(0, "UmengCallbackEvt",null);
        	PushLog.log("PushUmengRegisterCallBack.onSuccess , call IYYPushTokenCallback.onSuccess, token = " + token);
        } else {
        	PushReporter.getInstance().newReportFailEvtToWellato(0, "UmengCallbackEvt", "", "", "");
        	PushLog.log("PushUmengRegisterCallBack.onSuccess, call IYYPushTokenCallback.onSuccess, callback is null");
        }
    }
}
