/*
 * Keeps third-party push tokens in memory, keyed by a numeric type mask, and reports the ones not
 * yet accepted to the push server over HTTPS together with the device hdid. doReportTask sets up
 * the shared state once and loads cached tokens from the database, and addThridpartToken inserts
 * new or changed tokens; both then call execReportTask. execReportTask schedules a
 * PushTokenBindHdidTask on the shared thread pool with a retry condition. Each run sends the
 * pending tokens, marks the types the server echoes back as uploaded, may adopt a new tokenID, and
 * emits start, success and failure events through PushReporter. doReportTask must run before any
 * submit, because the request body it builds in mJsonData is reused and extended by every run.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.HdidStore;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.base.PushTaskCondition;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.base.TokenUploadState;
import com.yy.pushsvc.http.PushHostCreator;
import com.yy.pushsvc.http.PushHttpReq;
import com.yy.pushsvc.http.PushHttpResp;
import com.yy.pushsvc.http.PushHttpUtil;
import com.yy.pushsvc.util.AesUtils;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.DualLogFacade;
import tv.athena.util.encode.MD5Utils;

public class PushTokenBindHdid {

    private static final String TAG = "PushTokenBindHdid";
    /**
     * Token state per type mask, where TokenUploadState pairs a token with its uploaded flag.
     * Entries are replaced rather than changed in place; doSubmit reads it and the scheduled
     * task's callbacks update it.
     */
    private ConcurrentHashMap<Integer, TokenUploadState> mTokenMap;
    private String mHdid;
    private JSONObject mJsonData;
    private boolean mIsTest = false;
    /**
     * Eager singleton created when the class loads; the constructor is private, so getInstance is
     * the only way in.
     */
    private static final PushTokenBindHdid instance = new PushTokenBindHdid();
    private PushDBHelper mDBHelper;
    private boolean mUseCronet = true;
    private static final String urlPath = "/push/ReportThirdToken";
    /**
     * Captured once when the class loads, so every reportVer built in one process shares it and a
     * new process start yields a new value.
     */
    private static final long lifeCycleVersion = System.currentTimeMillis();

    private static final String TOKEN_START_REPORT = "TokenStartReport";
    private static final String TOKEN_REPORT_SUCCESS = "TokenReportSuccess";

    /**
     * Guard for doReportTask: set on its first run and cleared by addThridpartToken, so the next
     * doReportTask redoes the full setup.
     */
    private volatile boolean isNeedUploadDeviceInfo = false;
    /**
     * In-memory copies of the tokens. The third-party ones are read from the database only while
     * still empty, so a token already given to addThridpartToken wins over the stored one.
     */
    private volatile String yyToken = "", gtToken = "", fcmToken = "", systemToken = "";
    /**
     * Count of non-zero results seen by the condition in execReportTask; it is reset each time a
     * new task is scheduled.
     */
    private int tryCount = 0;

    private PushTokenBindHdid() {
        mTokenMap = new ConcurrentHashMap<Integer, TokenUploadState>();
    }

    /**
     * Two-way lookup between the numeric type sent as thirdToken[].type and the type string that
     * addThridpartToken accepts and that the event names use. Key 0 is the yy entry and is never
     * stored in mTokenMap by the code shown.
     */
    private static final HashMap<Integer, String> sTokenMaskToType = new HashMap<Integer, String>() {
        {
            put(1, "Xiaomi");
            put(2, "HUAWEI");
            put(4, "Umeng");
            put(16, "Meizu");
            put(32, "OPPO");
            put(64, "vivo");
            put(0x59, "HONOR");
            put(128, "FCM");
            put(0, "yypush");
            put(8, "GT");
        }
    };

    /**
     * Checks the six vendor services in a fixed priority order and returns the mask of the first
     * supported one, or null if none is. When isHasSysSupport is true, one branch here matches, so
     * the result is non-null.
     */
    private Integer getTokenMaskByManufacturer(final Context appContext) {
        if (AppPackageUtil.isSupportMipush(appContext)) {
            return 1;
        } else if (AppPackageUtil.isSupportHms(appContext)) {
            return 2;
        } else if (AppPackageUtil.isSupportHonor(appContext)) {
            return 0x59;
        } else if (AppPackageUtil.isSupportOpush(appContext)) {
            return 32;
        } else if (AppPackageUtil.isSupportVivoPush(appContext)) {
            return 64;
        } else if (AppPackageUtil.isSupportMeizuPush(appContext)) {
            return 16;
        } else {
            return null;
        }
    }

    /**
     * Linear reverse lookup in sTokenMaskToType, matching case-sensitively. For example, "GT"
     * gives 8. An unknown or null type gives null, because equals(null) is false.
     */
    private static Integer getTokenMask(final String type) {
        for (Map.Entry<Integer, String> e : sTokenMaskToType.entrySet()) {
            if (e.getValue().equals(type)) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * True if any of the same six vendor services that getTokenMaskByManufacturer checks is
     * supported.
     */
    private boolean isHasSysSupport(final Context appContext) {
        return  AppPackageUtil.isSupportHms(appContext) ||
                AppPackageUtil.isSupportHonor(appContext)||
                AppPackageUtil.isSupportMipush(appContext) ||
                AppPackageUtil.isSupportOpush(appContext) ||
                AppPackageUtil.isSupportMeizuPush(appContext) ||
                AppPackageUtil.isSupportVivoPush(appContext);
    }

    /**
     * Builds "hdid-lifeCycleVersion-md5(token)". For example, hdid "h1" with version 1000 gives
     * "h1-1000-" followed by the MD5 of the token text. The value changes whenever the stored
     * token list or the process changes.
     */
    private String makeReportVersion(String hdid, String token) {
        return new StringBuilder(hdid).append("-").append(lifeCycleVersion).append("-")
            .append(MD5Utils.getMD5String(token)).toString();
    }

    /**
     * Needs mDBHelper, which doReportTask sets just before calling it. Each stored token is put
     * into mTokenMap with uploaded=false so the next submit sends it.
     */
    private void saveThirdPartyTokenToMapFromDb(final Context appContext) {
        if (gtToken.isEmpty()) {
            if (mDBHelper.hasStrKey("DBKeyThirdPartyGtToken")) {
                gtToken = mDBHelper.getStrVal("DBKeyThirdPartyGtToken");
            }
            if (!gtToken.isEmpty()) {
                TokenUploadState gtTokenState = new TokenUploadState(gtToken, false);
                mTokenMap.put(8, gtTokenState);
                PushLog.log(TAG, ".saveThirdPartyTokenToMapFromDb gt token from db");
            }
        }

        if (fcmToken.isEmpty()) {
            if (mDBHelper.hasStrKey("DBKeyThirdPartyFcmToken")) {
                fcmToken = mDBHelper.getStrVal("DBKeyThirdPartyFcmToken");
            }
            if (!fcmToken.isEmpty()) {
                TokenUploadState fcmTokenState = new TokenUploadState(fcmToken, false);
                mTokenMap.put(128, fcmTokenState);
                PushLog.log(TAG, ".saveThirdPartyTokenToMapFromDb fcm token from db");
            }
        }

        // The system token is stored under one generic key, so its mask comes from whichever
        // vendor service the device supports, not from the value itself.
        if (TextUtils.isEmpty(systemToken)) {
            String manufacturer = Build.MANUFACTURER;
            if (mDBHelper.hasStrKey("DBKeyThirdPartyPushToken")) {
                systemToken = mDBHelper.getStrVal("DBKeyThirdPartyPushToken");
            }
            if (!TextUtils.isEmpty(systemToken) && isHasSysSupport(appContext)) {
                PushLog.log(TAG, ".saveThirdPartyTokenToMapFromDb get sys token from db,MANUFACTURER=" + manufacturer +
                     ",token=" + systemToken);
                Integer mask = getTokenMaskByManufacturer(appContext);
                if (mask != null) {
                    TokenUploadState systemTokenState = new TokenUploadState(systemToken, false);
                    mTokenMap.put(mask, systemTokenState);
                }
            } else {
                PushLog.log(TAG, ".saveThirdPartyTokenToMapFromDb unfit sys token,MANUFACTURER=" + manufacturer +
                    ",token=" + systemToken);
            }
        }
    }

    /**
     * Rebuilds the shared request body from scratch; doSubmit later adds tokenID and thirdToken to
     * this same object. A JSONException is only logged, which leaves a partly filled mJsonData.
     */
    private void setReportValue(final Context appContext) {
        String hdid;
        JSONArray array;
        try {
            PushLog.log(TAG, ".setReportValue");
            mJsonData = new JSONObject();
            hdid = HdidStore.getHdid(appContext);
            // reportVer is derived from the full token list as stored in the database, not from
            // mTokenMap.
            array = PushDBHelper.getInstance(appContext).getAllToken();
            mJsonData.put("appID", AppPackageUtil.getAppKey(appContext));
            mJsonData.put("tokenID", this.yyToken);
            String accountTicket = AppPackageUtil.getAccountTicket(appContext);
            mJsonData.put("ticket", accountTicket);
            String sdkVer = CommonHelper.getSdkVersion();
            mJsonData.put("sdkVer", sdkVer);
            String appVer = CommonHelper.getAppVer(appContext);
            mJsonData.put("appVer", appVer);
            mJsonData.put("hdid", hdid);
            // A change to any stored token, or a process restart, changes reportVer.
            mJsonData.put("reportVer", makeReportVersion(hdid, array.toString()));
            mJsonData.put("term", "1");
            JSONObject extra = new JSONObject();
            extra.put("cuid", "");
            mJsonData.put("extra", extra);
            String manufacturer = Build.MANUFACTURER;
            mJsonData.put("br", AesUtils.aesEncrypt(manufacturer));
        } catch (JSONException e) {
            PushLog.log(TAG, ".setReportValue exception:" + e.getMessage());
        }
    }

    /**
     * Entry point for a freshly received token. A null or unmapped type is dropped. Re-adding the
     * same token for a type does nothing. A different token replaces the entry with uploaded=false
     * and starts a new report. Any exception, for example from a null token, is logged and
     * swallowed.
     */
    public void addThridpartToken(final Context appContext, final String type, final String token) {
        PushLog.log(TAG, ".addThirdpartToken type:" + type + ", token:" + token);
        try {
            Integer mask = getTokenMask(type);
            if (mask == null) {
                PushLog.log(TAG, ".addThirdpartToken fiter >>type:" + type + ", token:" + token);
                return;
            }
            // Clearing the flag makes the next doReportTask rebuild mJsonData and reload from the
            // database instead of returning early.
            this.isNeedUploadDeviceInfo = false;
            if (mTokenMap.containsKey(mask)) {
                if (mTokenMap.get(mask) != null && token.equals(mTokenMap.get(mask).getToken())) {
                    PushLog.log(TAG, ".addThirdpartToken token already insert");
                    return;
                } else {
                    PushLog.log(TAG, ".addThirdpartToken token updated, upload again");
                    mTokenMap.remove(mask);
                }
            }
            if (type.equals("GT")) {
                this.gtToken = token;
                mTokenMap.put(mask, new TokenUploadState(token, false));
            } else if (type.equals("FCM")) {
                this.fcmToken = token;
                mTokenMap.put(mask, new TokenUploadState(token, false));
            } else {
                // Every mapped type other than GT and FCM is treated as the device's system token
                // and is kept only when a vendor service is supported. A report task is still
                // scheduled either way.
                if (!isHasSysSupport(appContext)) {
                    PushLog.log(TAG, ".addThirdpartyToken none sys support!!");
                } else {
                    this.systemToken = token;
                    mTokenMap.put(mask, new TokenUploadState(token, false));
                }
            }
            // Schedules a submit of all pending entries, not just this one. It relies on mJsonData
            // having been built by doReportTask; otherwise doSubmit fails on the null body and
            // returns false.
            execReportTask(appContext);
        } catch (Exception e) {
            Log.e(TAG, "addThridpartToken: " + e);
        }
    }

    /**
     * Runs at most once until addThridpartToken clears the flag. The order matters: yyToken must
     * be set before setReportValue writes tokenID, and mDBHelper before
     * saveThirdPartyTokenToMapFromDb reads from it.
     */
    public synchronized void doReportTask(final Context appContext, final PushDBHelper dbHelper) {
        if (!isNeedUploadDeviceInfo) {
            isNeedUploadDeviceInfo = true;
            mDBHelper = dbHelper;
            mHdid = HdidStore.getHdid(appContext);
            mIsTest = CommonHelper.getTestFlag(appContext);
            yyToken = CommonHelper.getYYToken(appContext, mHdid);
            setReportValue(appContext);
            saveThirdPartyTokenToMapFromDb(appContext);
            // No report is scheduled when neither memory nor the database holds any token.
            if (!mTokenMap.isEmpty()) {
                execReportTask(appContext);
            } else {
                PushLog.log(TAG, ".doReportTask db has no token.");
            }
        } else {
            PushLog.log(TAG, ".doReportThiradpartyTokenTask is already upload thirdparty token");
        }
    }

    /**
     * Synchronized read of the guard; true once doReportTask has set things up and no new token
     * has arrived since.
     */
    public synchronized boolean isNeedTryUploadTokenToPushServer() {
        return isNeedUploadDeviceInfo;
    }

    /**
     * Used for a later retry: it schedules a single report task as soon as one entry is still
     * pending, because one submit sends every pending entry at once.
     */
    public void tryUploadDeviceInfoToPushServerByHttp(final Context appContext) {
        PushLog.log(TAG, ".tryUploadDeviceInfoToPushServerByHttp " + mTokenMap.size());
        if (mTokenMap.isEmpty()) {
            return;
        }
        Iterator it = mTokenMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, TokenUploadState> entry = (Map.Entry<Integer, TokenUploadState>) it.next();
            if (!entry.getValue().getIsUploaded()) {
                PushLog.log(TAG, ".tryUploadDeviceInfoToPushServerByHttp " + "key=" + entry.getKey() + "val=" +
                    entry.getValue().getToken());
                execReportTask(appContext);
                break;
            } else {
                PushLog.log(TAG, ".tryUploadDeviceInfoToPushServerByHttp token has already uploaded, tokenType:" +
                    entry.getKey());
            }
        }
    }

    /**
     * Each call creates a new task and resets the shared tryCount. With non-zero results, calls
     * one to six raise tryCount to 6 and return false, and the seventh call sees 6 > 5 and ends
     * the task.
     */
    private synchronized void execReportTask(Context appContext) {
        tryCount = 0;
        Callable<Integer> task = new PushTokenBindHdidTask(appContext);
        PushTaskCondition condition = new PushTaskCondition() {
            @Override
            public boolean isTaskComplete(Object result) {
                if (tryCount > 5) {
                    return true;
                }
                tryCount++;
                // done once the http report succeeded (0); otherwise retried until tryCount runs out
                if (result.equals(0)) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // The task is added under TAG with 100 and 5000 millisecond timings, and the condition
        // above decides from each returned result whether it is finished.
        PushThreadPool.getPool().addScheduledTask(TAG, task, 100, 5000, TimeUnit.MILLISECONDS, condition);
    }

    /**
     * Callable whose result is 0 (REPORT_SUCCESS) or 1 (REPORT_FAILED), the value the retry
     * condition checks. It writes results back into the outer mTokenMap and yyToken.
     */
    public class PushTokenBindHdidTask implements Callable<Integer> {

        public static final int REPORT_SUCCESS = 0;
        public static final int REPORT_FAILED = 1;
        public static final int REPORT_TIMEOUT = 2;

        private Context mContext;
        private String mPkgName;
        private String responseContent;
        private JSONObject mResponseContent;
        private int mReportState;
        private String uploadFailReason;

        /**
         * Types sent by this task, with their outcome; call() uses it to emit one failure event
         * per type still not marked uploaded.
         */
        private ConcurrentHashMap<Integer, TokenUploadState> needReportThirdPartyTokenMap;

        public PushTokenBindHdidTask(Context appContext) {
            this.mContext = appContext;
            this.mPkgName = appContext.getPackageName();
            this.needReportThirdPartyTokenMap = new ConcurrentHashMap<Integer, TokenUploadState>();
        }

        /**
         * Returns true on success, including when there is nothing left to send. Returns false
         * when there is no token, on a non-200 HTTP status, on a resCode other than 200, on an
         * empty response, or on an exception outside the response parsing.
         */
        private boolean doSubmit() {
            try {
                // Retries reading the stored yy token when setup left it empty.
                if (StringUtil.isNullOrEmpty(yyToken)) {
                    yyToken = CommonHelper.getYYToken(mContext, mHdid);
                }
                JSONArray tokenArray = new JSONArray();
                Iterator it = mTokenMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, TokenUploadState> entry = (Map.Entry<Integer, TokenUploadState>) it.next();
                    JSONObject jsonObject = new JSONObject();
                    TokenUploadState tokenState = entry.getValue();
                    // Only entries not yet accepted are sent. Each one is also recorded as pending
                    // for this task and gets a start event.
                    if (tokenState == null || tokenState.getIsUploaded()) {
                        continue;
                    }
                    jsonObject.put("token", tokenState.getToken());
                    jsonObject.put("type", entry.getKey());
                    tokenArray.put(jsonObject);
                    needReportThirdPartyTokenMap.put(entry.getKey(), new TokenUploadState(tokenState.getToken(), false));
                    reportToWellatoStart(entry.getKey());
                }
                // An empty array has two causes: an empty map is a failure, while a map whose
                // entries are all uploaded counts as success and sends no request.
                if (tokenArray.length() == 0) {
                    if (mTokenMap.size() == 0) {
                        uploadFailReason = "db has no thirdParty token";
                        return false;
                    } else {
                        PushLog.log(TAG, ".doSubmit all token already uploaded");
                        return true;
                    }
                }
                // Overwrites the shared body's tokenID and thirdToken on every run, so each
                // request carries only the currently pending tokens.
                mJsonData.put("tokenID", yyToken);
                mJsonData.put("thirdToken", tokenArray);
                String host = PushHostCreator.getReportHost(mPkgName, mIsTest);
                PushHttpReq req = new PushHttpReq(PushHttpReq.HttpProtocol.HTTPS, host, PushTokenBindHdid.urlPath,
                        mJsonData.toString()).addParams("hdid", mHdid);
                PushLog.log(TAG, "doSubmit >>>" + mUseCronet + ", " + req);
                PushHttpResp resp;
                // mUseCronet selects the transport; it is initialised to true and not changed in
                // this class.
                if (mUseCronet) {
                    resp = PushHttpUtil.post(mIsTest, req);
                } else {
                    resp = PushHttpUtil.postUseSystem(mIsTest, req);
                }
                PushLog.log(TAG, "doSubmit <<< " + resp);
                int statusCode = resp.statusCode;
                // Any status other than 200 fails this run and leaves every sent type pending, so
                // a retry sends them again.
                if (statusCode != 200) {
                    uploadFailReason = "httpStatusCode:" + statusCode + ", reason:" + resp.result;
                    return false;
                }
                responseContent = resp.result;
                try {
                    // Response parse failures are caught by the inner handler: the reason is
                    // recorded and the method goes on to the empty-response check.
                    mResponseContent = new JSONObject(responseContent);
                    if (mResponseContent.has("thirdToken")) {
                        // getString on the Android JSON library coerces the value to text, so this
                        // accepts either a nested array or a string holding array text. An element
                        // that is not an object throws and lands in the inner catch.
                        JSONArray thirdTokenArray = new JSONArray(mResponseContent.getString("thirdToken"));
                        for (int i = 0; i < thirdTokenArray.length(); i++) {
                            JSONObject thirdTokenItem = (JSONObject) thirdTokenArray.get(i);
                            if (thirdTokenItem.has("type")) {
                                int type = thirdTokenItem.getInt("type");
                                // Only types the server lists become uploaded. The entry is
                                // swapped for a new TokenUploadState with uploaded=true in both
                                // maps, so call() sees it as done.
                                TokenUploadState tokenState = mTokenMap.get(type);
                                if (tokenState != null) {
                                    String token = tokenState.getToken();
                                    mTokenMap.remove(type);
                                    mTokenMap.put(type, new TokenUploadState(token, true));
                                    needReportThirdPartyTokenMap.remove(type);
                                    needReportThirdPartyTokenMap.put(type, new TokenUploadState(token, true));
                                }
                                // The success event fires for every listed type, even one not held
                                // in mTokenMap.
                                reportToWellatoEnd(type);
                            }
                        }
                    }
                    // Checked after the thirdToken marks are applied, so types the server accepted
                    // stay uploaded even when resCode fails the run.
                    if (mResponseContent.has("resCode")) {
                        int resCode = mResponseContent.getInt("resCode");
                        if (resCode != 200) {
                            uploadFailReason = "push server resCode:" + resCode;
                            return false;
                        }
                    }
                    // A different, non-empty tokenID from the server replaces yyToken and is
                    // persisted for later runs and later processes.
                    if (mResponseContent.has("tokenID")) {
                        String tokenID = mResponseContent.getString("tokenID");
                        if (!TextUtils.isEmpty(tokenID) && !tokenID.equals(yyToken)) {
                            yyToken = tokenID;
                            CommonHelper.setYYToken(mContext, mHdid, tokenID);
                        } else {
                            PushLog.log(TAG, ".doSubmit has already got yyToken do not need save yyToken");
                        }
                    }
                } catch (Exception e) {
                    uploadFailReason = "doSubmit exception:" + e.getMessage();
                }
                PushLog.log(TAG, "doSubmit result content:" + responseContent);
                // Reached both after normal parsing and after a parse exception.
                if (responseContent == null || responseContent.isEmpty()) {
                    uploadFailReason = "responseContent is null or empty mStatusCode:" + statusCode;
                    return false;
                }
            } catch (Exception e) {
                uploadFailReason = "dosubmit final exception:" + e.toString();
                PushLog.log(TAG, ".doSubmit exception:" + e);
                return false;
            }
            return true;
        }

        /**
         * Builds the event name from the type string. For example, mask 8 gives
         * "report_GT_token_success". Masks not in sTokenMaskToType emit nothing.
         */
        private void reportToWellatoEnd(final int tokenMask) {
            final String type = sTokenMaskToType.get(tokenMask);
            if (StringUtil.isNullOrEmpty(type)) {
                return;
            }
            final String appEventName = String.format("report_%s_token_success", type);
            PushReporter.getInstance().reportThirdTokenEventToWellato(appEventName, TOKEN_REPORT_SUCCESS, mUseCronet);
        }

        /**
         * Same lookup as reportToWellatoEnd, but with the name "report_<type>_token" and the
         * TokenStartReport tag.
         */
        private void reportToWellatoStart(final int tokenMask) {
            final String type = sTokenMaskToType.get(tokenMask);
            if (StringUtil.isNullOrEmpty(type)) {
                return;
            }
            final String appEventName = String.format("report_%s_token", type);
            PushReporter.getInstance().reportThirdTokenEventToWellato(appEventName, TOKEN_START_REPORT, mUseCronet);
        }

        /**
         * Runs one submit and reports its outcome: per-type failure events first, then one overall
         * success or failure event tagged with the account and the transport flag. The returned
         * state feeds the retry condition.
         */
        @Override
        public Integer call() {
            uploadFailReason = "uploadInitState";
            this.mReportState = REPORT_TIMEOUT;
            boolean isSucess = doSubmit();
            if (isSucess) {
                mReportState = REPORT_SUCCESS;
            } else {
                mReportState = REPORT_FAILED;
            }
            uploadFailReason = responseContent;
            // Entries whose uploaded flag is still false after doSubmit get a failure event such
            // as "report_FCM_token_failure". A mask with no type name is logged instead.
            for (Map.Entry<Integer, TokenUploadState> entry : needReportThirdPartyTokenMap.entrySet()) {
                // only report failed brand info.
                if (true != entry.getValue().getIsUploaded()) {
                    int tokenFailedMask = entry.getKey();
                    String brand = sTokenMaskToType.get(tokenFailedMask);
                    if (!StringUtil.isNullOrEmpty(brand)) {
                        String appEventName = String.format("report_%s_token_failure", brand);
                        PushReporter.getInstance().reportThirdTokenEventToWellato(appEventName, uploadFailReason,
                                mUseCronet);
                    } else {
                        DualLogFacade.info(TAG, "report failed! brand not found mask " + tokenFailedMask);
                    }
                }
            }

            //report wellato
            if (mReportState != REPORT_SUCCESS) {
                // The failure event carries the fixed code "401" together with the text in
                // uploadFailReason and the current yyToken.
                PushReporter.getInstance().newReportFailEvtToWellato(
                    PushMgr.getInstace().getAccount(),
                    "PushDeviceinfoResByHttpEventId",
                    mUseCronet ? "1" : "0",
                    "401", uploadFailReason,
                    yyToken
                );
            } else {
                PushReporter.getInstance().newReportSucEvtToWellato(
                    PushMgr.getInstace().getAccount(),
                    "PushDeviceinfoResByHttpEventId",
                    mUseCronet ? "1" : "0",
                    yyToken
                );
            }
            return mReportState;
        }
    }

    /**
     * Returns the eagerly created instance; all callers share the same token map and flags.
     */
    public static PushTokenBindHdid getInstance() {
        return instance;
    }

}
