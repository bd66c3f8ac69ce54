/*
 * Binds the device's stored third-party push tokens to an app account by POSTing a JSON body over
 * HTTPS, retrying on a fixed schedule. asyncSubmitFrom validates the ticket, has setReportValue
 * fill the shared mJsonData, and schedules one PushTokenBindUidTask built on that object on
 * PushThreadPool. Each run of call() checks the body, posts it through doSubmit, sends counts and
 * events to PushReporter and passes a result code to the caller's Callback. The singleton's
 * tryCount is reset per submission and read by the stop condition, which caps how many run results
 * are checked before the schedule is treated as finished.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.text.TextUtils;

import com.yy.hiidostatis.inner.util.hdid.HdidStore;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.base.PushTaskCondition;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.http.PushHostCreator;
import com.yy.pushsvc.http.PushHttpReq;
import com.yy.pushsvc.http.PushHttpResp;
import com.yy.pushsvc.http.PushHttpUtil;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.util.encode.MD5Utils;

/**
 * 绑定pushtoken和uid关系接口(使用http)
 */
public class PushTokenBindUid {
    /**
     * Used both as the log tag and as the name the repeating bind task is registered under in
     * PushThreadPool.
     */
    private static final String TAG = "PushTokenBindUid";
    private static final String urlPath = "/push/RegPushApp";
    /**
     * Counts stop-condition checks for the current submission; it lives on the singleton, so a new
     * asyncSubmitFrom resets the count that an earlier scheduled condition is still reading.
     */
    private int tryCount = 0;

    /**
     * Builds "uid-lifeCycleVersion-" followed by MD5Utils.getMD5String of the token text. With uid "123" and
     * lifeCycleVersion 5000 the result starts "123-5000-". It changes when the uid, the process
     * run or the token text changes.
     */
    private String makeReportVersion(String uid, String token) {
        StringBuilder sb = new StringBuilder(uid);
        sb.append("-").append(lifeCycleVersion);
        sb.append("-").append(MD5Utils.getMD5String(token));
        return sb.toString();
    }

    /**
     * Set once, in milliseconds, when the class is initialised, so every report version built in
     * the same process shares this middle part.
     */
    private static final long lifeCycleVersion = System.currentTimeMillis();

    /**
     * Rebuilds mJsonData as a new object on each call, so a task already scheduled keeps the
     * object it was given. Returns true only when at least one third-party token is stored; an
     * empty token array or any exception while building the body gives false.
     */
    private boolean setReportValue(Context context, String uid, int appTicketType, String appTicket) {
        boolean bRet = false;
        try {
            PushLog.log(TAG, ".setReportValue, uid:" + uid + ",appTicketType:" + appTicketType + ", ticket length:" + (appTicket == null ? 0 : appTicket.length()));
            mJsonData = new JSONObject();

            String deviceId = HdidStore.getHdid(context);
            String tt = CommonHelper.getYYToken(context,deviceId);
            JSONArray thirdToken = PushDBHelper.getInstance(context).getAllToken();

            mJsonData.put("appID", AppPackageUtil.getAppKey(context));
            mJsonData.put("account", uid);
            // Hashing the JSON text of the whole token array means adding, removing or changing
            // any stored token yields a new reportVer.
            mJsonData.put("reportVer", makeReportVersion(uid, thirdToken.toString()));
            mJsonData.put("ticket", AppPackageUtil.getAccountTicket(context));
            mJsonData.put("sdkVer", String.valueOf(CommonHelper.getVersion()));
            mJsonData.put("appVer", AppPackageUtil.getAppVersion(context));
            mJsonData.put("term", "1");
            mJsonData.put("multiBind", false);
            mJsonData.put("tokenID", tt);
            mJsonData.put("deviceID", deviceId);
            mJsonData.put("hdid", deviceId);
            mJsonData.put("macAddr", "");
            mJsonData.put("appTicket", appTicket);
            mJsonData.put("appTicketType", appTicketType);
            mJsonData.put("thirdToken", thirdToken);
            if (thirdToken.length() > 0) {
                bRet = true;
            }
        } catch (Throwable ex) {
            PushLog.log(TAG, ".setReportValue set json data exception " + ", Error = " + ex.getMessage());
        }
        return bRet;
    }

    /**
     * One bind attempt as a Callable; the scheduler may run the same instance repeatedly, so
     * tToken, uploadReason and responseContent carry over between runs.
     */
    public static class PushTokenBindUidTask implements Callable<Integer> {
        public static final int REPORT_SUCCESS = 0;
        public static final int REPORT_FAILED = 1;
        public static final int REPORT_PARAM_ERROR = 3;
        /**
         * Only the initial value of reportState in call(); doSubmit's result replaces it before
         * any branch reads it.
         */
        public static final int REPORT_TIMEOUT = 2;
        private JSONObject mData = null;
        private Callback tCb;
        private int reportState;
        private String uploadReason = "uploadInitState";
        private String responseContent;
        private boolean mUseCronet = true;
        private Context context;
        private String tToken;
        private String mPkgName;
        private String hdid;
        private boolean isTest;

        /**
         * The package name, hdid and test flag are read once here. data is kept by reference, so
         * doSubmit's tokenID write also changes the object the caller passed in.
         */
        public PushTokenBindUidTask(final Context context, final JSONObject data, final Callback cb) {
            this.context = context;
            this.mPkgName = context.getPackageName();
            this.tCb = cb;
            this.hdid = HdidStore.getHdid(this.context);
            this.isTest = CommonHelper.getTestFlag(this.context);
            mData = data;

        }

        /**
         * Returns true only for HTTP 200 with a non-empty body, which is then kept in
         * responseContent for call() to parse. Any other status, an empty body or a thrown
         * exception gives false and records why in uploadReason.
         */
        private boolean doSubmit() {
            boolean uploadSuccess = true;
            try {
                // The token is fetched only while tToken is still empty, so later runs of the same
                // task reuse it, including a value taken from an earlier response.
                if (StringUtil.isNullOrEmpty(tToken)) {
                    tToken = CommonHelper.getYYToken(context, hdid);
                    mData.put("tokenID", tToken);
                }
                String host = PushHostCreator.getReportHost(mPkgName, this.isTest);
                final PushHttpReq request = new PushHttpReq(PushHttpReq.HttpProtocol.HTTPS, host, urlPath, mData.toString());
                request.addParams("hdid", this.hdid);
                PushLog.log(TAG, "doSubmit >>>" + mUseCronet + ", " + request);
                PushHttpResp response;
                // mUseCronet picks PushHttpUtil.post when true and postUseSystem when false; the
                // same flag becomes "1" or "0" in the events sent from call().
                if (mUseCronet) {
                    response = PushHttpUtil.post(this.isTest, request);
                } else {
                    response = PushHttpUtil.postUseSystem(this.isTest,request);
                }
                PushLog.log(TAG, "doSubmit <<< " + response);
                if (response.statusCode == 200) {
                    // A 200 with no body still counts as a failure, and the note is appended to
                    // the reason already held rather than replacing it.
                    if (null == response.result || response.result.isEmpty()) {
                        uploadSuccess = false;
                        uploadReason = uploadReason + " responseContent is null or empty";
                    }
                    responseContent = response.result;
                } else {
                    uploadSuccess = false;
                    // A non-200 status replaces the reason; responseContent is not touched on this
                    // path.
                    uploadReason = "httpCode:" + response.statusCode + ", reason:" + response.result;
                }
            } catch (Throwable ex) {
                PushLog.log(TAG, "doSubmit, post failed " + ex.toString());
                uploadSuccess = false;
                uploadReason = ex.toString();
            }
            return uploadSuccess;
        }

        /**
         * Forwards to the callback only when one was given, so a task built with a null Callback
         * still runs and reports.
         */
        private void invokeCb(int appid, String accout, int rescode) {
            if (null != tCb) {
                PushLog.log(TAG, "- invokeCb: appid=" + appid + ",accout=" + accout + ",rescode=" + rescode);
                tCb.onFinish(appid, accout, rescode);
            }
        }


        @Override
        public Integer call() {
            PushLog.log(TAG, ".ReportTask::run");
            reportState = REPORT_TIMEOUT;
            // optString yields "" and optInt yields 0 for missing keys; appTicketType defaults to
            // -1 so a missing type fails the check below.
            int appid = mData.optInt("appID");
            String uidStr = mData.optString("account");
            int ticketType = mData.optInt("appTicketType", -1);
            String ticket = mData.optString("appTicket");

            // Returns REPORT_PARAM_ERROR without sending a request or calling the callback;
            // asyncSubmitFrom's stop condition treats this code as final.
            if (uidStr.isEmpty() || ticket.isEmpty() || ticketType == -1) {
                PushLog.log(".ReportTask::run, account is empty or appTicket is empty or appTicketType is -1");
                return REPORT_PARAM_ERROR;
            }

            PushReporter pushReporter = PushReporter.getInstance();
            // The request counter is bumped before posting, so it also counts attempts that later
            // throw or fail.
            pushReporter.reportReturnCodeToMetrics("AppBindByHttpState", "appBindReqByHttpCnt");
            boolean bResSuc = doSubmit();
            if (bResSuc) {
                reportState = REPORT_SUCCESS;
            } else {
                reportState = REPORT_FAILED;
            }
            //解析返回json数据，若失败应按照失败上报

            try {
                // With a stored body the callback gets the server's resCode, 0 if the key is
                // absent. getLong throws when "account" is missing or not numeric; the catch below
                // then swallows it, so no event or callback is sent for that run.
                if(!TextUtils.isEmpty(responseContent)) {
                    JSONObject resData = new JSONObject(responseContent);
                    int resCode = resData.optInt("resCode");
                    long uid = resData.getLong("account");
                    if (reportState == REPORT_SUCCESS) {
                        pushReporter.newReportSucEvtToWellato(uid, "AppBindResByHttpEventId", mUseCronet ? "1" : "0", tToken);
                        pushReporter.reportReturnCodeToMetrics("AppBindByHttpState", "appBindResByHttpSucCnt");
                        invokeCb(appid, uidStr, resCode);
                    } else if (reportState == REPORT_FAILED) {
                        pushReporter.newReportFailEvtToWellato(uid, "AppBindResByHttpEventId", mUseCronet ? "1" : "0", "401", uploadReason, tToken);
                        pushReporter.reportReturnCodeToMetrics("AppBindByHttpState", "appBindsResByHttpFailCnt");
                        invokeCb(appid, uidStr, resCode);
                    } else {
                        pushReporter.newReportFailEvtToWellato(uid, "AppBindResByHttpEventId", mUseCronet ? "1" : "0", "0", uploadReason, tToken);
                        pushReporter.reportReturnCodeToMetrics("AppBindByHttpState", "appBindResByHttpTimeoutCnt");
                        invokeCb(appid, uidStr, -1);
                    }
                    // A tokenID from the server that differs from the current one replaces tToken
                    // for later events and is saved through CommonHelper.setYYToken.
                    String recvToken = resData.optString("tokenID");
                    if (!TextUtils.isEmpty(recvToken) && !recvToken.equals(tToken)) {
                        tToken = recvToken;
                        //更新下token
                        CommonHelper.setYYToken(context, hdid, tToken);
                    }
                }
                else {
                    // Without a body the account string is parsed for the event; a non-numeric
                    // value such as "abc" leaves uid at 0. The callback then gets -1, for example
                    // after an HTTP 500 on the first run.
                    long uid = 0;
                    try {
                        uid = Long.parseLong(uidStr);
                    } catch (NumberFormatException e) {
                        PushLog.log(TAG, "parse account failed: " + uidStr);
                    }
                    pushReporter.newReportFailEvtToWellato(uid, "AppBindResByHttpEventId", mUseCronet ? "1" : "0", "401", uploadReason, tToken);
                    pushReporter.reportReturnCodeToMetrics("AppBindByHttpState", "appBindsResByHttpFailCnt");
                    invokeCb(appid, uidStr, -1);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            return reportState;
        }
    }

    /**
     * rescode is the server's resCode, -1 when no response body could be used, or
     * REPORT_PARAM_ERROR (3) from asyncSubmitFrom's own checks.
     */
    public interface Callback {
        //int appid, String uid, int rescode
        void onFinish(int appid, String uid, int rescode);
    }

    //智能执行，调用一次，若失败会轮询执行。
    public void asyncSubmitFrom(Context context, TicketInfo ticketInfo, final Callback cb) {
        // Same checks as call() makes, done before scheduling so bad input is answered at once
        // with REPORT_PARAM_ERROR and nothing is queued.
        if (StringUtil.isNullOrEmpty(ticketInfo.uid) || ticketInfo.tickType == -1 || StringUtil.isNullOrEmpty(ticketInfo.appTicket)) {
            PushLog.log(TAG, ".asyncSubmitFrom, account is empty or appTicket is empty or appTicketType is -1");
            if(cb != null){
                cb.onFinish(AppPackageUtil.getAppKey(context), ticketInfo.uid, PushTokenBindUidTask.REPORT_PARAM_ERROR);
            }
            return;
        }

        // Also fails when no third-party token is stored, which is likewise reported to the caller
        // as REPORT_PARAM_ERROR.
        if (!setReportValue(context, ticketInfo.uid, ticketInfo.tickType, ticketInfo.appTicket)) {
            PushLog.log(TAG, ".asyncSubmitFrom, setReportValue failed");
            if(cb != null){
                cb.onFinish(AppPackageUtil.getAppKey(context), ticketInfo.uid, PushTokenBindUidTask.REPORT_PARAM_ERROR);
            }
            return;
        }
        tryCount = 0;
        // The wrapper lets a null cb pass through safely, since the task's invokeCb only checks
        // its own callback.
        final PushTokenBindUidTask task = new PushTokenBindUidTask(context, mJsonData, new Callback() {
            @Override
            public void onFinish(int appid, String uid, int rescode) {
                if (null != cb) {
                    cb.onFinish(appid, uid, rescode);
                }
            }
        });
        // 初始时立即执行一次上报，然后间隔8秒重试，
        // 上报成功或参数错误则停止上报
        final PushTaskCondition condition = new PushTaskCondition() {
            @Override
            public boolean isTaskComplete(Object v) {
                // Once tryCount passes 5 this returns true whatever v is: with tryCount starting
                // at 0, the seventh check ends the schedule even after failures.
                if (tryCount > 5) {
                    return true;
                }
                tryCount++;
                // v is the boxed Integer from call(), so equals compares against the autoboxed
                // codes 0 (success) and 3 (parameter error).
                return (v.equals(PushTokenBindUidTask.REPORT_SUCCESS) || v.equals(PushTokenBindUidTask.REPORT_PARAM_ERROR)) ? true : false;
            }
        };
        // Cancels any pool task registered as "PushTokenUnBindUid" before the bind task is queued.
        PushThreadPool.getPool().cancelTask("PushTokenUnBindUid");
        // The first run comes after 50 ms and the next ones every 8000 ms, with the condition
        // consulted to decide when to stop.
        PushThreadPool.getPool().addScheduledTask(TAG, task, 50, 8 * 1000, TimeUnit.MILLISECONDS, condition);

    }

    /**
     * Eagerly created singleton; because mJsonData and tryCount live on it, all submissions in the
     * process share them.
     */
    private static final PushTokenBindUid instance = new PushTokenBindUid();

    public static PushTokenBindUid getInstance() {
        return instance;
    }

    /**
     * @Omit: Instead of #getInstance.
     */
    @Deprecated
    public static PushTokenBindUid getinstance(){
        return PushTokenBindUid.getInstance();
    }

    private PushTokenBindUid() {
    }

    private JSONObject mJsonData;

}
