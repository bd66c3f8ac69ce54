/*
 * Intercepts native login results that need extra verification, opens a web verification screen
 * for them, and resends the original login with the verification result. registerLoginCallback
 * installs a DataCallback on AuthJNI. When enabled, the callback classifies the login JSON by
 * which top-level key is present, parses the extra bytes into a VerifyEvent, and picks a
 * verification item by its dataType. The chosen start method launches WebAuthActivity with a
 * ResultReceiver. That receiver either reports a cancel, or builds a new AuthRequest from the
 * original login object plus the returned token and sends it through AuthJNI.sendRequest. The
 * enabled flag and the EventCallback are singleton state read from those callbacks, and every
 * callback use is guarded against null.
 */
package com.yy.mivero;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;

import com.yy.mivero.ui.WebAuthActivity;

import app.webauth.DataCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiManager {
    private static final String LOG_PREFIX = ":UI:";

    /**
     * Single eagerly created instance, so state set through setEnabled and setCallback is seen by
     * every callback registered from it.
     */
    private static UiManager instance = new UiManager();

    public static UiManager getInstance() {
        return instance;
    }

    /**
     * Starts false, so verify declines every login result until setEnabled(true) is called; it is
     * read when a result arrives, not when registerLoginCallback runs.
     */
    private boolean enabled = false;
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * Optional listener for verify start, result, cancel and error events; it may stay null, and
     * each call site checks it at event time, so a listener set later still hears from
     * verifications already running.
     */
    private EventCallback callback;
    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }
    /**
     * Codes returned by getLoginType and switched on by reloginByType; UNKNOWN makes verify
     * decline the result.
     */
    private static final int LOGIN_TYPE_PASSWORD = 0;
    private static final int LOGIN_TYPE_CREDIT = 1;
    private static final int LOGIN_TYPE_3RD = 2;
    private static final int LOGIN_TYPE_CREDIT_AUTH = 3;
    private static final int LOGIN_TYPE_CHECK_USER_EXIST = 4;
    private static final int LOGIN_TYPE_SEND_SMS = 5;
    private static final int LOGIN_TYPE_UNKNOWN = -1;

    /**
     * Returns the type of the first present key in a fixed order; isNull is true for both a
     * missing key and a JSON null, so a key holding null counts as absent. The order matches
     * extractLoginObject, so both pick the same sub-object; for example an object holding both
     * credit_login_auth and credit_login is treated as CREDIT_AUTH.
     */
    private int getLoginType(JSONObject jsonObject) {
        if (!jsonObject.isNull("pwd_login")) {
            return LOGIN_TYPE_PASSWORD;
        }
        if (!jsonObject.isNull("credit_login_auth")) {
            return LOGIN_TYPE_CREDIT_AUTH;
        }
        if (!jsonObject.isNull("credit_login")) {
            return LOGIN_TYPE_CREDIT;
        }
        if (!jsonObject.isNull("3rdtoken_login")) {
            return LOGIN_TYPE_3RD;
        }
        if (!jsonObject.isNull("check_user_exist")) {
            return LOGIN_TYPE_CHECK_USER_EXIST;
        }
        if (!jsonObject.isNull("send_sms")) {
            return LOGIN_TYPE_SEND_SMS;
        }
        return LOGIN_TYPE_UNKNOWN;

    }

    /**
     * Installs an anonymous DataCallback through the same AuthJNI setter that
     * UnionAuthSDKInner.setEventListener uses; the context is captured and later used to launch
     * WebAuthActivity.
     */
    public void registerLoginCallback(final Context context) {
        AuthJNI.instance().setLoginResCallback(new DataCallback() {

            @Override
            public boolean verify(int err, byte[] data, byte[] extra) {
                log("onLoginResCallback:" + enabled);
                if (!enabled) {
                    return false;
                }
                try {
                    // data is the login request JSON decoded with the platform default charset; a
                    // null array or malformed JSON throws here and is caught below.
                    final String srtData = new String(data);
                    final JSONObject loginData = new JSONObject(srtData);
                    final int loginType = getLoginType(loginData);
                    if (loginType == LOGIN_TYPE_UNKNOWN) {
                        return false;
                    }
                    log("loginType:" + loginType);
                    AuthEvent.BaseEvent baseEvent = AuthEvent.parse(extra);
                    if (baseEvent instanceof AuthEvent.VerifyEvent) {
                        final AuthEvent.VerifyEvent verifyEvent = (AuthEvent.VerifyEvent) baseEvent;
                        if (!verifyEvent.success) {
                            return false;
                        }
                        // Only items of type 16 are considered, in list order, and the first one
                        // with a handled dataType wins. A dataType 5 item paired with a 3RD login
                        // type breaks out of the inner switch, and the loop moves on, so a later
                        // dataType 4 or 6 item can still be used.
                        for (AuthEvent.VerifyItem item : verifyEvent.items) {
                            if (item.type == 16) {
                                // Flag 0 is Base64.DEFAULT; the decoded text is passed on as the
                                // URL to load.
                                byte[] datas = Base64.decode(item.data, 0);
                                String data8 = new String(datas);
                                log("nextVerify dataType:" + item.dataType);
                                switch (item.dataType) {
                                    case 4:
                                        startUrlVerify(context, data8, loginData, verifyEvent);
                                        if (callback != null) {
                                            callback.onVerifyStart(item.dataType, srtData);
                                        }
                                        return true;
                                    case 5:
                                        switch (loginType) {
                                            case LOGIN_TYPE_PASSWORD:
                                            case LOGIN_TYPE_CREDIT:
                                            case LOGIN_TYPE_CREDIT_AUTH:
                                            case LOGIN_TYPE_CHECK_USER_EXIST:
                                            case LOGIN_TYPE_SEND_SMS:
                                                startJsVerify(context, data8, loginData, loginType, verifyEvent);
                                                if (callback != null) {
                                                    callback.onVerifyStart(item.dataType, srtData);
                                                }
                                                return true;
                                        }
                                        break;
                                    case 6: // baidu verification
                                        // Unlike dataType 5, this path is taken for every login
                                        // type, including 3RD.
                                        startBaiduUrlVerify(context, data8, loginData, loginType, verifyEvent);
                                        if (callback != null) {
                                            callback.onVerifyStart(item.dataType, srtData);
                                        }
                                        return true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catching here keeps a bad payload from escaping into the native callback;
                    // the method then logs cancel and returns false.
                    e.printStackTrace();
                    log("Exception:" + e.toString());
                }
                log("cancel");

                return false;
            }
        });
    }


    private void startJsVerify(final Context context, final String url, final JSONObject loginData, final int loginType, final AuthEvent.VerifyEvent eve) {
        log("doJsVerify");
        // The receiver is built with a null Handler, so onReceiveResult runs on whichever thread
        // delivers the result; result code 0 means success and any other code is reported as a
        // cancel for dataType 5.
        WebAuthActivity.startForJs(context, url, new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle data) {
                super.onReceiveResult(resultCode, data);
                log("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        // A null Bundle throws here, before onVerifyResult, while a failure inside
                        // relogin comes after it; either way the catch reports onError(5, 1001).
                        String token = data.getString("JS_KEY_TOKEN");
                        if (callback != null) {
                            callback.onVerifyResult(5, token);
                        }
                        // Only the five types listed in verify reach startJsVerify, so relogin
                        // never takes the 3RD branch from this path.
                        relogin(loginType, loginData, token, eve);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(5, 1001);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onVerifyCancel(5);
                    }
                }
            }
        });
    }

    /**
     * Handles dataType 4: the page returns a JSON string, and a credit login is built from its uid
     * and credit fields instead of calling reloginByType, so the original login type matters only
     * for supplying its context.
     */
    private void startUrlVerify(final Context context, final String url, final JSONObject loginData, final AuthEvent.VerifyEvent event) {
        log("doUrlVerify");
        WebAuthActivity.startForUrl(context, url, new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle data) {
                super.onReceiveResult(resultCode, data);
                log("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        String jsonStr = data.getString("URL_KEY_JSON");
                        JSONObject res = new JSONObject(jsonStr);
                        if (callback != null) {
                            callback.onVerifyResult(4, jsonStr);
                        }
                        // Passes 0 and an empty string where reloginByType passes 16 and the
                        // token, because the returned uid and credit are themselves the login.
                        AuthRequest.CreditLoginRequest req = new AuthRequest.CreditLoginRequest(res.getString("yyuid"), res.getString("credit"), 0, "", extractLoginObject(loginData).getString("context"));
                        req.switchUser = event.switchUser;
                        AuthJNI.sendRequest(req.toBytes());
                        log("relogin CreditLoginReq");
                    } catch (Exception e) {
                        log("Exception:" + e.toString());
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(4, 1001);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onVerifyCancel(4);
                    }
                }
            }
        });
    }

    /**
     * Opens the verification page and relogs in with the returned token and the query parameters of the given data.
     */
    private void startBaiduUrlVerify(final Context context, final String url, final JSONObject loginData, final int loginType, final AuthEvent.VerifyEvent event) {
        log("doUrlVerifyBaidu");
        WebAuthActivity.startForUrl(context, url, new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle data) {
                super.onReceiveResult(resultCode, data);
                log("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        // Prefers JS_KEY_TOKEN; a missing or empty value falls back to
                        // URL_KEY_JSON, which Bundle.getString returns as null when absent.
                        String token = data.getString("JS_KEY_TOKEN", null);
                        if (TextUtils.isEmpty(token)) {
                            token = data.getString("URL_KEY_JSON");
                        }
                        if (callback != null) {
                            callback.onVerifyResult(6, token);
                        }
                        // The page URL's query is taken still encoded, so parameter values reach
                        // reloginByType without percent-decoding; an exception thrown out of
                        // reloginByType is reported as onError(6, 1001).
                        reloginByType(loginType, loginData, token, event, parseQuery(Uri.parse(url).getEncodedQuery()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(6, 1001);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onVerifyCancel(6);
                    }
                }
            }
        });
    }


    /**
     * Returns the sub-object under the first present login key, in the same order as getLoginType,
     * or the whole object when none is present; getJSONObject throws if the key holds a non-object
     * value.
     */
    private JSONObject extractLoginObject(JSONObject data) throws JSONException {
        if (!data.isNull("pwd_login")) {
            return data.getJSONObject("pwd_login");
        }
        if (!data.isNull("credit_login_auth")) {
            return data.getJSONObject("credit_login_auth");
        }
        if (!data.isNull("credit_login")) {
            return data.getJSONObject("credit_login");
        }
        if (!data.isNull("3rdtoken_login")) {
            return data.getJSONObject("3rdtoken_login");
        }
        if (!data.isNull("check_user_exist")) {
            return data.getJSONObject("check_user_exist");
        }
        if (!data.isNull("send_sms")) {
            return data.getJSONObject("send_sms");
        }
        return data;
    }

    /**
     * Same as reloginByType with no query parameters.
     */
    private void relogin(int loginType, JSONObject loginData, String token, AuthEvent.VerifyEvent event) throws JSONException {
        reloginByType(loginType, loginData, token, event, null);
    }

    private void reloginByType(int loginType, JSONObject loginData, String token, AuthEvent.VerifyEvent event, Map<String, String> params) throws JSONException {
        // Rebuilds the original request from the extracted login object plus the verification
        // token and sends it, copying switchUser from the event each time. Missing fields make
        // getString throw JSONException, which propagates to the ResultReceiver's catch for every
        // type except 3RD, which handles its own errors.
        JSONObject data = extractLoginObject(loginData);
        switch (loginType) {
            case LOGIN_TYPE_PASSWORD: {
                // 16 and the token are sent alongside the original credentials for the password,
                // credit, credit-auth, check-user and SMS resends.
                AuthRequest.PwdLoginRequest req = new AuthRequest.PwdLoginRequest(data.getString("user"), data.getString("password"), 16, token, data.getString("context"));
                req.switchUser = event.switchUser;
                AuthJNI.sendRequest(req.toBytes());
                log("relogin LOGIN_TYPE_PASSWD");
            }
            break;
            case LOGIN_TYPE_CREDIT: {
                AuthRequest.CreditLoginRequest req = new AuthRequest.CreditLoginRequest(data.getString("uid"), data.getString("credit"), 16, token, data.getString("context"));
                req.switchUser = event.switchUser;
                AuthJNI.sendRequest(req.toBytes());
                log("relogin LOGIN_TYPE_CREDIT");
            }
            break;
            case LOGIN_TYPE_3RD: {
                // The token must parse as a JSON object, and the query values acct and
                // xthirdlgntoken override stored ones; params.get returns null for a missing key,
                // and TextUtils.isEmpty treats null as empty.
                try {
                    String acct = "";
                    String xthirdlgntoken = "";
                    if (params != null) {
                        acct = params.get("acct");
                        xthirdlgntoken = params.get("xthirdlgntoken");
                    }
                    final JSONObject jsonObject = new JSONObject(token);
                    // A selectedYYId key takes priority: each empty query value falls back to the
                    // stored tokenid or partner_uid, and oauthType is fixed to "1". The early
                    // return skips the token-length log at the end.
                    if (jsonObject.has("selectedYYId")) {
                        log("relogin LOGIN_TYPE_3RD-hasToken true 3rd login with thirdPartyLoginWithoutOperatorInfoMode true");
                        if (TextUtils.isEmpty(xthirdlgntoken)) {
                            xthirdlgntoken = data.getString("tokenid");
                        }
                        if (TextUtils.isEmpty(acct)) {
                            acct = data.getString("partner_uid");
                        }
                        AuthRequest.ThirdTokenLoginRequest req = new AuthRequest.ThirdTokenLoginRequest(data.getString("source"), data.getString("third_sub_sys"), data.getString("request_type"), xthirdlgntoken, 0, "", data.getString("context"));
                        req.thirdAppKey = data.getString("third_appkey");
                        req.partnerUid = acct;
                        req.switchUser = event.switchUser;
                        req.oauthType = "1";
                        AuthJNI.sendRequest(req.toBytes());
                        return;
                    } else {
                        // Without selectedYYId, both query values must be non-empty to be used;
                        // for example, acct present with xthirdlgntoken missing falls through to
                        // the next checks.
                        if (!TextUtils.isEmpty(acct) && !TextUtils.isEmpty(xthirdlgntoken)) {
                            log("relogin LOGIN_TYPE_3RD-hasToken true 3rd login with xthirdlgntoken");
                            AuthRequest.ThirdTokenLoginRequest req = new AuthRequest.ThirdTokenLoginRequest(data.getString("source"), data.getString("third_sub_sys"), data.getString("request_type"), xthirdlgntoken, 0, "", data.getString("context"));
                            req.thirdAppKey = data.getString("third_appkey");
                            req.partnerUid = acct;
                            req.switchUser = event.switchUser;
                            req.oauthType = "1";
                            AuthJNI.sendRequest(req.toBytes());
                        } else if (jsonObject.has("yyuid") && jsonObject.has("credit")) {
                            log("relogin LOGIN_TYPE_3RD-with uid and credit login");
                            String uid = jsonObject.getString("yyuid");
                            String credit = jsonObject.getString("credit");
                            AuthRequest.CreditLoginRequest req = new AuthRequest.CreditLoginRequest(uid, credit, 0, "", data.getString("context"));
                            req.switchUser = event.switchUser;
                            AuthJNI.sendRequest(req.toBytes());
                        } else {
                            log("relogin LOGIN_TYPE_3RD-hasToken true 3rd login");
                            // getString throws when oauth_type is absent, which ends in the catch
                            // below; an empty stored value defaults to "1".
                            String oauth_type = data.getString("oauth_type");
                            if (TextUtils.isEmpty(oauth_type)) {
                                oauth_type = "1";
                            }
                            AuthRequest.ThirdTokenLoginRequest req = new AuthRequest.ThirdTokenLoginRequest(data.getString("source"), data.getString("third_sub_sys"), data.getString("request_type"), data.getString("tokenid"), 0, "", data.getString("context"));
                            req.thirdAppKey = data.getString("third_appkey");
                            req.partnerUid = data.getString("partner_uid");
                            req.switchUser = event.switchUser;
                            req.oauthType = oauth_type;
                            AuthJNI.sendRequest(req.toBytes());
                        }
                    }
                } catch (Exception e) {
                    // Any failure on this path, including a token that is not JSON, is reported as
                    // onError(6, 1001) and not rethrown, and the length log below still runs.
                    log("relogin LOGIN_TYPE_3RD-token parse data error:" + e.toString());
                    if (callback != null) {
                        callback.onError(6, 1001);
                    }
                }
                log("relogin LOGIN_TYPE_3RD-token length:" + (token == null ? 0 : token.length()));
            }
            break;
            case LOGIN_TYPE_CREDIT_AUTH: {
                AuthRequest.CreditLoginAuthRequest req = new AuthRequest.CreditLoginAuthRequest(data.getString("uid"), data.getString("credit"),
                        16, token,
                        data.getString("appid"), data.getString("appsign"),
                        data.getString("device_id"),
                        data.getString("context"));
                req.switchUser = event.switchUser;
                AuthJNI.sendRequest(req.toBytes());
                log("relogin LOGIN_TYPE_OPEN_CREDIT");
            }
            break;
            case LOGIN_TYPE_CHECK_USER_EXIST: {
                // Copies every key of the optional extend object as a string; a missing extend
                // gives an empty map, and a value whose getString fails is skipped on its own.
                HashMap<String, String> extend = new HashMap<>();
                JSONObject extendObj = data.optJSONObject("extend");
                if (extendObj != null) {
                    Iterator<String> it = extendObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        try {
                            extend.put(key, extendObj.getString(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AuthRequest.CheckUserExistRequest req = new AuthRequest.CheckUserExistRequest(data.getString("user"),
                        16, token, extend, data.getString("context"));
                req.switchUser = event.switchUser;
                AuthJNI.sendRequest(req.toBytes());
                log("reCheck LOGIN_TYPE_CHECK_USER_EXIST");
            }
            break;
            case LOGIN_TYPE_SEND_SMS: {
                // sec_mobile stays null when absent. A user_type equal to "1" becomes true. type
                // must be a decimal integer, or Integer.parseInt throws NumberFormatException,
                // which the caller's catch handles like a JSON error.
                String sec_mobile = null;
                if (data.has("sec_mobile")) {
                    sec_mobile = data.getString("sec_mobile");
                }
                AuthRequest.SendSmsRequest req = new AuthRequest.SendSmsRequest(data.getString("user"), sec_mobile,
                        data.getString("user_type").equals("1"), Integer.parseInt(data.getString("type")),
                        16, token,
                        data.getString("context"));
                req.switchUser = event.switchUser;
                AuthJNI.sendRequest(req.toBytes());
                log("relogin LOGIN_TYPE_SEND_SMS");
            }
            break;
            default:
                // Only logs; nothing is sent for an unknown type.
                log("relogin UNKNOW");
                break;
        }
    }

    /**
     * Splits a "key=value&key=value" string into a map.
     */
    public Map<String, String> parseQuery(String qry) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(qry)) {
            return map;
        }

        // Splits on every & and on the first = only, so values may contain =. A segment without =
        // maps to an empty value, a repeated key keeps its last value, and nothing is decoded; for
        // example "a=1&b=x=y&c" gives a to 1, b to x=y and c to empty.
        String[] qps = qry.split("&");
        for (String qp : qps) {
            String[] item = qp.split("=", 2);
            map.put(item[0], item.length > 1 ? item[1] : "");
        }
        return map;
    }

    private void log(String s) {
        // Every message goes through AuthSDK.authLog with the :UI: prefix.
        AuthSDK.authLog(LOG_PREFIX + s);
    }
}
