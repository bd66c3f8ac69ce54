package com.yy.mivero;

import android.content.Context;
import android.net.Uri;

import com.yy.mivero.bratevik.outlet.LoginService;

import app.webauth.FaceVerifier;
import app.webauth.WebUrlInterceptor;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import logging.LogRegistry;

/**
 * The static face of the auth SDK: starts the native core, hands out its login client, its tokens
 * and the verification settings, and keeps the user ids of the last login answer.
 */
public class AuthSDK {
    private static final String TAG = "YYUDB";

    /** How long the core waits for the server on a request. */
    public enum TimeoutMode { NORMAL, LONG }

    private static volatile boolean initialized;
    private static volatile TimeoutMode timeoutMode = TimeoutMode.NORMAL;
    private static final Map<String, String> headerExtend = new HashMap<>();
    private static final Map<String, String> deviceInfoExtend = new HashMap<>();
    private static volatile boolean antiSectionEnabled = true;
    private static volatile boolean thirdLoginVerifyViewEnabled;
    private static volatile FaceVerifier faceVerifyCallback;
    private static volatile WebUrlInterceptor webVerifyCallback;
    private static volatile long realUid;
    private static volatile long anonyUid;

    public static boolean init(Context context, String appId, String appKey, String clientType, boolean debugMode, String uid) {
        return init(context, appId, appKey, clientType, debugMode, uid, false, null, null);
    }

    public static boolean init(Context context, String appId, String token, String clientType, boolean debugMode,
                               String cbkType, boolean forceRefresh, HashMap<String, String> extraParams,
                               HashMap<String, String> headers) {
        SdkInfo.init(context);
        if (headers != null) {
            setHeaderExtend(headers);
        }
        if (extraParams != null) {
            setDeviceInfoExtend(extraParams);
        }
        initialized = AuthJNI.init(bytes(appId), bytes(token), bytes(clientType), debugMode, bytes(cbkType));
        authLog(TAG, "init " + appId + " forceRefresh=" + forceRefresh + " ok=" + initialized);
        return initialized;
    }

    public static boolean initOK() {
        return initialized;
    }

    public static void setTimeoutMode(TimeoutMode mode) {
        if (mode != null) {
            timeoutMode = mode;
        }
    }

    /** Extra headers sent with every request of the core. */
    public static synchronized boolean setHeaderExtend(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        headerExtend.putAll(headers);
        return true;
    }

    /** Extra device facts reported with the device data. */
    public static synchronized boolean setDeviceInfoExtend(Map<String, String> info) {
        if (info == null) {
            return false;
        }
        deviceInfoExtend.putAll(info);
        return true;
    }

    public static void setAntiSectionEnable(boolean enable) {
        antiSectionEnabled = enable;
    }

    /** Whether the SDK's own verification pages open when the server asks for a check. */
    public static void setVerifyViewEnable(boolean enable, EventCallback callback) {
        UiManager ui = UiManager.getInstance();
        ui.setEnabled(enable);
        ui.setCallback(callback);
        if (enable && SdkInfo.getContext() != null) {
            ui.registerLoginCallback(SdkInfo.getContext());
        }
    }

    public static void setThirdLoginVerifyViewEnable(boolean enable) {
        thirdLoginVerifyViewEnabled = enable;
    }

    public static void setIUdbFaceVerifyCallback(FaceVerifier callback) {
        faceVerifyCallback = callback;
    }

    public static FaceVerifier getIUdbFaceVerifyCallback() {
        return faceVerifyCallback;
    }

    public static void setIUdbWebVerifyCallback(WebUrlInterceptor callback) {
        webVerifyCallback = callback;
    }

    public static WebUrlInterceptor getIUdbWebVerifyCallback() {
        return webVerifyCallback;
    }

    public static LoginService getLogin() {
        return AuthJNI.instance().getLogin();
    }

    /** A new context id that ties a request to its answer. */
    public static String generateContext() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static AuthEvent.BaseEvent toAuthEvent(byte[] data) {
        return AuthEvent.parse(data);
    }

    /** Keeps the user ids of a successful login (uiAction 0); anonymous logins have no yyid. */
    static void onAuthEvent(AuthEvent.BaseEvent event) {
        if (event instanceof AuthEvent.LoginEvent && event.uiAction == 0) {
            AuthEvent.LoginEvent login = (AuthEvent.LoginEvent) event;
            long uid = parseLong(login.uid);
            if (parseLong(login.yyid) != 0) {
                realUid = uid;
            } else {
                anonyUid = uid;
            }
        }
    }

    public static long getRealUid() {
        return realUid;
    }

    public static long getAnonyUid() {
        return anonyUid;
    }

    public static String getQRLoginURL(String url, String state, String channel, boolean isBind) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("state", state == null ? "" : state)
                .appendQueryParameter("channel", channel == null ? "" : channel)
                .appendQueryParameter("bind", isBind ? "1" : "0")
                .build().toString();
    }

    public static void insertVerifyAppid(String appId) {
        AuthJNI.insertVerifyAppid(bytes(appId));
    }

    public static String getWebToken() {
        return text(AuthJNI.getWebToken());
    }

    public static String getDeviceData() {
        return text(AuthJNI.getDeviceData());
    }

    public static String getTicket() {
        return text(AuthJNI.getTicket());
    }

    public static byte[] getYYCookies() {
        return AuthJNI.getYYCookies();
    }

    public static String getToken(String appId) {
        return text(AuthJNI.getToken(bytes(appId), 2));
    }

    public static byte[] getTokenB(String appId) {
        return AuthJNI.getToken(bytes(appId), 0);
    }

    public static String getOTP(String appId) {
        return text(AuthJNI.getOTP(bytes(appId)));
    }

    /** The stored login credit of a user, or null when there is none. */
    public static String getCredit(String uid) {
        String credit = text(AuthJNI.getCredit(bytes(uid)));
        return credit == null || credit.isEmpty() ? null : credit;
    }

    public static void clearCredit(String uid) {
        AuthJNI.clearCredit(bytes(uid));
    }

    public static String getPasswdSha1(String password) {
        return text(getLogin().getPasswdSha1(password == null ? "" : password));
    }

    public static void authLog(String msg) {
        LogRegistry.i(TAG, msg);
    }

    public static void authLog(String tag, String msg) {
        LogRegistry.i(tag, msg);
    }

    public static void authLog(String tag, String msg, Throwable t) {
        LogRegistry.e(tag, msg, t);
    }

    private static byte[] bytes(String s) {
        return (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
