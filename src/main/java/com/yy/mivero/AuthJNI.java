package com.yy.mivero;

import com.yy.mivero.bratevik.base.UdbRequest;
import com.yy.mivero.bratevik.login.LoginImpl;
import com.yy.mivero.bratevik.outlet.LoginService;
import com.yy.mivero.bratevik.report.ReportImpl;
import com.yy.mivero.bratevik.report.ReportService;

import app.webauth.DataCallback;
import app.webauth.ResultCallback;

/**
 * The bridge to the native auth core (libauthjni): the session, its tokens and the request
 * channel live there; answers come back through the static on* methods, which the core calls.
 */
public class AuthJNI {
    static {
        System.loadLibrary("authjni");
    }

    private static final AuthJNI INSTANCE = new AuthJNI();

    private final LoginImpl login = new LoginImpl(this);
    private final ReportImpl report = new ReportImpl(this);
    private volatile DataCallback loginResCallback;
    private volatile ResultCallback loginHandleCallback;

    public static AuthJNI instance() {
        return INSTANCE;
    }

    public LoginService getLogin() {
        return login;
    }

    public ReportService getReport() {
        return report;
    }

    public void setLoginResCallback(DataCallback callback) {
        loginResCallback = callback;
    }

    public void setLoginHandleCallback(ResultCallback callback) {
        loginHandleCallback = callback;
    }

    /** Sends a packet of the login or report channel; 0 when the core took it. */
    public int sendRequest(UdbRequest request) {
        return sendUdbRequest(request.getCmd(), request.getSubCmd(), request.marshall());
    }

    /** A login channel event (type, body) from the core. */
    static void onLoginEvent(int eventType, byte[] data) {
        INSTANCE.login.onNativeEvent(0, eventType, data);
    }

    /** A device report event from the core. */
    static void onReportEvent(int type, int subType, byte[] data) {
        INSTANCE.report.onNativeEvent(type, subType, data);
    }

    /** The answer to an AuthRequest packet: the request as sent and the AuthEvent the core made of it. */
    static void onAuthResult(int err, byte[] request, byte[] event) {
        AuthSDK.onAuthEvent(AuthEvent.parse(event));
        DataCallback callback = INSTANCE.loginResCallback;
        if (callback != null) {
            callback.verify(err, request, event);
        }
    }

    /** A step of the core's own handling of a request (op code, state, code). */
    static boolean onLoginHandle(int op, int state, int code) {
        ResultCallback callback = INSTANCE.loginHandleCallback;
        return callback != null && callback.verify(op, state, code);
    }

    static native boolean init(byte[] appId, byte[] appKey, byte[] clientType, boolean debug, byte[] uid);

    /** Sends an AuthRequest packet (JSON); 0 when the core took it. */
    public static native int sendRequest(byte[] request);

    static native int sendUdbRequest(int cmd, int subCmd, byte[] body);

    public static native void unUseNewFeature();

    public static native void sendAntiReportReq();

    public static native boolean isLoginOK();

    public static native byte[] getYYCookies();

    public static native byte[] getOTP(byte[] appId);

    public static native byte[] getOTPByUid(byte[] appId, byte[] uid);

    public static native byte[] getToken(byte[] appId, int encode);

    public static native byte[] getToken2(byte[] appId, int encode, byte[] productId);

    public static native byte[] getTokenByPassport(byte[] passport, byte[] appId, int encode);

    public static native byte[] getCredit(byte[] uid);

    public static native void clearCredit(byte[] uid);

    public static native byte[] getTicket();

    public static native byte[] getSerNameApp(byte[] uri);

    public static native byte[] getPassport();

    public static native byte[] getPassword();

    public static native byte[] getWebToken();

    public static native byte[] getBaiduId();

    public static native byte[] getUid(int which);

    public static native byte[] getDeviceData();

    public static native byte[] decodeQRLoginData(byte[] data);

    public static native void setCreditUidStr(byte[] value);

    public static native void insertVerifyAppid(byte[] appId);

    /** The code that signs an anti-fraud request for this device id. */
    public static native String createRequestCode(String hdid);

    /** Hands the anti-fraud code fetched at the given time to the core. */
    public static native void setAntiCode(byte[] code, long fetchedAt);
}
