/*
 * Implements each StatisApi method declared here with an empty body or a fixed return value.
 * Reports, listener registrations, settings and flushes passed to it are dropped, and no callback
 * it receives is ever invoked. Methods that return objects give null, except getSelf, which gives
 * the instance itself; boolean queries give false. ReportFacade starts with an instance of this
 * class as its delegate, so calls made on the facade before its init replaces the delegate end
 * here and have no effect. It keeps no state, so its methods can be called in any order and any
 * number of times.
 */
package app.xml;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.defs.obj.ShareType;

import app.sly.DataRequester;

import app.addition.ActAdditionListener;
import app.addition.AdditionParamsDelegate;
import app.core.InitConfig;
import app.core.MetricsWorker;
import app.report.ListReport;
import app.stats3.StatisClient;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class NoOpStatis implements StatisApi{
    /**
     * Reads neither the context nor the config, so a null config is accepted here, unlike in
     * ReportFacade.init, which calls config.getName() first.
     */
    @Override
    public void init(Context context, InitConfig config) {

    }

    @Override
    public void reportCount(int eventId, String key, String rst, long arg3) {

    }

    @Override
    public void reportCountEvent(long eventId, String acc, double element) {

    }

    @Override
    public void reportCrash(long ts, String msg) {

    }

    @Override
    public void reportReturnCode(int reqtype, String reqid, long ts, String rc, Map<String, String> ext) {

    }

    @Override
    public void reportSrcData(int reqtype, String reqid, String id, long ts, Map<String, String> data) {

    }

    @Override
    public void reportStatisticContentWithNoComm(Context context, String appkey, StatisContent content) {

    }

    @Override
    public void reportTimesEvent(long eventId, String key) {

    }

    @Override
    public void reportCount(int total, String appkey, String acc, long ts, int eventId) {

    }

    @Override
    public void reportCountEvent(long eventId, String acc, double element, String appkey) {

    }

    @Override
    public void reportCrash(long ts, Throwable t) {

    }

    @Override
    public void reportReturnCode(String reqid, int reqtype, String rc, long ts, String id, Map<String, String> data) {

    }

    @Override
    public void reportSrcData(String reqid, int reqtype, String rc, String id, long ts, Map<String, String> data) {

    }

    @Override
    public void reportStatisticContentWithNoComm(Context context, String appkey, StatisContent content, boolean flag) {

    }

    @Override
    public void reportTimesEvent(long eventId, String key, String rst) {

    }

    @Override
    public void reportCount(String acc, int total, String element, String appkey, long ts) {

    }

    @Override
    public void reportCountEvent(long eventId, String acc, double element, String appkey, Property end) {

    }

    @Override
    public void reportTimesEvent(long eventId, String key, String rst, Property join) {

    }

    @Override
    public void reportCount(String acc, int total, String element, String appkey, long ts, int eventId) {

    }

    @Override
    public void reportContent(String acc, StatisContent content, boolean flag1, boolean ok) {

    }

    @Override
    public void reportDuration(long millis) {

    }

    /**
     * The callback is never called, so a caller that waits on it for a result will not get one.
     */
    @Override
    public void reportEventWithCallback(long eventId, String reqid, String appkey, String key, String currPage, BoolCallback callback) {

    }

    @Override
    public void reportEvent(long eventId, String key, String appkey, String rst) {

    }

    @Override
    public void registerActAdditionListener(ActAdditionListener listener) {

    }

    @Override
    public void reportContentAsync(String statisAcc, StatisContent pairs, boolean flag1, boolean allowNull) {

    }

    @Override
    public void reportEventLog(long eventId, String key) {

    }

    /**
     * Returns null even after setAdditionParamsDelegate, because that setter stores nothing; any
     * caller using the result must check for null first.
     */
    @Override
    public AdditionParamsDelegate getAdditionParamsDelegate() {
        return null;
    }

    @Override
    public void reportStart(long eventId) {

    }

    /**
     * The flag is ignored, so the instance does nothing whether it is set to true or false.
     */
    @Override
    public void setEnabled(boolean flag) {

    }

    @Override
    public void reportExtras(long eventId, Map<String, String> k) {

    }

    @Override
    public void reportActive(long eventId) {

    }

    @Override
    public void reportException(long eventId, Throwable e) {

    }

    @Override
    public void reportContentFull(String acc, StatisContent content, boolean flag1, boolean flag2, boolean allowNull) {

    }

    /**
     * None of the coordinates are read, and the callback is never called.
     */
    @Override
    public void reportLocation(long eventId, double lat, double lon, double latitude, BoolCallback callback) {

    }

    @Override
    public void addRecord(long eventid, String event, long duration) {

    }

    @Override
    public void addActAdditionListener(ActAdditionListener actAdditionListener) {

    }

    /**
     * Returns null instead of a worker, so code that chains calls on the result must check it for
     * null.
     */
    @Override
    public MetricsWorker addMetricsWorker(String acc, long size) {
        return null;
    }

    @Override
    public void reportContentEvent(long eventId, String appkey, StatisContent content) {

    }

    /**
     * Returns this rather than null because NoOpStatis, through StatisApi, is also a StatisClient.
     * It is the one object-returning method here that never gives null.
     */
    @Override
    public StatisClient getSelf() {
        return this;
    }

    @Override
    public void reportLog(long eventId, String txt) {

    }

    @Override
    public void reportScreen(String msg) {

    }

    /**
     * The boxed Long lets null stand for no user id, and here the result is always null.
     */
    @Override
    public Long getUid() {
        return null;
    }

    @Override
    public void reportList(String acc, List<Map<String, String>> list, ListReport.Callback callback) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public String getSession() {
        return null;
    }

    @Override
    public void reportFlow(long eventId, String key) {

    }

    @Override
    public void reportError(long eventId, String key, String appkey) {

    }

    /**
     * Returns false for every event id, so a caller that checks this before reporting skips the
     * report.
     */
    @Override
    public boolean isReportable(long eventId) {
        return false;
    }

    @Override
    public InitConfig getConfig() {
        return null;
    }

    @Override
    public void reportPv(long eventId, String key) {

    }

    /**
     * The event id is ignored, and the callback is never called.
     */
    @Override
    public void fetchConfig(int eventId, BoolCallback callback) {

    }

    /**
     * Gives false for every event id, matching isReportable.
     */
    @Override
    public boolean isEnabledFor(int eventId) {
        return false;
    }

    @Override
    public void reportClick(long eventId, String appkey, String key) {

    }

    @Override
    public void reportExposure(long eventId, String key, String appkey, String rst) {

    }

    @Override
    public void reportPageName(String name) {

    }

    @Override
    public void reportAppsflyer(String eventId) {

    }

    @Override
    public void reportCustomContent(long eventId, String appkey, String key) {

    }

    @Override
    public void reportFailure(long eventId, String key, String appkey, String rst, String detail, String property) {

    }

    @Override
    public void reportIM(String opt, String acc, String target, Date date, Date time, String state, int slot, String context) {

    }

    @Override
    public void reportLogin(long eventId) {

    }

    @Override
    public void reportReg(String acc, String appkey, String rst, Map<String, String> params) {

    }

    @Override
    public void reportShare(String operation, int eventId, String appkey, ShareType st, String between, String to, String result) {

    }

    @Override
    public void reportSuccess(long eventId, String key, String appkey, long duration, String code) {

    }

    /**
     * The callback is never called, so no data is delivered for any type.
     */
    @Override
    public void requestData(int type, DataRequester.Callback callback) {

    }

    @Override
    public void setAdditionParamsDelegate(AdditionParamsDelegate delegate) {

    }

    /**
     * Returns false because nothing is reported, whatever the event id or content.
     */
    @Override
    public boolean reportContentIfNeeded(long eventId, StatisContent content) {
        return false;
    }

    @Override
    public void reportContentCallback(long eventId, StatisContent r, BoolCallback callback) {

    }

    /**
     * Nothing is ever buffered here, so there is nothing to write out.
     */
    @Override
    public void flush() {

    }

    @Override
    public void setLevel(int level) {

    }

    @Override
    public void reportPayment(long eventId, String reason, String appkey, String rst) {

    }

    /**
     * Has no effect, and calling it before or after the report methods changes nothing.
     */
    @Override
    public void start() {

    }

    @Override
    public void reportPush(String opt, String acc, int eventid, String appkey, String reason) {

    }
}
