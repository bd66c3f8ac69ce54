/*
 * Collects push-service statistics and sends them through two channels: a Wellato statistics
 * handle (statisAPI) for events such as notification shown or clicked, failures, permissions and
 * app alive time, and a ReportMertics worker for per-uri return codes. A single shared instance
 * holds both, and init must run before most reporting methods do anything, since they drop the
 * report while statisAPI is null. The notification show and click paths instead defer themselves
 * to a PushThreadPool task that calls init and then retries. Return-code reports pass through a
 * per-uri counter that limits how often non-request metrics are sent. Content events are built and
 * sent on pool threads using the context saved by init.
 */
package com.yy.pushsvc.report;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.RomUtils;
import com.yy.pushsvc.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import statisoption.WellatoInitParams;

import app.xml.ReportFacade;

/**
 * 推送统计接口
 */
public class PushReporter {
    /**
     * 单例
     */
    private static final PushReporter instance = new PushReporter();

    /**
     * Immutable value identifying one notification event; equals and hashCode cover all five
     * fields, so two nodes match only when event, channel, both ids and the unread flag agree,
     * with a null string equal only to another null.
     */
    public static class InnerNode {
        final String event;
        final String channelType;
        final long msgId;
        final long pushId;
        final boolean isUnreadMsg;

        public InnerNode(String event, String channelType, long msgId, long pushId, boolean isUnreadMsg) {
            this.event = event;
            this.channelType = channelType;
            this.msgId = msgId;
            this.pushId = pushId;
            this.isUnreadMsg = isUnreadMsg;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InnerNode innerNode = (InnerNode) o;

            if (msgId != innerNode.msgId) return false;
            if (pushId != innerNode.pushId) return false;
            if (isUnreadMsg != innerNode.isUnreadMsg) return false;
            if (event != null ? !event.equals(innerNode.event) : innerNode.event != null) return false;
            return !(channelType != null ? !channelType.equals(innerNode.channelType) : innerNode.channelType != null);
        }

        @Override
        public int hashCode() {
            int result = event != null ? event.hashCode() : 0;
            result = 31 * result + (channelType != null ? channelType.hashCode() : 0);
            // Each long is folded to an int by XORing its high and low 32 bits, e.g. msgId (1L <<
            // 32) | 5 gives 1 ^ 5 = 4 before the 31-multiplier step.
            result = 31 * result + (int) (msgId ^ (msgId >>> 32));
            result = 31 * result + (int) (pushId ^ (pushId >>> 32));
            result = 31 * result + (isUnreadMsg ? 1 : 0);
            return result;
        }
    }

    private ApplicationInfo appInfo = null;
    /**
     * Metrics service code; 0 means unset, in which case initMetricsWorker reads the manifest's
     * metricsScode and, if it is still 0, leaves the metrics worker uninitialised. Being public,
     * it can be set before init, which skips the manifest lookup.
     */
    public int scode = 0;
    /**
     * Null until initWellatoSdk runs; most Wellato methods below check it and drop the report
     * while it is null.
     */
    private ReportFacade statisAPI;
    private Context mContext;
    /**
     * Created on the first init even when scode is 0, and only initialised when scode is nonzero.
     */
    private ReportMertics reportmetrics;
    private static final String TAG = "PushReporter";

    /**
     * 屏蔽错误的命令请求码的上报
     */
    private ConcurrentHashMap<String, HashMap<String, Integer>> mReportToMetricsMap = new ConcurrentHashMap<String, HashMap<String, Integer>>();

    /**
     * 命令请求码上报的指标集合
     */
    private ConcurrentHashMap<String, String> mUriToMetricsReqMap = new ConcurrentHashMap<String, String>();

    private PushReporter() {
        // Maps each state uri to its request-count metric name; only these uris can be reported
        // again after their first report in reportReturnCodeToMetrics.
        mUriToMetricsReqMap.put("LoginPushState", "LoginPushReqCnt");
        mUriToMetricsReqMap.put("AppBindState", "appBindReqCnt");
        mUriToMetricsReqMap.put("AppUnBindState", "appUnBindReqCnt");
        mUriToMetricsReqMap.put("AppBindByHttpState", "appBindReqByHttpCnt");
        mUriToMetricsReqMap.put("AppUnBindByHttpState", "appUnBindReqByHttpCnt");
        //第三方token上报
        mUriToMetricsReqMap.put("Gttokenstate", "GetuiTokenReqCnt");
        mUriToMetricsReqMap.put("Mitokenstate", "MiTokenReqCnt");
        mUriToMetricsReqMap.put("Hwtokenstate", "HwTokenReqCnt");
        mUriToMetricsReqMap.put("Upushtokenstate", "UmengTokenReqCnt");
        mUriToMetricsReqMap.put("YYTokenState", "YYTokenReqCnt");
        mUriToMetricsReqMap.put("Oppotokenstate", "OppoTokenReqCnt");
        mUriToMetricsReqMap.put("Meizutokenstate", "MeizuTokenReqCnt");
        mUriToMetricsReqMap.put("Vivotokenstate", "VivoTokenReqCnt");
    }

    /**
     * 是否需要上报uri和reqMetric
     */
    private boolean __isNeedReportReportDetail(String uri, String reqMetric, HashMap<String, Integer> reportInfoMap) {
        // An unregistered uri stops here, so after its first report it is never sent again.
        if (!mUriToMetricsReqMap.containsKey(uri))
            return false;
        String value = mUriToMetricsReqMap.get(uri);
        // The inner map holds one entry keyed by the same uri, created with 1 on that uri's first
        // report.
        Integer reportCount = reportInfoMap.get(uri);
        if (null == reportCount)
            return false;
        // The uri's own request metric earns one credit and any other metric spends one, e.g.
        // count 1, then LoginPushReqCnt gives 2, then two other metrics give 1 and 0, both sent.
        if (reqMetric.equals(value)) {
            reportCount++;
        } else {
            reportCount--;
        }
        // A count that goes below zero is reset to 0 and the report dropped, so from 0 another
        // non-request metric is suppressed until a request metric arrives; the else branch always
        // returns true.
        if (reportCount < 0) {
            reportInfoMap.put(uri, 0);
            return false;
        } else {
            reportInfoMap.put(uri, reportCount);
            return reportCount >= 0 ? true : false;
        }
    }

    /**
     * 上报通知消息到达
     *
     * @param context          上下文
     * @param channelType      通道类型
     * @param msgId            消息ID
     * @param pushId           透传给上报接口
     * @param isNew2DayMessage 未读标记
     */
    private void handleUploadNotificationShowReport(Context context, String channelType, long msgId, long pushId, boolean isNew2DayMessage) {
        try {
            // With both ids zero nothing identifies the message, so the report is neither sent nor
            // deferred.
            if (pushId == 0 && msgId == 0) {
                PushLog.log(TAG, "- uploadNotificationShowReport: pushid&msgid is 0");
                return;
            }
            // Before init the SDK handle is null, so init and this same call are moved to a pool
            // thread. The report is sent once init has created the handle.
            if (statisAPI == null) {
                PushLog.log(TAG, ".uploadNotificationShowReport lazy msgid:" + msgId);
                final String finalChannelType = channelType;
                final long finalMsgId = msgId;
                final long finalPushId = pushId;
                final boolean finalIsNew2DayMessage = isNew2DayMessage;
                PushThreadPool.getPool().execute(new Runnable() {
                    public void run() {
                        // Runs on a pool thread; init is synchronized and creates the handle only
                        // once, so the recursive call then finds statisAPI set and takes the
                        // sending branch. If init leaves it null the report is dropped without
                        // retry.
                        init(context);
                        if (statisAPI != null)
                            handleUploadNotificationShowReport(context, finalChannelType, finalMsgId, finalPushId, finalIsNew2DayMessage);
                    }
                });
                return;
            }
            PushLog.log(TAG, ".uploadNotificationShowReport msgid:" + msgId);
            Property pro = new Property();
            pro.put("msgid", String.valueOf(msgId));
            pro.put("pushid", String.valueOf(pushId));
            pro.put("unread", String.valueOf(isNew2DayMessage));
            // The channel type becomes the label of the PushNotificationShowed event, and the
            // current account is the uid.
            reportNotificationEventToWellato(PushMgr.getInstace().getAccount(), "PushNotificationShowed", channelType, pro);
        } catch (Throwable e) {
            PushLog.log(TAG, "- uploadNotificationShowReport exception:" + e);
        }
    }

    /**
     * 上报点击通知消息
     *
     * @param ctx              上下文
     * @param channelType      通道类型
     * @param msgId            消息ID
     * @param pushId           透传给上报接口
     * @param isNew2DayMessage 未读标记
     * @return 0 has upload, 1 not upload
     */
    private int handleUploadClickEvtToWellato(Context ctx, String channelType, long msgId, long pushId, boolean isNew2DayMessage) {
        // Both ids zero means no report and nothing is scheduled.
        if (pushId == 0 && msgId == 0)
            return 1;
        try {
            // When the handle is missing the report is queued behind init and 0 is still returned,
            // so 0 means accepted, not delivered.
            if (statisAPI == null) {
                PushLog.log(TAG, ".uploadClickEvtToWellato lazy msgid:" + msgId);
                final Context ctx1 = ctx;
                final String channelType1 = channelType;
                final long msgId1 = msgId;
                final long pushId1 = pushId;
                final boolean isNew2DayMessage1 = isNew2DayMessage;
                PushThreadPool.getPool().execute(new Runnable() {
                    public void run() {
                        init(ctx1);
                        if (statisAPI != null)
                            handleUploadClickEvtToWellato(ctx1, channelType1, msgId1, pushId1, isNew2DayMessage1);
                    }
                });
            } else {
                PushLog.log(TAG, ".uploadClickEvtToWellato msgid:" + msgId);
                Property pro = new Property();
                pro.put("msgid", String.valueOf(msgId));
                pro.put("pushid", String.valueOf(pushId));
                pro.put("unread", String.valueOf(isNew2DayMessage));
                // Same event fields as the show report, under the PushNotificationClicked event
                // id.
                reportNotificationEventToWellato(PushMgr.getInstace().getAccount(), "PushNotificationClicked", channelType, pro);
            }
            return 0;
        } catch (Throwable e) {
            Log.e(TAG, "uploadClickEvtToWellato: ", e);
            // Any throwable while scheduling or building the report yields 1.
            return 1;
        }
    }

    /**
     * 初始化Hiido统计SDK
     *
     * @param context 上下文
     */
    private void initWellatoSdk(Context context) {
        PushLog.log(TAG, ".initWellatoSdk");
        // Repeated init calls keep the first handle, and reportActive is sent only when the handle
        // is created.
        if (statisAPI == null) {
            final WellatoInitParams params = new WellatoInitParams();
            params.wellatoAppKey = CommonHelper.WELLATO_APP_KEY;
            params.channel = "";
            // The int app key from AppPackageUtil is passed as a decimal string.
            params.businessAppKey = Integer.toString(AppPackageUtil.getAppKey(context));
            params.appVersion = AppPackageUtil.getAppVersion(context);
            this.statisAPI = WellatoSDK.getInstance().createNewStatisApi();
            this.statisAPI.init(context, params);
            this.statisAPI.reportActive(0);
        }
    }

    private void initMetricsWorker(Context context) {
        PushLog.log(TAG, ".initMetricsWorker");
        // 未设置scode时，从AndroidManifest中读取metricsScode
        if (scode == 0) {
            setMetricsScodeFromManifest(context);
        }
        // The worker is kept even when left uninitialised for scode 0, so a later init with a
        // nonzero scode does not reach initMetricsWorker on it.
        if (reportmetrics == null) {
            this.reportmetrics = new ReportMertics();
            // scode为0时不初始化Metrics上报
            if(scode == 0)
                return;
            this.reportmetrics.initMetricsWorker(context, CommonHelper.WELLATO_APP_KEY, CommonHelper.getSdkVersion());
        }
    }

    private void setMetricsScodeFromManifest(Context context) {
        try {
            // ApplicationInfo.metaData is null when the manifest declares no meta-data; the
            // resulting exception, like a missing package, is caught below and scode stays 0.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey("metricsScode")) {
                scode = appInfo.metaData.getInt("metricsScode");
                PushLog.log("PushMgr.setMetricsScodeFromManifest, will upload thirdparty tokenstate, get metricsScode from AndroidManifest, metricsScode = " + scode);
            } else {
                PushLog.log("PushMgr.setMetricsScodeFromManifest, will upload thirdparty tokenstate, get metricsScode from AndroidManifest, metricsScode = " + scode);
            }
        } catch (Exception e) {
            PushLog.log("AppPackageUtil.getmetricsScode error: " + StringUtil.exception2String(e));
        }
    }

    /**
     * 初始化Metrics和Hiido上报
     *
     * @param context 上下文
     */
    public synchronized void init(Context context) {
        this.mContext = context;
        // Only an application context is kept for the background report tasks, so a passed
        // Activity is not held; the init steps below still receive the original context.
        if (mContext != null && !(mContext instanceof Application))
            this.mContext = mContext.getApplicationContext();
        // A failure in either step is only logged. In that case statisAPI stays null and every
        // Wellato report below is skipped.
        try {
            // 先初始化Metrics上报的相关参数
            initMetricsWorker(context);
            // 初始化hiido上报
            initWellatoSdk(context);
        } catch (Throwable e) {
            PushLog.log(TAG, "PushReport init failed!");
        }
    }

    /**
     * 上报点击通知消息
     *
     * @param context          上下文
     * @param channelType      通道类型
     * @param msgId            消息ID
     * @param pushId           透传给上报接口
     * @param isNew2DayMessage 未读标记
     * @return 0 has upload, 1 not upload
     */
    public int uploadClickEvtToWellato(Context context, String channelType, long msgId, long pushId, boolean isNew2DayMessage) {
        PushLog.log(TAG, ".uploadClickEvtToWellato msgid:" + msgId + ", pushid:" + pushId + ", channelType:" + channelType);
        return handleUploadClickEvtToWellato(context, channelType, msgId, pushId, isNew2DayMessage);
    }

    /**
     * 上报收到到通知消息
     *
     * @param pushId           透传给上报接口
     * @param isNew2DayMessage 未读标记
     * @return 始终为0
     */
    public int uploadNotificationShowReport(Context context, String channelType, long msgId, long pushId, boolean isNew2DayMessage) {
        PushLog.log(TAG, "- uploadNotificationShowReport channelType:" + channelType + ", msgID:" + msgId + ", pushId:" + pushId + ", unreadFlag " + isNew2DayMessage);
        // The result is 0 whether the report is sent, deferred or skipped.
        handleUploadNotificationShowReport(context, channelType, msgId, pushId, isNew2DayMessage);
        return 0;
    }

    /**
     * 推送事件统计
     *
     * @param evtAi       推送事件
     * @param reportAppID YY应用ID
     */
    public void newReportFailEvtToWellato(long evtAi, String reportAppID, String eid, String bak1, String bak2, String bak3) {
        PushLog.log("PushReporter.newReportFailEvtToWellato: upload fail to wellato, aid = " + reportAppID);
        if (statisAPI != null)
            statisAPI.reportFailure(evtAi, reportAppID, eid, bak1, bak2, bak3);
    }

    public void reportFetchOutlieMsgEventToWellato(String eid, String label, Map<String, String> attValues) {
        // attValues must be non-null, since it is logged before the statisAPI check.
        PushLog.log(TAG, ".reportFetchOutlieMsgEventToWellato, label:" + label + ", eid:" + eid + ", property:" + attValues.toString());
        if (statisAPI != null) {
            Property property = new Property();
            // Each map entry becomes a Property field, reported with the current account as uid.
            for (Map.Entry<String, String> item : attValues.entrySet()) {
                property.put(item.getKey(), item.getValue());
            }
            statisAPI.reportTimesEvent(PushMgr.getInstace().getAccount(), eid, label, property);
        }
    }

    /**
     * AB测试事件统计
     *
     * @param eid   事件
     * @param label 组别
     */
    public void reportABTestEventToWellato(String eid, String label) {
        // Goes through reportEvent(event, ai), so the label lands in bak1, bak2 and bak3 are empty
        // and no tags are sent.
        PushReporter.getInstance().reportEvent(eid, label);
    }

    public void reportRun() {
        // Must follow a successful init; statisAPI is used here without a null check.
        statisAPI.reportStart(0);
    }

    public static PushReporter getInstance() {
        return PushReporter.instance;
    }

    /**
     * 推送事件统计
     *
     * @param evtAi       推送事件
     * @param reportAppID YY应用ID
     */
    public void newReportSucEvtToWellato(long evtAi, String reportAppID, String eid, String bak1) {
        PushLog.log("PushReporter.newReportSucEvtToWellato: upload success to wellato, aid = " + reportAppID);
        if (statisAPI != null)
            statisAPI.reportSuccess(evtAi, reportAppID, eid, 0, bak1);
    }

    /**
     * 不带瞬时值的推送事件统计
     *
     * @param evtAi       推送事件
     * @param reportAppID YY应用ID
     */
    public void newReportFailEvtToWellato(long evtAi, String reportAppID, String eid, String bak1, String bak2) {
        // The 6-argument form receives an empty eid, so the caller's eid fills bak1, bak1 fills
        // bak2 and bak2 fills bak3.
        newReportFailEvtToWellato(evtAi, reportAppID, "", eid, bak1, bak2);
    }

    /**
     * 不带瞬时值的推送事件统计
     *
     * @param evtAi       推送事件
     * @param reportAppID YY应用ID
     */
    public void newReportSucEvtToWellato(long evtAi, String reportAppID, String eid) {
        // The 4-argument form receives an empty eid, so the caller's eid is sent in the bak1 slot.
        newReportSucEvtToWellato(evtAi, reportAppID, "", eid);
    }

    /**
     * 权限事件统计
     *
     * @param uid      用户UID
     * @param eid      事件ID
     * @param label    标签
     * @param property 统计需要的property
     */
    public void reportPermissionEventToWellato(long uid, String eid, String label, Property property) {
        PushLog.log(TAG, ".reportPermissionEventToWellato, label:" + label + ", eid:" + eid);
        // Sent only when the handle exists; the caller supplies uid and property.
        if (statisAPI != null)
            statisAPI.reportTimesEvent(uid, eid, label, property);
    }

    /**
     * HMS版本检查上报
     *
     * @param uid      用户UID
     * @param eid      事件ID
     * @param label    标签
     * @param property 附带属性
     */
    public void reportHmsVersionEventToWellato(long uid, String eid, String label, Property property) {
        PushLog.log(TAG, ".reportHmsVersionEventToWellato eid:" + eid);
        if (statisAPI != null) {
            // Sent with the caller's uid, label and property as given; dropped while the handle is
            // null.
            statisAPI.reportTimesEvent(uid, eid, label, property);
        }
    }

    /**
     * 通知事件统计
     *
     * @param uid      用户UID
     * @param eid      事件ID
     * @param label    标签
     * @param property 统计需要的property
     */
    public void reportNotificationEventToWellato(long uid, String eid, String label, Property property) {
        PushLog.log(TAG, ".reportNotificationEventToWellato, label:" + label + ", eid:" + eid);
        // Also used by the notification show and click paths, which pass the account as uid and
        // the channel type as label.
        if (statisAPI != null)
            statisAPI.reportTimesEvent(uid, eid, label, property);
    }

    /**
     * 第三方token事件统计
     *
     * @param eid      事件，作为上报的标签
     * @param label    上报原因
     * @param isValiad 是否来自Cronet
     */
    public void reportThirdTokenEventToWellato(String eid, String label, boolean isValiad) {
        PushLog.log(TAG, ".reportThirdTokenEventToWellato eid:" + eid + " reason:" + label);
        if (statisAPI != null) {
            Property property = new Property();
            property.put("reportReason", label);
            // The event id is fixed, the caller's eid is sent as the label, and the flag is
            // encoded as "1" or "0".
            property.put("fromCronet", isValiad ? "1" : "0");
            statisAPI.reportTimesEvent(PushMgr.getInstace().getAccount(), "reportThirdPartyTokenEvent", eid, property);
        }
    }

    public void newReportReturnCodeToMetrics(String uri, String key) {
        if (reportmetrics != null) {
            // Unlike reportReturnCodeToMetrics, this sends every call with no per-uri counting.
            reportmetrics.reportReturnCode(scode, uri, 10, key);
        }
    }

    /**
     * 上报返回来得error，success
     *
     * @param uri       命令请求的协议号
     * @param reqMetric 上报的指标
     */
    public void reportReturnCodeToMetrics(String uri, String reqMetric) {
        // Null uri or metric is ignored without any report.
        if (mReportToMetricsMap == null || uri == null || reqMetric == null)
            return;
        // 首次直接上报，之后按计数判断是否上报
        HashMap<String, Integer> reportInfoMap = mReportToMetricsMap.get(uri);
        // A uri's first report is always sent and seeds its counter at 1.
        if (null == reportInfoMap) {
            reportInfoMap = new HashMap<String, Integer>();
            reportInfoMap.put(uri, 1);
            mReportToMetricsMap.put(uri, reportInfoMap);
            if (reportmetrics != null) {
                reportmetrics.reportReturnCode(scode, uri, 10, reqMetric);
            }
        } else {
            // Later reports are sent only when the counter check allows it, e.g. an unregistered
            // uri is never sent again.
            if (__isNeedReportReportDetail(uri, reqMetric, reportInfoMap)) {
                if (reportmetrics != null) {
                    reportmetrics.reportReturnCode(scode, uri, 10, reqMetric);
                }
            }
        }
    }

    public void reportAliveEvent(final boolean isToBack, final String sid, final String subsid, final int fState, final int tState, final boolean isHeartbeat) {
        // The handle is checked at call time; when it is null the event is dropped rather than
        // deferred.
        if (statisAPI != null) {
            PushThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    PushLog.log(TAG, "- reportAliveEvent: isToBack=" + isToBack + ",\nsid=" + sid + ",\nsubsid=" + subsid
                            + ",\nfsate=" + fState + ",\ntstate=" + tState + ",\nisHeartbeat=" + isHeartbeat);

                    StatisContent attValues = new StatisContent();
                    attValues.putString("event", isToBack ? "reportAppBackgroupTime" : "reportAppFrontTime");
                    // mContext is the context saved by init, so these lookups rely on init having
                    // run.
                    attValues.putInt("business_app", AppPackageUtil.getAppKey(mContext));
                    attValues.putString("business_appver", AppPackageUtil.getAppVersion(mContext));
                    attValues.putString("sessionid", sid);
                    attValues.putString("subsessionid", subsid);
                    attValues.putInt("from_state", fState);
                    attValues.putInt("to_state", tState);
                    attValues.putInt("report_type", isHeartbeat ? 1 : 0);
                    // The timestamp is taken when the pool task runs, not when reportAliveEvent
                    // was called.
                    attValues.putLong("bak1", System.currentTimeMillis());
                    statisAPI.reportContentAsync("yypushservice", attValues, true, true);
                }
            });
        }
    }

    /**
     * hiido统计
     *
     * @param event 事件
     * @param bak1  附加字段
     * @param tags  后面接的一些字符串，最多取6个
     */
    public void reportEvent(final String event, final String bak1, final String bak2, final String bak3, final List<String> tags) {
        try {
            // Dropped, not deferred, when the handle is null at call time.
            if (statisAPI != null) {
                PushThreadPool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        StatisContent attValues = new StatisContent();
                        attValues.putString("event", event);
                        attValues.putInt("business_app", AppPackageUtil.getAppKey(mContext));
                        attValues.putString("business_appver", AppPackageUtil.getAppVersion(mContext));
                        attValues.putInt("net", NetUtil.getNetWorkType(mContext));
                        attValues.putString("rom", RomUtils.getRomInfo().display());
                        attValues.putString("bak1", bak1);
                        attValues.putString("bak2", bak2);
                        attValues.putString("bak3", bak3);
                        if (tags != null) {
                            // At most six tags are sent, as reserve3 through reserve8; e.g. eight
                            // tags send the first six and drop the last two.
                            for (int i = 0; i < tags.size(); i++) {
                                if (i >= 6)
                                    break;
                                attValues.putString("reserve" + (i + 3), tags.get(i));
                            }
                        }
                        // Sent under the pushevent act, separate from the yypushservice act used
                        // for alive events.
                        statisAPI.reportContentAsync("pushevent", attValues, true, true);
                        PushLog.log("PushReporter.reportEvent:" + attValues);
                    }
                });
            }
        } catch (Exception e) {
            // Only covers scheduling; an exception inside the pool task is thrown on that thread
            // and not caught here.
            Log.e(TAG, "reportEvent exception:" + e);
        }

    }

    /**
     * 不带约束的事件统计
     *
     * @param event 事件
     */
    public void reportEvent(String event, String ai, String bak1, String bak2) {
        // Sends no tags; ai fills the bak1 slot, bak1 fills bak2 and bak2 fills bak3.
        reportEvent(event, ai, bak1, bak2, null);
    }

    /**
     * 不带约束的事件统计
     *
     * @param event 事件
     */
    public void reportEvent(String event, String ai, String bak1) {
        // ai becomes bak1, bak1 becomes bak2, and bak3 is empty.
        reportEvent(event, ai, bak1, "");
    }

    /**
     * 不带约束的事件统计
     *
     * @param event 事件
     */
    public void reportEvent(String event, String ai) {
        // ai becomes bak1 and both other bak fields are empty.
        reportEvent(event, ai, "", "");
    }
}
