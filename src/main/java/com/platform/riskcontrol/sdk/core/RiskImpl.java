/*
 * Runs risk-verification challenges: it parses a challenge JSON string into ChallengeInfo and
 * shows it in H5Activity or in a RiskH5DialogFragment. The outcome comes back through one shared
 * ResultReceiver, which calls the caller's ResultCallback and reports the result. Pending
 * challenges wait in pendingList, whose head is the one shown on the activity path; each result
 * removes its entry and dispatches the next. challengeTimes records when each methods+purpose key
 * was last queued and, on the queuing path, rejects a repeat within 60 seconds. getInstance must
 * run before init, and init before any result is reported.
 */
package com.platform.riskcontrol.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;


import com.platform.riskcontrol.sdk.core.net.NetworkReceiver;
import com.platform.riskcontrol.sdk.core.ui.H5Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import model.PendingChallenge;
import app.cache2.ChallengeInfo;

import app.riskcontrol.DefaultRiskReporter;
import app.riskcontrol.WellatoReporter;
import app.riskcontrol.RiskControl;
import app.riskcontrol.RiskReporter;

import risk.h5.RiskH5DialogFragment;

import constant.ChallengeKeys;

import x6.RiskLogger;
import logging.LogRegistry;

public class RiskImpl implements RiskService {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile RiskService instance;
    public String tag = "RiskImpl";
    private RiskReporter reporter;
    public SdkConfig config; // 对外部可见
    public Context appContext;
    public RiskLogger logDelegate = null;
    private Handler mainHandler = null;
    protected NetworkReceiver networkReceiver = null;
    /**
     * FIFO of challenges awaiting a result; showVerifyView and the result receiver treat index 0
     * as the one currently shown.
     */
    private Vector<PendingChallenge> pendingList = new Vector<>(); // 待验证的列表
    /**
     * Maps a challenge key (methods followed by purpose) to the time it was last queued, in ms;
     * the entry is removed as soon as a result for that key arrives.
     */
    private ConcurrentHashMap<String, Long> challengeTimes = new ConcurrentHashMap<>();
    private String deviceId = "";
    /**
     * Fragment last shown by the dialog methods; cleared on every result and read by
     * isDialogShowing.
     */
    private RiskH5DialogFragment currentDialog = null; // 当前正在显示验证码的loading
    /**
     * One reusable fragment per activity class name, only touched inside runOnUiThread tasks.
     */
    private Map<String, RiskH5DialogFragment> dialogCache = new HashMap<>();
    /**
     * Minimum gap between two queued challenges with the same key: 60 s.
     */
    private static long challengeIntervalMs = 60 * 1000;

    /**
     * Built on a main-looper Handler, so onReceiveResult runs on the main thread whichever
     * component sends the result.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            final int responseCode = resultData.getInt(ChallengeKeys.Extras.responseCode);
            String message = resultData.getString(ChallengeKeys.Extras.message);
            final String verifyCode = resultData.getString(ChallengeKeys.Extras.verifyCode);
            final String challengeKey = resultData.getString(ChallengeKeys.Extras.challengeKey);
            long challengeTime = resultData.getLong(ChallengeKeys.Extras.challengeTime);
            final String reqState = resultData.getString(ChallengeKeys.Extras.reqState);
            int h5VerifyFailCount = resultData.getInt("h5VerifyFailCount"); // H5验证单次失败次数
            int h5UpdateCount = resultData.getInt("h5UpdateCount"); // H5点击了换一个按钮的次数

            //清除challengeKey 时间
            if (challengeKey != null && challengeTimes != null) {
                // Clearing the time first lets the same key be challenged again straight after
                // this result.
                challengeTimes.remove(challengeKey);
            }
            // Matching is by key only; if several queued entries share the key, the first one is
            // taken.
            final PendingChallenge riskInfo = findRiskInfo(challengeKey, pendingList);
            if (currentDialog != null) {
                currentDialog = null; // 重置currentDialog
            }
            // A result with no matching entry, e.g. for a key dropped when replaceChallenge
            // cleared the queue, is discarded: no callback, no report, and the queue does not
            // advance.
            if (riskInfo == null) {
                LogRegistry.error(tag, "onReceiveResult----riskInfo== null");
                return;
            }
            final ResultCallback<String> resultCallback = riskInfo.callback;
            LogRegistry.format(tag, "onReceiveResult----verifycode:%s---responeCode:%d---riskInfo:%s", verifyCode, responseCode, riskInfo.toString());
            if (resultCallback != null) {
                // The caller gets the verify code, the request state from the extras and the
                // response code.
                resultCallback.onResult(verifyCode, reqState, responseCode);
            }

            // The receiver's own resultCode goes in as the detailed code, and the fail and update
            // counts fill the extra codes.
            reportResult(riskInfo, responseCode, "", h5VerifyFailCount, h5UpdateCount, challengeTime, resultCode);

            pendingList.remove(riskInfo); //移除掉已经处理掉的重试

            if (pendingList.size() > 0) { //发送下一个
                // The next challenge is re-parsed from its stored JSON and sent through appContext
                // with this same receiver, so results keep chaining until the queue is empty.
                PendingChallenge nextRiskInfo = pendingList.get(0);
                final ChallengeInfo challengeJsonInfo = parseChallengeJson(nextRiskInfo.riskInfo);
                dispatchChallenge(appContext, challengeJsonInfo, resultReceiver);
            }
        }
    };

    /**
     * Like addChallenge, but for the dialog path. It empties the queue first, so earlier pending
     * challenges are dropped without their callbacks being called. It skips the 60-second repeat
     * check but still records the time. On a parse failure it returns null, and a non-null
     * callback gets -3.
     */
    private ChallengeInfo replaceChallenge(String riskInfo, final ResultCallback<String> resultCallback) {
        final ChallengeInfo challengeJsonInfo = parseChallengeJson(riskInfo);
        LogRegistry.debug(tag, "challengeJsonInfo:" + challengeJsonInfo);
        if (challengeJsonInfo == null || resultCallback == null) {
            if (resultCallback != null) {
                resultCallback.onResult("", "", -3);
            }
            return null;
        }
        final String challengeKey = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        final PendingChallenge currentRiskInfo = new PendingChallenge<>();
        currentRiskInfo.challengeKey = challengeJsonInfo.methods + challengeJsonInfo.purpose; // methods和purpose组成唯一key
        currentRiskInfo.riskInfo = riskInfo;
        currentRiskInfo.callback = resultCallback;

        pendingList.clear();
        challengeTimes.put(challengeKey, System.currentTimeMillis());
        pendingList.add(currentRiskInfo);
        return challengeJsonInfo;
    }


    /**
     * Lazily creates the shared instance with double-checked locking; callers receive it as
     * RiskService.
     */
    public static RiskService getInstance() {
        if (instance == null) {
            synchronized (RiskImpl.class) {
                if (instance == null) {
                    instance = new RiskImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan returning the first entry whose key equals challengeKey; a null challengeKey
     * matches nothing.
     */
    private PendingChallenge findRiskInfo(String challengeKey, Vector<PendingChallenge> pendingList) {
        for (PendingChallenge tmpRiskInfo :
                pendingList) {
            if (tmpRiskInfo.challengeKey.equals(challengeKey)) {
                return tmpRiskInfo;
            }
        }
        return null;
    }

    /**
     * Dispatches whenever parsing succeeded, a callback was given and the challenge was queued.
     */
    public void sendVerify(Context context, String riskInfo, ResultReceiver resultReceiver, final ResultCallback<String> resultCallback) {
        // When showVerifyView passes the class's own resultReceiver, the screen's result re-enters
        // the queue logic of that receiver.
        final ChallengeInfo challengeJsonInfo = addChallenge(riskInfo, resultCallback);
        if (challengeJsonInfo != null) {
            dispatchChallenge(context, challengeJsonInfo, resultReceiver);
        }
    }

    /**
     * Does nothing unless h5ModeVal is non-empty. Type "h5" is checked first, then mode "native";
     * any other pair starts nothing and calls no callback.
     */
    public void dispatchChallenge(Context context, ChallengeInfo challengeJsonInfo, ResultReceiver resultReceiver) {
        String h5ModeValue = challengeJsonInfo.h5ModeVal;
        if (h5ModeValue != null && !TextUtils.isEmpty(h5ModeValue)) {
            LogRegistry.verbose(tag, "sendChallenge-type:" + challengeJsonInfo.type);
            if (challengeJsonInfo.type.equals("h5")) {
                // A null context is only logged; the launch below still runs.
                if (context == null) {
                    LogRegistry.error(tag, "sendChallenge-----sAppContext == null");
                }
                startH5Activity(context, ChallengeKeys.Rejected.h5Action, resultReceiver, challengeJsonInfo.reqState, challengeJsonInfo.h5ModeVal, challengeJsonInfo.methods, challengeJsonInfo.purpose, challengeJsonInfo);
            } else if (challengeJsonInfo.mode.equals("native")) {
                // Both branches open H5Activity with the same extras.
                startH5Activity(context, ChallengeKeys.Rejected.nativeAction, resultReceiver, challengeJsonInfo.reqState, challengeJsonInfo.h5ModeVal, challengeJsonInfo.methods, challengeJsonInfo.purpose, challengeJsonInfo);
            }
        }
    }

    /**
     * Parses riskInfo and queues it unless the same key was queued within challengeIntervalMs.
     * Example: methods 3 and purpose "login" give key "3login". Queued at t=0, a second call at
     * t=30 s gets -4 with its request state, is reported with detailed code -2 and is not queued;
     * at t=61 s the time is refreshed and it is queued. A missing purpose makes the key end in
     * "null".
     */
    private ChallengeInfo addChallenge(String riskInfo, final ResultCallback<String> resultCallback) {
        final ChallengeInfo challengeJsonInfo = parseChallengeJson(riskInfo);
        LogRegistry.info(tag, "challengeJsonInfo:" + challengeJsonInfo);
        // A parse failure or a missing callback returns null; only a non-null callback hears -3.
        if (challengeJsonInfo == null || resultCallback == null) {
            if (resultCallback != null) {
                resultCallback.onResult("", "", -3);
            }
            return null;
        }
        final String challengeKey = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        final PendingChallenge currentRiskInfo = new PendingChallenge<>();
        currentRiskInfo.challengeKey = challengeJsonInfo.methods + challengeJsonInfo.purpose; // methods和purpose组成唯一key
        currentRiskInfo.riskInfo = riskInfo;
        currentRiskInfo.callback = resultCallback;

        if (!challengeTimes.containsKey(challengeKey)) {
            challengeTimes.put(challengeKey, System.currentTimeMillis());
            pendingList.add(currentRiskInfo);
        } else {
            long lastChallengeTime = challengeTimes.get(challengeKey);
            long nowTime = System.currentTimeMillis();
            if ((nowTime - lastChallengeTime) <= challengeIntervalMs) { // 判断此时的challengeKey和时间如果时间不足1分钟内
                resultCallback.onResult("", challengeJsonInfo.reqState, -4);
                reportResult(currentRiskInfo, -4, "this metods already challenged!", 0, 0, 0, -2);
                return null;
            } else {
                challengeTimes.put(challengeKey, nowTime);
                pendingList.add(currentRiskInfo);
            }
        }

        return challengeJsonInfo;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context can be a non-activity context such as
     * appContext. The ResultReceiver travels in the intent so H5Activity can send the result back.
     */
    private void startH5Activity(Context context, String intentAction, ResultReceiver resultReceiver, String requestState, String h5ModeValue,
                                 String methods, String purpose, ChallengeInfo challengeInfo) {
        // Built exactly as in addChallenge, so it equals the key stored in pendingList and
        // challengeTimes.
        String challengeKey = methods + purpose;

        Intent intent1 = new Intent(context, H5Activity.class);
        intent1.putExtra(ChallengeKeys.Extras.resultReceiver, resultReceiver);
        intent1.putExtra(ChallengeKeys.Extras.reqState, requestState);
        intent1.putExtra(ChallengeKeys.Extras.h5ModeValue, h5ModeValue);
        intent1.putExtra(ChallengeKeys.Extras.challengeKey, challengeKey);
        intent1.putExtra(ChallengeKeys.Extras.challengeInfo, challengeInfo);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent1);
    }

    /**
     * Two-level parse: the outer object needs cainfo, extjson, uiheight, uiwidth and rid, and
     * cainfo must hold h5mode, methods, h5modeval, type and reqstate. Any missing key or malformed
     * JSON throws and yields null, as does null or empty input.
     */
    private ChallengeInfo parseChallengeJson(String riskInfo) {
        try {
            if (riskInfo == null || riskInfo.equals("")) {
                return null;
            }
            if (riskInfo.equals("")) {
                LogRegistry.error(tag, "parseJsonToChallengeInfo-----challenge_extension == null");
                return null;
            }
            JSONObject outerJson = new JSONObject(riskInfo);
            String cain_info = outerJson.getString("cainfo");
            String extjson = outerJson.getString("extjson");
            int uiheight = outerJson.getInt("uiheight");
            int uiwidth = outerJson.getInt("uiwidth");
            int rid = outerJson.getInt("rid");

            if (cain_info == null || cain_info.equals("")) {
                LogRegistry.error(tag, "parseJsonToChallengeInfo-----cainfoJson == null");
                return null;
            }
            LogRegistry.info(tag, "parseJsonToChallengeInfo-----cainfoJson:" + cain_info);
            JSONObject cainInfoJson = new JSONObject(cain_info);

            ChallengeInfo challengeJsonInfo = new ChallengeInfo();
            challengeJsonInfo.mode = cainInfoJson.getString("h5mode");
            // methods is read as an int and kept as text, e.g. 3 becomes "3", which starts the
            // challenge key.
            challengeJsonInfo.methods = String.valueOf(cainInfoJson.getInt("methods"));
            challengeJsonInfo.h5ModeVal = cainInfoJson.getString("h5modeval");
            challengeJsonInfo.type = cainInfoJson.getString("type");
            challengeJsonInfo.reqState = cainInfoJson.getString("reqstate");

            LogRegistry.info(tag, "unpackSvcData-----extjson:" + extjson);
            // An empty extjson leaves appId, deviceId, ip, lang, purpose and uid unset.
            if (extjson != null && !extjson.equals("")) {
                JSONObject extJson = new JSONObject(extjson);
                challengeJsonInfo.appId = extJson.getString("appId");
                challengeJsonInfo.deviceId = extJson.getString("deviceId");
                challengeJsonInfo.ip = extJson.getString("ip");
                challengeJsonInfo.lang = extJson.getString("lang");
                challengeJsonInfo.purpose = extJson.getString("purpose");
                challengeJsonInfo.uid = extJson.getString("uid");
            }
            challengeJsonInfo.uiHeight = uiheight;
            challengeJsonInfo.uiWidth = uiwidth;
            challengeJsonInfo.rid = String.valueOf(rid);
            LogRegistry.error(tag, "parseJsonToChallengeInfo-----challengeJsonInfo:" + challengeJsonInfo.toString());
            return challengeJsonInfo;
        } catch (Exception e) {
            e.printStackTrace();
            LogRegistry.error(tag, "unpackSvcData-----e.getMessage():" + e.getMessage());
            return null;
        }
    }


    @Override
    public void init(final SdkConfig config) {
        // Acts only once getInstance has created the shared instance, and configures this object;
        // otherwise the call does nothing.
        if (instance != null) {
            synchronized (RiskImpl.class) {
                this.config = config;
                this.appContext = config.getContext();
                this.logDelegate = config.getSdkInfo();
                if (logDelegate != null) {
                    LogRegistry.error(tag, "iRLogDelegate != null");
                    LogRegistry.setLogDelegate(logDelegate);
                } else {
                    LogRegistry.error(tag, "iRLogDelegate == null");
                }
                mainHandler = new Handler(appContext.getMainLooper());
                networkReceiver = new NetworkReceiver(appContext);
                networkReceiver.getLastNetworkType();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                appContext.registerReceiver(networkReceiver, filter);

                WellatoReporter riskInfo = config.getRiskInfo();
                if (riskInfo != null) {
                    // deviceId stays "" when no WellatoReporter is configured; reportResult and
                    // getSdkInfo both read it.
                    deviceId = riskInfo.getHidoDeviceId(appContext);
                }
                // The reporter is only created here, so init must come before any reportResult
                // call.
                reporter = new DefaultRiskReporter(riskInfo);

                //reportparam init
                RiskControl.ReportParams.termType = 2;
                // These are static fields shared by all reports; mobileOs becomes e.g.
                // "Android13", with no space.
                RiskControl.ReportParams.mobileOs = "Android" + Build.VERSION.RELEASE;
                // clientVersion takes the app id and is left as it was when that is null.
                if (this.config.getAppId() != null) {
                    RiskControl.ReportParams.clientVersion = this.config.getAppId();
                }
            }
        }
    }

    @Override
    public void showVerifyView(String riskInfo, final ResultCallback<String> resultCallback) {
        // With a challenge already pending, the new one is only queued, and the result receiver
        // launches it when its turn comes. Otherwise it is queued and launched at once with
        // appContext.
        if (pendingList.size() > 0) {
            LogRegistry.info(tag, "showVerifyViewWithInfoString----addInfoToList:" + riskInfo);
            addChallenge(riskInfo, resultCallback);
        } else {
            LogRegistry.info(tag, "showVerifyViewWithInfoString----addInfoToListAndSend:" + riskInfo);
            sendVerify(appContext, riskInfo, resultReceiver, resultCallback);
        }
    }

    @Override
    public SdkConfig getConfig() {
        return config;
    }

    /**
     * Builds report parameters by re-parsing the stored JSON; a null entry reports nothing. When
     * parsing fails, only the codes, message, deviceId, version, counts and time are set.
     */
    private void reportResult(final PendingChallenge pendingChallenge, int resultCode, String message, int interactCount, int updateCount, long challengeTime, int detailedResultCode) {
        if (pendingChallenge != null) {
            RiskControl.ReportParams params = new RiskControl.ReportParams();
            final ChallengeInfo challengeInfo = parseChallengeJson(pendingChallenge.riskInfo);
            params.resultCode = resultCode + "";
            params.message = message;
            if (challengeInfo != null) {
                params.appId = challengeInfo.appId;
                params.deviceId = challengeInfo.deviceId;
                params.userIp = challengeInfo.ip;
                params.language = challengeInfo.lang;
                params.purpose = challengeInfo.purpose;
                params.userId = challengeInfo.uid;
                params.eventId = "1";
                params.method = challengeInfo.methods;
                params.challengeType = challengeInfo.type;
                params.ruleId = String.valueOf(challengeInfo.rid);
            }
            // Overwrites the challenge's deviceId with the one read in init. It is "" if no
            // WellatoReporter was given.
            params.deviceId = deviceId;
            params.sdkVersion = BuildConfig.VERSION_NAME;

            // From the result receiver these carry the H5 update-button and fail counts; the
            // rejection path passes zeros, and a challengeTime of 0.
            params.extraCode2 = String.valueOf(updateCount);
            params.extraCode1 = String.valueOf(interactCount);

            params.challengeTime = String.valueOf(challengeTime);
            params.verifyResultCode = String.valueOf(detailedResultCode);
            reporter.report(params);
        }
    }


    @Override
    public Map<String, String> getSdkInfo() {
        // A new map on each call; hdid is empty until init reads a device id.
        Map<String, String> map = new HashMap<>();
        map.put("riskSDKVer", BuildConfig.VERSION_NAME);
        map.put("hdid", deviceId);
        LogRegistry.info(tag, "riskSDKVer:" + BuildConfig.VERSION_NAME);
        return map;
    }

    /**
     * Shows the challenge as a dialog over currentActivity, entirely on its UI thread. The queue
     * is replaced, and one fragment is reused per activity class name. Fragments cached for other
     * activity classes are dismissed if visible and then evicted, so at most one cache entry
     * remains.
     */
    @Override
    public void showVerifyDialog(final Activity currentActivity, final String riskInfo, final ResultCallback<String> resultCallback) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogRegistry.debug(tag, "showVerifyViewWithInfoStringWithDialog----addInfoToListAndSend:" + riskInfo);
                // On a parse failure the callback has already received -3, so this only returns.
                ChallengeInfo challengeJsonInfo = replaceChallenge(riskInfo, resultCallback);
                if (challengeJsonInfo == null) {
                    LogRegistry.error(tag, "showVerifyViewWithInfoStringWithDialog----challengeJsonInfo is null");
                    return;
                }
                // Keyed by class name, so two instances of the same activity class share one
                // fragment.
                String currentTag = (currentActivity.getClass()).getName();
                LogRegistry.debug(tag, "activity----className:" + currentTag);
                RiskH5DialogFragment getCache = dialogCache.get(currentTag);
                if (getCache == null) {
                    getCache = new RiskH5DialogFragment();
                    dialogCache.put(currentTag, getCache);
                } else {
                    LogRegistry.debug(tag, "get from cache is not null:" + currentTag);
                }
                Bundle bundle = new Bundle();
                // The shared resultReceiver feeds the dialog's result into the same callback and
                // report flow as the activity path.
                bundle.putParcelable(ChallengeKeys.Extras.resultReceiver, resultReceiver);
                bundle.putSerializable(ChallengeKeys.Extras.challengeInfo, challengeJsonInfo);
                getCache.setArguments(bundle);
                // Must be set before isDialogShowing is asked, because that method checks this
                // field.
                currentDialog = getCache;
                getCache.setActivity(currentActivity);
                LogRegistry.debug(tag, "activity11----isDialogShow:" + isDialogShowing());
                if (!isDialogShowing()) {
                    getCache.show(currentActivity.getFragmentManager(), currentTag);
                } else {
                    //如果正在显示的话，修改reqState
                    getCache.setChallengeData(resultReceiver, challengeJsonInfo);
                }
                LogRegistry.debug(tag, "activity22----isDialogShow:" + isDialogShowing());

                // An explicit iterator lets entries be removed while looping; visible fragments
                // are dismissed allowing state loss before removal.
                for (Iterator<Map.Entry<String, RiskH5DialogFragment>> it = dialogCache.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, RiskH5DialogFragment> entry = it.next();
                    String key = entry.getKey();
                    RiskH5DialogFragment dialog = entry.getValue();
                    LogRegistry.debug(tag, "keySet----key:" + key + ",className:" + currentTag);
                    if (!key.equals(currentTag)) { // 如果activity不同，则清除下
                        if (dialog.isVisible()) {
                            dialog.dismissAllowingStateLoss();
                        }
                        it.remove();
                    }
                }
            }
        });
    }

    /**
     * False when no dialog method has run since the last result, when the fragment has not created
     * its Dialog yet, or when that Dialog is hidden.
     */
    @Override
    public boolean isDialogShowing() {
        if (currentDialog != null && currentDialog.getDialog() != null && currentDialog.getDialog().isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Same flow as showVerifyDialog; the only difference is an extra showFlag argument set to
     * "true".
     */
    @Override
    public void showVerifyDialogWithFlag(final Activity currentActivity, final String riskInfo, final ResultCallback<String> resultCallback) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogRegistry.debug(tag, "showVerifyViewWithInfoStringWithDialog----addInfoToListAndSend:" + riskInfo);
                ChallengeInfo challengeJsonInfo = replaceChallenge(riskInfo, resultCallback);
                if (challengeJsonInfo == null) {
                    LogRegistry.error(tag, "showVerifyViewWithInfoStringWithDialog----challengeJsonInfo is null");
                    return;
                }
                String currentTag = (currentActivity.getClass()).getName();
                LogRegistry.debug(tag, "activity----className:" + currentTag);
                RiskH5DialogFragment getCache = dialogCache.get(currentTag);
                if (getCache == null) {
                    getCache = new RiskH5DialogFragment();
                    dialogCache.put(currentTag, getCache);
                } else {
                    LogRegistry.debug(tag, "get from cache is not null:" + currentTag);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable(ChallengeKeys.Extras.resultReceiver, resultReceiver);
                bundle.putSerializable(ChallengeKeys.Extras.challengeInfo, challengeJsonInfo);
                bundle.putString(ChallengeKeys.Extras.showFlag, "true");
                getCache.setArguments(bundle);
                currentDialog = getCache;
                getCache.setActivity(currentActivity);
                LogRegistry.debug(tag, "activity11----isDialogShow:" + isDialogShowing());
                if (!isDialogShowing()) {
                    getCache.show(currentActivity.getFragmentManager(), currentTag);
                } else {
                    //如果正在显示的话，修改reqState
                    getCache.setChallengeData(resultReceiver, challengeJsonInfo);
                }
                LogRegistry.debug(tag, "activity22----isDialogShow:" + isDialogShowing());

                for (Iterator<Map.Entry<String, RiskH5DialogFragment>> it = dialogCache.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, RiskH5DialogFragment> entry = it.next();
                    String key = entry.getKey();
                    RiskH5DialogFragment dialog = entry.getValue();
                    LogRegistry.debug(tag, "keySet----key:" + key + ",className:" + currentTag);
                    if (!key.equals(currentTag)) { // 如果activity不同，则清除下
                        if (dialog.isVisible()) {
                            dialog.dismissAllowingStateLoss();
                        }
                        it.remove();
                    }
                }
            }
        });
    }
}
