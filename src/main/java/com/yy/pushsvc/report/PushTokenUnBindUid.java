/*
 * Unbinds a push-channel token from the account uid on the report server over HTTPS, with retries.
 * asyncSubmit on the shared singleton builds a PushTokenUnBindUidTask from the caller's parameter
 * map and gives it to the push thread pool along with a condition that inspects each task result.
 * Each run of the task removes the account from the local push database, posts the map as JSON,
 * records metrics and success or failure events, and invokes the callback. The retry counter lives
 * on the singleton, so all submissions share it.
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
import com.yy.pushsvc.util.PushLog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 推送通道token跟上报消息的uid解绑关系
 */
public class PushTokenUnBindUid {

    public static final String TAG = "PushTokenUnBindUid";

    private static final PushTokenUnBindUid instance = new PushTokenUnBindUid();
    private static final String urlPath = "/push/UnRegPushApp";

    /**
     * Counts condition checks. asyncSubmit sets it to 0 and the condition increments it, so a new
     * submission restarts the count for every condition that reads this field.
     */
    private int tryCount = 0;

    private PushTokenUnBindUid() {

    }

    public static PushTokenUnBindUid getInstance() {
        return instance;
    }

    public interface Callback {
        void onFinish(int appId, String account, int resCode);
    }

    public void asyncSubmit(Context ctx, Map<String, Object> mapData, Callback callback) {
        // 每次提交的时候都将这个值都置为0
        tryCount = 0;
        // Wraps the caller's callback so the task can call it unconditionally; a null caller
        // callback turns each result into a no-op.
        PushTokenUnBindUidTask task = new PushTokenUnBindUidTask(ctx, mapData, new Callback() {
            @Override
            public void onFinish(int appId, String account, int resCode) {
                if (callback != null) {
                    callback.onFinish(appId, account, resCode);
                }
            }
        });
        // Ends the task on success or once the counter has passed 5. With repeated failures,
        // checks one to six raise tryCount from 0 to 6 and return false, and the seventh sees 6 >
        // 5 and returns true. Only an Integer token of 0 equals the boxed REPORT_SUCCESS.
        PushTaskCondition condition = new PushTaskCondition() {
            @Override
            public boolean isTaskComplete(Object token) {
                // 超过重试次数或者上报成功时结束任务
                if (tryCount > 5) {
                    return true;
                }

                tryCount += 1;
                return token.equals(PushTokenUnBindUidTask.REPORT_SUCCESS);
            }
        };
        // Registers the task under TAG together with the condition above; 0 and 5000 are given in
        // milliseconds.
        PushThreadPool.getPool().addScheduledTask(TAG, task, 0, 5000, TimeUnit.MILLISECONDS, condition);
    }

    public static class PushTokenUnBindUidTask implements Callable<Integer> {
        // 提交成功
        public static final int REPORT_SUCCESS = 0;
        // 提交失败
        public static final int REPORT_FAILED = 1;
        // 没有连接成功
        public static final int REPORT_TIMEOUT = 2;

        private Context ctx;
        private String mPkgName;
        private Map<String, Object> mParams;
        private boolean isTest;
        private String hdid;
        private int reportState; // 提交状态
        private String responseContent;
        /**
         * Failure text sent with failure events. An empty 200 response appends to this initial
         * text, while an HTTP error or an exception replaces it.
         */
        private String uploadReason = "uploadInitState";

        private boolean mUseCronet = true;

        private Callback callback;

        /**
         * Package name, hdid and test flag are read once here, so every rerun of this task uses
         * the same values; ctx must be non-null.
         */
        public PushTokenUnBindUidTask(Context ctx, Map<String, Object> mapData, Callback callback) {
            this.ctx = ctx;
            this.mPkgName = ctx.getPackageName();
            this.mParams = mapData;
            this.callback = callback;
            this.hdid = HdidStore.getHdid(ctx);
            this.isTest = CommonHelper.getTestFlag(ctx);
        }

        // 执行网络上报
        private boolean doSubmit() {
            // Only a 200 status with a non-empty body counts as success. Any other status, an
            // empty body or an exception returns false and leaves the reason in uploadReason. The
            // host depends on the package name and test flag.
            boolean isSucc = false;
            try {
                String host = PushHostCreator.getReportHost(mPkgName, isTest);

                PushHttpReq req = new PushHttpReq(PushHttpReq.HttpProtocol.HTTPS, host, urlPath, makeParams())
                        .addParams("hdid", hdid);
                PushLog.log(TAG, "doSubmit >>>" + mUseCronet + ", " + req);
                PushHttpResp resp = null;
                if (mUseCronet) {
                    resp = PushHttpUtil.post(isTest, req);
                } else {
                    resp = PushHttpUtil.postUseSystem(isTest, req);
                }
                PushLog.log(TAG, "doSubmit <<< " + resp);

                int reportCode = resp.statusCode;
                if (reportCode == 200) {
                    responseContent = resp.result;
                    if (responseContent == null || responseContent.isEmpty()) {
                        isSucc = false;
                        uploadReason = uploadReason + " responseContent is null or empty";
                    } else {
                        isSucc = true;
                    }
                } else {
                    // Example: a 500 status with body "busy" gives uploadReason "httpCode:500,
                    // reason:busy".
                    uploadReason = "httpCode:" + reportCode + ", reason:" +  resp.result;
                }
            } catch (Exception e) {
                PushLog.log(TAG, "doSubmit, post failed " + e.toString());
                uploadReason = e.toString();
            }
            return isSucc;
        }

        private void invokeCb(int appId, String account, int resCode) {
            if (callback != null) {
                PushLog.log(TAG, "- invokeCb: appid=" + appId + ",accout=" + account + ",rescode=" + resCode);
                callback.onFinish(appId, account, resCode);
            }
        }

        /**
         * Keys must be Strings; any failure, such as a non-String key, yields an empty body
         * instead of an exception.
         */
        private String makeParams() {
            JSONObject json = new JSONObject();
            try {
                Iterator iterator = mParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    json.put((String)pair.getKey(), pair.getValue());
                }
                return json.toString();
            } catch (Throwable e) {
                PushLog.log("set json data exception " + e.getMessage());
                return "";
            }
        }

        /**
         * Returns 0 when the account is null or not a decimal long: "abc" gives 0, "12345" gives
         * 12345.
         */
        private long parseAccountId(String account) {
            long uid = 0;
            try {
                uid = Long.parseLong(account);
            } catch (NumberFormatException e) {
                PushLog.log(TAG, "parse account failed: " + account);
            }
            return uid;
        }

        @Override
        public Integer call() {
            PushLog.log("YYTokenUnBindHttp.ReportTask::run");

            // These casts run outside any try, so a non-String account or tokenID, or a
            // non-Integer appID, makes call() throw.
            String account = (String)mParams.get("account");
            String tokenID = (String)mParams.get("tokenID");
            Integer chnType = (Integer)mParams.get("appID");
            long accountId = parseAccountId(account);

            // The local account record is deleted on every run, before the request and whatever
            // its outcome.
            if (!TextUtils.isEmpty(account)) {
                PushDBHelper.getInstance(ctx).removeAccountFromDB(account);
            }

            PushReporter.getInstance().reportReturnCodeToMetrics("AppUnBindByHttpState", "appUnBindReqByHttpCnt");
            // doSubmit overwrites this, so the returned state is always REPORT_SUCCESS or
            // REPORT_FAILED.
            reportState = REPORT_TIMEOUT;
            if (doSubmit()) {
                reportState = REPORT_SUCCESS;
            } else {
                reportState = REPORT_FAILED;
            }

            try {
                // With a response body the callback gets the server's resCode; without one it gets
                // -1. The callback fires on each run that gets this far, so a caller may receive
                // several -1 results before a success.
                if (!TextUtils.isEmpty(responseContent)) {
                    JSONObject json = new JSONObject(responseContent);
                    // A body that is not JSON or lacks an integer resCode throws here; the catch
                    // only prints it, so that run reports no event and invokes no callback.
                    int resCode = json.getInt("resCode");
                    if (reportState == REPORT_SUCCESS) { // data reporter 成功上报
                        PushReporter.getInstance().newReportSucEvtToWellato(accountId, "AppUnBindResByHttpEventId",
                                mUseCronet ? "1" : "0", tokenID);
                        PushReporter.getInstance().reportReturnCodeToMetrics("AppUnBindByHttpState", "appUnBindResByHttpSucCnt");
                        invokeCb(chnType, account, resCode);
                    } else if (reportState == REPORT_FAILED) { // data report 失败
                        PushReporter.getInstance().newReportFailEvtToWellato(accountId, "AppUnBindResByHttpEventId",
                                mUseCronet ? "1" : "0", "401", uploadReason, tokenID);
                        PushReporter.getInstance().reportReturnCodeToMetrics("AppUnBindByHttpState", "appUnBindsResByHttpFailCnt");
                        invokeCb(chnType, account, resCode);
                    } else {
                        PushReporter.getInstance().newReportFailEvtToWellato(accountId, "AppUnBindResByHttpEventId",
                                mUseCronet ? "1" : "0", "0", uploadReason, tokenID);
                        PushReporter.getInstance().reportReturnCodeToMetrics("AppUnBindByHttpState", "appUnBindResByHttpTimeoutCnt");
                        invokeCb(chnType, account, -1);
                    }
                } else { // https 或者的请求失败
                    // A failed request is reported with code "401" and the reason collected by
                    // doSubmit.
                    PushReporter.getInstance().newReportFailEvtToWellato(accountId, "AppUnBindResByHttpEventId",
                            mUseCronet ? "1" : "0", "401", uploadReason, tokenID);
                    PushReporter.getInstance().reportReturnCodeToMetrics("AppUnBindByHttpState", "appUnBindsResByHttpFailCnt");
                    invokeCb(chnType, account, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return reportState;
        }
    }
}
