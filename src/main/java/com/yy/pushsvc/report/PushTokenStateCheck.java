/*
 * Tracks whether each push channel, keyed by type names such as "Xiaomi" or "HUAWEI", has reported
 * a token registration result, and reports these outcomes to PushReporter. addRegisterTokenState
 * records the first result per type and sends a success or failure event plus a metrics code right
 * away. doStateCheck marks types to watch and starts a timer that, after checktimeLong, runs
 * CheckTimerTask on copies of both maps. Every watched type with no recorded result is then
 * reported as a timeout, with its event id, metrics path and timeout code looked up in the three
 * per-type tables filled by the constructor.
 */
package com.yy.pushsvc.report;

import android.util.Log;

import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushLog;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 检测pushToken状态，到了时间后会计算状态。状态来自于底层的回调。
 */
public class PushTokenStateCheck {

    private static final String TAG = "PushTokenStateCheck";
    private static final String HAS_NO_YY_TOKEN = "db has no yyToken";
    private static final String DB_HELPER_IS_NULL = "mDBHelper is null";


    private Timer mCheckFinishTimer;
    /**
     * Event id per channel type; a type missing from the table makes get return null, and that
     * null is what gets passed as the event id.
     */
    public ConcurrentHashMap<String,String> typeDic = new ConcurrentHashMap<String,String>();
    /**
     * Metrics code sent for a type that has not reported by the time the check runs, for example
     * "320" for "Xiaomi".
     */
    public ConcurrentHashMap<String,String> timeoutTypeDic = new ConcurrentHashMap<String,String>();
    /**
     * Metrics path per type, used for both registration results and timeouts.
     */
    public ConcurrentHashMap<String,String> typeMetricsUriDic = new ConcurrentHashMap<String,String>();

    /**
     * Holds the first result seen per type; later calls for the same type do not overwrite it, and
     * no method here removes entries.
     */
    private ConcurrentHashMap<String, Boolean> mRegisterTokenMap = new ConcurrentHashMap<String, Boolean>();
    /**
     * Types to watch; entries only accumulate across doStateCheck calls, since nothing here
     * removes them.
     */
    private ConcurrentHashMap<String,Boolean> mNeedCheckMode = new ConcurrentHashMap<String, Boolean>();

    /**
     * Delay in milliseconds (15 s) between doStateCheck and the timeout check.
     */
    private long checktimeLong = 15000L;

    private PushTokenStateCheck() {
        typeDic.put("Xiaomi","XiaomiTokenResEventId");
        typeDic.put("HUAWEI","HuaweiTokenResEventId");
        typeDic.put("Umeng","UmengTokenResEventId");
        typeDic.put("OPPO","OppoTokenResEventId");
        typeDic.put("Meizu","MeizuTokenResEventId");
        typeDic.put("vivo","VivoTokenResEventId");
        typeDic.put("HONOR","HonorTokenResEventId");
        typeDic.put("FCM","HonorTokenResEventId");


        timeoutTypeDic.put("Xiaomi","320");
        timeoutTypeDic.put("HUAWEI","420");
        timeoutTypeDic.put("Umeng","220");
        timeoutTypeDic.put("OPPO","820");
        timeoutTypeDic.put("Meizu","920");
        timeoutTypeDic.put("vivo","720");
        timeoutTypeDic.put("HONOR","120");
        timeoutTypeDic.put("FCM","1120");

        typeMetricsUriDic.put("Umeng","Upushtokenstate");
        typeMetricsUriDic.put("HUAWEI","Hwtokenstate");
        typeMetricsUriDic.put("Xiaomi","Mitokenstate");
        typeMetricsUriDic.put("OPPO","Oppotokenstate");
        typeMetricsUriDic.put("Meizu","Meizutokenstate");
        typeMetricsUriDic.put("vivo","Vivotokenstate");
        typeMetricsUriDic.put("HONOR","Hntokenstate");
        typeMetricsUriDic.put("FCM","Fcmtokenstate");

    }

    private static final PushTokenStateCheck instance = new PushTokenStateCheck();

    public static PushTokenStateCheck getInstance() {
        return instance;
    }

    /**
     * Synchronized so the check-then-put on mRegisterTokenMap is not interleaved with another
     * call. A null type or bSuc throws NullPointerException, since ConcurrentHashMap rejects nulls
     * and bSuc is unboxed. On success the event detail joins codeRes and errorReason, so "200" and
     * "ok" give "200-ok".
     */
    public synchronized void addRegisterTokenState(String type,Boolean bSuc,String errorKind,String errorReason,String codeRes) {
        PushLog.log(TAG, ".addRegisterTokenState, type = " + type);
        if (!mRegisterTokenMap.containsKey(type)) {
            mRegisterTokenMap.put(type, bSuc);
        }

        if (bSuc) {
            PushReporter.getInstance().newReportSucEvtToWellato(
                PushMgr.getInstace().getAccount(),
                typeDic.get(type),
                    codeRes + "-" + errorReason,
                getYYTokenFromDbInMainProc()
            );
        } else {
            PushReporter.getInstance().newReportFailEvtToWellato(
                PushMgr.getInstace().getAccount(),
                typeDic.get(type),
                errorKind,
                errorReason,
                getYYTokenFromDbInMainProc()
            );
        }
        PushReporter.getInstance().reportReturnCodeToMetrics(typeMetricsUriDic.get(type),codeRes);
    }


    /**
     * Copies both maps when constructed, so the check sees the state at scheduling time; results
     * recorded during the wait are not in the copy.
     */
    public class CheckTimerTask extends TimerTask {
        private ConcurrentHashMap<String,Boolean> mNeedCheck4Task= new ConcurrentHashMap<String, Boolean>();
        private ConcurrentHashMap<String,Boolean> mRegister4Task = new ConcurrentHashMap<String, Boolean>();

        public CheckTimerTask(ConcurrentHashMap<String, Boolean> needCheckMode,
                              ConcurrentHashMap<String, Boolean> registerTokenMap) {
            Log.d(TAG,"CheckTimerTask: " + mNeedCheck4Task + "," + mRegister4Task);
            mNeedCheck4Task.putAll(needCheckMode);
            mRegister4Task.putAll(registerTokenMap);
        }

        private void checkTimeout() {
            PushLog.log(TAG, "checkTimeout mRegisterTokenMap.size = " + mRegister4Task.size() + ", mNeedCheckMode.size = " + mNeedCheck4Task.size());

            // For each watched type absent from the registration copy, a failure event with kind
            // "0" is sent. The reason is "network is true" when the network is up and "net
            // disable" otherwise, followed by the type's timeout code, e.g. "Mitokenstate" with
            // "320" for "Xiaomi".
            for (Map.Entry<String, Boolean> kv: mNeedCheck4Task.entrySet()) {
                if (! mRegister4Task.containsKey(kv.getKey())) {
                    if (NetUtil.isNetworkAvailable(PushMgr.getInstace().mContext)) {
                        PushReporter.getInstance().newReportFailEvtToWellato(
                                PushMgr.getInstace().getAccount(),
                                typeDic.get(kv.getKey()),
                                "0",
                                "network is " + NetUtil.isNetworkAvailable(PushMgr.getInstace().mContext),
                                getYYTokenFromDbInMainProc()
                        );
                    }else {
                        PushReporter.getInstance().newReportFailEvtToWellato(
                                PushMgr.getInstace().getAccount(),
                                typeDic.get(kv.getKey()),
                                "0",
                                "net disable",
                                getYYTokenFromDbInMainProc()
                        );
                    }
                    PushReporter.getInstance().reportReturnCodeToMetrics(typeMetricsUriDic.get(kv.getKey()),timeoutTypeDic.get(kv.getKey()));
                }

            }


        }

        @Override
        public void run() {
            checkTimeout();
        }
    }

    /**
     * Each call creates a new Timer with its own named thread and schedules a single run after
     * checktimeLong; the field keeps only the latest timer.
     */
    public synchronized void doStateCheck(Set<String> set) {
        for(String type : set){
            mNeedCheckMode.put(type,true);
        }

        mCheckFinishTimer = new Timer("Push_Chk_Token_Finish_Timer");

        Log.d(TAG,"doStateCheck: " + mNeedCheckMode + "," + mRegisterTokenMap);

        mCheckFinishTimer.schedule(new CheckTimerTask(mNeedCheckMode, mRegisterTokenMap),checktimeLong);
    }

    private String getYYTokenFromDbInMainProc() {
        String yyToken = "";
        return yyToken;
    }
}
