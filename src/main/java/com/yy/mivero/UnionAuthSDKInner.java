/*
 * Implements the IAuthSDK interface as a thin layer over AuthSDK static methods and AuthJNI native
 * calls, and is annotated for registration as the IAuthSDK service. Most getters turn String
 * arguments into bytes and native byte results back into Strings with the platform default
 * charset. They catch Throwable, print it, and return null, 0 or false instead. No state is kept
 * in this class; everything lives behind AuthSDK and AuthJNI, and only isAuthenticated checks
 * readiness before a native call.
 */
package com.yy.mivero;

import android.content.Context;

import com.dw.android.itna.DwItna;
import com.yy.mivero.bratevik.outlet.LoginService;
import com.yy.mivero.bratevik.report.ReportService;

import app.log.DualLogFacade;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import tv.athena.annotation.ServiceRegister;

import app.webauth.ResultCallback;
import app.webauth.DataCallback;

@ServiceRegister(serviceInterface = IAuthSDK.class)
public class UnionAuthSDKInner implements IAuthSDK {
    private static final String TAG = "MiveRo";
    @Override
    public boolean init(@NotNull Context context, @NotNull AuthParam authParam) {
        if (authParam == null || authParam.isIncomplete()) {
            DualLogFacade.error(TAG, "authExtendParam is not initialized");
            return false;
        }
        return AuthSDK.init(context, authParam.appId, authParam.token, authParam.clientType, authParam.debugMode,
                authParam.cbkType, authParam.forceRefresh, authParam.extraParams, authParam.headers);
    }

    @Override
    public void reset() {
        AuthJNI.unUseNewFeature();
    }

    @Override
    public void setAuthCallback(AuthSDK.TimeoutMode mode) {
        AuthSDK.setTimeoutMode(mode);
    }

    @Override
    public void setEventListener(@NotNull DataCallback dataCallback) {
        if (dataCallback != null) {
            AuthJNI.instance().setLoginResCallback(dataCallback);
        } else {
            DualLogFacade.error(TAG, "setLoginResCallback is null");
        }
    }

    @Override
    public void setReportListener(@NotNull ResultCallback resultCallback) {
        if (resultCallback != null) {
            AuthJNI.instance().setLoginHandleCallback(resultCallback);
        } else {
            DualLogFacade.error(TAG, "setLoginHandleCallback is null");
        }
    }

    @Override
    public boolean isReady() {
        return AuthSDK.initOK();
    }

    @Override
    public boolean isAuthenticated() {
        if (!isReady()) {
            return false;
        }
        try {
            AuthJNI.sendAntiReportReq();
            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        try {
            return AuthJNI.isLoginOK();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public synchronized boolean verifyExtend(Map<String, String> map) {
        return AuthSDK.setHeaderExtend(map);
    }

    @Override
    public synchronized boolean submitExtend(Map<String, String> map) {
        return AuthSDK.setDeviceInfoExtend(map);
    }

    @Override
    public synchronized void setDebugMode(boolean enable) {
        AuthSDK.setAntiSectionEnable(enable);
    }

    @Override
    public synchronized void queryStatus(boolean enabled, EventCallback eventCallback) {
        AuthSDK.setVerifyViewEnable(enabled, eventCallback);
    }

    @Override
    public LoginService getLogin() {
        return AuthJNI.instance().getLogin();
    }

    @Override
    public ReportService getReport() {
        return AuthJNI.instance().getReport();
    }

    @Override
    public byte[] getAuthData() {
        try {
            return AuthJNI.getYYCookies();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSignature(String key) {
        try {
            return new String(AuthJNI.getOTP(key.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTicketForUid(String server, String uid) {
        try {
            return new String(AuthJNI.getOTPByUid(server.getBytes(), uid.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getClientInfo(String uri) {
        // Mode 2 here and in getProductToken and getPassportToken yields String results, while
        // mode 0 in getProductData, getAuthDataByAppId and getPassportData returns raw bytes.
        try {
            return new String(AuthJNI.getToken(uri.getBytes(), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getProductToken(String platform, String pid) {
        try {
            return new String(AuthJNI.getToken2(platform.getBytes(), 2, pid.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] getProductData(String platform, String pid) {
        try {
            return AuthJNI.getToken2(platform.getBytes(), 0, pid.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] getAuthDataByAppId(String appId) {
        try {
            return AuthJNI.getToken(appId.getBytes(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] getPassportData(String platform, String pid) {
        try {
            return AuthJNI.getTokenByPassport(platform.getBytes(), pid.getBytes(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getPassportToken(String platform, String pid) {
        try {
            return new String(AuthJNI.getTokenByPassport(platform.getBytes(), pid.getBytes(), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String encryptPassword(String password) {
        // Not wrapped in try, so any exception from DeviceUtils.sha1Hex reaches the caller.
        return DeviceUtils.sha1Hex(password);
    }

    @Override
    @Deprecated
    public byte[] getEncodedData(String data, int ent) {
        try {
            return AuthJNI.getToken(data.getBytes(), ent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTokenForUid(String platform) {
        try {
            return new String(AuthJNI.getCredit(platform.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTicket() {
        try {
            return new String(AuthJNI.getTicket());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String resolveUri(String uri) {
        try {
            return new String(AuthJNI.getSerNameApp(uri.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getRefreshToken() {
        try {
            return new String(AuthJNI.getPassport());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getCookie() {
        try {
            return new String(AuthJNI.getPassword());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        try {
            return new String(AuthJNI.getWebToken());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getServerTime() {
        try {
            return Long.parseLong(new String(AuthJNI.getBaiduId()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getExpireTime() {
        try {
            String str = new String(AuthJNI.getUid(0));
            if (str.isEmpty()) {
                return 0;
            }
            return Long.parseLong(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getLastRefreshTime() {
        try {
            String str = new String(AuthJNI.getUid(1));
            if (str.isEmpty()) {
                return 0;
            }
            return Long.parseLong(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getSessionId() {
        try {
            return new String(AuthJNI.getDeviceData());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String buildCallbackUrl(String url, String state, String channel, boolean isBind) {
        return AuthSDK.getQRLoginURL(url, state, channel, isBind);
    }

    @Override
    public String encodeLoginData(String uri) {
        try {
            return new String(AuthJNI.decodeQRLoginData(uri.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void bindAccount(String account, String extra) {
        // Forwards both strings to DwItna.setBdId with no error handling.
        DwItna.setBdId(account, extra);
    }

    @Override
    public AuthEvent.BaseEvent parseAuthEvent(byte[] eventData) {
        return AuthEvent.parse(eventData);
    }

    @Override
    public void setUserAgent(String userAgent) {
        try {
            AuthJNI.setCreditUidStr(userAgent.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChannel(String channel) {
        try {
            AuthJNI.insertVerifyAppid(channel.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPlatform() {
        return AuthSDK.generateContext();
    }

    @Override
    public void setServerUrl(String url) {
        // Passes the url bytes to AuthJNI.clearCredit; a null url throws inside the try and is
        // only printed.
        try {
            AuthJNI.clearCredit(url.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
