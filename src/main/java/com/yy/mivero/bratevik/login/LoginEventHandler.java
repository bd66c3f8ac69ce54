/*
 * Turns raw native login events into typed response objects and hands them to LoginImpl to
 * broadcast. onEvent sends the login-NG type to its own parser and every other type through a
 * table that maps type numbers to response classes. dispatchEvent creates an instance of the
 * mapped class by reflection, lets it unmarshall the bytes, and passes it to LoginImpl.sendEvent.
 * Types missing from the table are logged and dropped.
 */
package com.yy.mivero.bratevik.login;

import android.util.SparseArray;

import auth.log.AuthLogger;
import com.yy.mivero.bratevik.outlet.ProtoMessages.BaseResponse;
import com.yy.mivero.bratevik.outlet.ProtoMessages.ContactInfoRes;
import com.yy.mivero.bratevik.outlet.ProtoMessages.DeviceInfoRes;
import com.yy.mivero.bratevik.outlet.ProtoMessages.EventType;
import com.yy.mivero.bratevik.outlet.ProtoMessages.LoginNgRes;
import com.yy.mivero.bratevik.outlet.ProtoMessages.PingEvent;
import com.yy.mivero.bratevik.outlet.ProtoMessages.TokenRefreshRes;
import com.yy.mivero.bratevik.outlet.ProtoMessages.TokenRes;

public class LoginEventHandler {
    /**
     * Maps event type to response class. TYPE_LOGIN_NG is absent because onEvent handles it before
     * any lookup, and TYPE_PING maps to a class that reads only the base fields.
     */
    private SparseArray<Class<? extends BaseResponse>> messageClasses;

    private LoginImpl listener;

    public LoginEventHandler(LoginImpl listener) {
        messageClasses = new SparseArray();
        this.listener = listener;
        messageClasses.put(EventType.TYPE_TOKEN_REFRESH, TokenRefreshRes.class);
        messageClasses.put(EventType.TYPE_TOKEN, TokenRes.class);
        messageClasses.put(EventType.TYPE_PING, PingEvent.class);
        messageClasses.put(EventType.TYPE_CONTACT_INFO, ContactInfoRes.class);
        messageClasses.put(EventType.TYPE_DEVICE_INFO, DeviceInfoRes.class);
    }

    private void dispatchEvent(int eType, byte[] buf) {
        try {
            Class<? extends BaseResponse> cls = this.messageClasses.get(eType);
            if (cls == null) {
                AuthLogger.info("YYUDB", "LoginEventHandler::onEvent, invalid type=" + eType);
                return;
            }

            // newInstance needs a public no-argument constructor, and each mapped class sets its
            // own eventType there, so getCmd on the result reports the type. Exceptions thrown by
            // unmarshall itself are not caught here and reach the caller.
            BaseResponse base = cls.newInstance();
            base.unmarshall(buf);
            this.listener.sendEvent(base);
        } catch (InstantiationException e) {
            AuthLogger.info("YYUDB", "LoginEventHandler::onEvent, exception!!! type=" + eType);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            AuthLogger.info("YYUDB", "LoginEventHandler::onEvent, exception!!! type=" + eType);
            e.printStackTrace();
        }
    }

    /**
     * status plays no part in routing; only eType chooses the path.
     */
    public void onEvent(int status, int eType, byte[] eData) {
        switch (eType) {
            case EventType.TYPE_LOGIN_NG:
                AuthLogger.info("AuthJNI", "onLoginNgRes call 22 eType:" + eType);
                onLoginNgRes(status, eType, eData);
                break;

            default:
                AuthLogger.info("AuthJNI", "onEvent call 33 eType:" + eType);
                dispatchEvent(eType, eData);
        }
    }

    public void onLoginNgRes(int status, int eType, byte[] eData) {
        LoginNgRes res = new LoginNgRes();
        res.unmarshall(eData);
        listener.sendEvent(res);
    }
}
