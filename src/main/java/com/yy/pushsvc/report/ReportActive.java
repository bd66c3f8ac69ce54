/*
 * Reports that the app's push service is active by posting app, SDK, system and device details
 * plus a channel mask to the report server. doSubmit records a start event and runs a
 * ReportActiveTask on the push thread pool; the task then records a success or failure event
 * labelled with the same mask.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.HdidStore;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.http.PushHostCreator;
import com.yy.pushsvc.http.PushHttpReq;
import com.yy.pushsvc.http.PushHttpResp;
import com.yy.pushsvc.http.PushHttpUtil;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import java.util.TimerTask;

import org.json.JSONObject;

public enum ReportActive {
    INSTANCE;

    private static final String TAG = "ReportActive";

    private static final String urlPath = "/push/ReportActive";

    private static final String WELLATO_REPORT_START = "ReportActiveStart";
    private static final String WELLATO_REPORT_SUCESS = "ReportActiveSucess";
    private static final String WELLATO_REPORT_FAILED = "ReportActiveFailed";

    public static class Params {

        /**
         * Bit mask of channels, sent in the request as chnMask and used as the string label on
         * every event.
         */
        public final int chnMask;

        public Params(int chnMask) {
            this.chnMask = chnMask;
        }
    }

    /**
     * Non-static inner class, so it is created through INSTANCE. Context, hdid, package name and
     * test flag are captured at construction and reused by run().
     */
    public class ReportActiveTask extends TimerTask {

        private Context context;
        private Params mParams;
        private String hdid;
        private String mPkgName;
        private boolean isTest;
        private boolean mUseCronet = true;

        public ReportActiveTask(Context context, Params params) {
            this.context = context;
            this.mParams = params;
            this.mPkgName = this.context.getPackageName();
            this.hdid = HdidStore.getHdid(this.context);
            this.isTest = CommonHelper.getTestFlag(this.context);
        }

        @Override
        public void run() {
            // Any throwable, from building the JSON or from the post, is caught and turned into a
            // failure event carrying the stack trace, so nothing escapes to the pool.
            try {
                JSONObject param = new JSONObject();
                param.put("appID", AppPackageUtil.getAppKey(context));
                param.put("appVer", AppPackageUtil.getAppVersion(context));
                param.put("sdkVer", CommonHelper.getSdkVersion());
                param.put("sysVer", AppPackageUtil.getSDKVersion());
                param.put("brand", Build.BRAND);
                param.put("model", Build.MODEL);
                param.put("hdid", hdid);
                param.put("chnMask", mParams.chnMask);

                String reqHost = PushHostCreator.getReportHost(mPkgName, isTest);
                PushHttpReq req = new PushHttpReq(PushHttpReq.HttpProtocol.HTTPS, reqHost,
                        urlPath, param.toString())
                        .addParams("hdid", hdid);

                PushLog.log(TAG, "doSubmit >>>" + mUseCronet + ", " + req);
                PushHttpResp resp = null;
                if (mUseCronet) {
                    resp = PushHttpUtil.post(isTest, req);
                } else {
                    resp = PushHttpUtil.postUseSystem(isTest, req);
                }
	            PushLog.log(TAG, "doSubmit <<<" + resp);

                // Success is judged by the response's isSuccess flag. A failure event adds the
                // result text, and a null result is sent as the string "null".
                if (resp.isSuccess) {
                    PushReporter.getInstance().reportEvent(WELLATO_REPORT_SUCESS, mParams.chnMask + "");
                } else {
                    PushReporter.getInstance().reportEvent(WELLATO_REPORT_FAILED, mParams.chnMask + "", resp.result + "");
                }
            }  catch (Throwable e) {
                String estr = Log.getStackTraceString(e);
                PushLog.log(TAG, "- ReportActiveTask: failed: " + estr);
                PushReporter.getInstance().reportEvent(WELLATO_REPORT_FAILED, mParams.chnMask + "", estr);
            }
        }
    }

    public void doSubmit(Context context, Params params) {
        // Null arguments return before the start event, so no events at all are reported for them.
        if (context == null || params == null) {
            return;
        }
        try {
            PushReporter.getInstance().reportEvent(WELLATO_REPORT_START, params.chnMask + "");

            // Runs asynchronously; doSubmit returns before the request is sent, and a failure to
            // submit is only logged.
            PushThreadPool.getPool().execute(new ReportActiveTask(context, params));
        } catch (Throwable e) {
            Log.e(TAG, "doSubmit: ", e);
        }
    }

}
