/*
 * Exposes the StatisClient API and forwards each call to the single StatisApi held in delegate,
 * which init chooses once. Until init runs, delegate is a NoOpStatis, so reports are dropped and
 * getters return null or false. init prepares Util with the context, loads the module config by
 * the InitConfig name and reads an AB module version. It then either builds a NewStatis from the
 * config and begins it, or builds a LegacyStatis and runs that object's own init. Except for
 * getSelf, every method passes its arguments through unchanged and in the same order, and returns
 * the delegate's result, so behaviour after init comes entirely from the chosen implementation.
 */
package app.xml;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.config.ABNameDefine;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.defs.obj.ShareType;

import app.sly.DataRequester;

import app.addition.ActAdditionListener;
import app.addition.AdditionParamsDelegate;
import app.channel.ConfigManager;
import app.channel.ModuleConfig;
import app.core.InitConfig;
import app.core.MetricsWorker;
import logging.LogRegistry;
import app.report.ListReport;
import app.stats3.StatisClient;
import kotlinutil.Util;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportFacade implements StatisClient{
    /**
     * Starts as a NoOpStatis so that methods called before init need no null check and have no
     * effect. init overwrites this field, and a second init call would replace the earlier
     * implementation with a new one.
     */
    public StatisApi delegate = new NoOpStatis();
    /**
     * config must be non-null, since its name is read before either branch. Util.setup(context)
     * runs before Util.getModuleVersion and Util.isEnabled are called.
     */
    @Override
    public void init(Context context, InitConfig config) {
        Util.setup(context);
        ModuleConfig moduleConfig = ConfigManager.getConfig(context, config.getName());
        // The version number is logged on the next line and then tested by Util.isEnabled to pick
        // the branch.
        int ab = Util.getModuleVersion( ABNameDefine.NEW_PACKER_MODULE);
        LogRegistry.log(this, "init ab:"+ab);
        // the AB value decides between the new packer and the legacy implementation
        if(Util.isEnabled(ab)) {
            // Only this branch copies the channel, app key and user id from InitConfig into the
            // module config, because NewStatis receives nothing but moduleConfig and its init is
            // never called with the InitConfig.
            moduleConfig.setChannel(config.getChannel());
            moduleConfig.setAppKey(config.getAppKey());
            moduleConfig.setUserId(config.getUserId());
            NewStatis statis = new NewStatis(moduleConfig);
            // begin runs before the field is assigned. While it runs, the facade still forwards to
            // the previous delegate (a NoOpStatis on the first init), and a NewStatis whose begin
            // throws is never installed.
            statis.begin();
            delegate = statis;
        }else {
            // LegacyStatis gets the module config through its constructor and the full context and
            // InitConfig through init. Here the field is assigned before init, so it stays
            // installed even if its init throws, unlike NewStatis above.
            delegate = new LegacyStatis(moduleConfig);
            delegate.init(context, config);
        }
    }

    /**
     * The reportCount overloads differ only in the order and count of their parameters. Each one
     * must call the delegate overload with exactly the same signature, or arguments of matching
     * types could land in the wrong slots.
     */
    public void reportCount(int eventId, String key, String rst, long arg3) {
        delegate.reportCount(eventId, key, rst, arg3);
    }

    public void reportCountEvent(long eventId, String acc, double element) {
        delegate.reportCountEvent(eventId, acc, element);
    }

    public void reportCrash(long ts, String msg) {
        delegate.reportCrash(ts, msg);
    }

    public void reportReturnCode(int reqtype, String reqid, long ts, String rc, Map<String, String> ext) {
        delegate.reportReturnCode(reqtype, reqid, ts, rc, ext);
    }

    public void reportSrcData(int reqtype, String reqid, String id, long ts, Map<String, String> data) {
        delegate.reportSrcData(reqtype, reqid, id, ts, data);
    }

    public void reportStatisticContentWithNoComm(Context context, String appkey, StatisContent content) {
        delegate.reportStatisticContentWithNoComm(context, appkey, content);
    }

    public void reportTimesEvent(long eventId, String key) {
        delegate.reportTimesEvent(eventId, key);
    }

    public void reportCount(int total, String appkey, String acc, long ts, int eventId) {
        delegate.reportCount(total, appkey, acc, ts, eventId);
    }

    public void reportCountEvent(long eventId, String acc, double element, String appkey) {
        delegate.reportCountEvent(eventId, acc, element, appkey);
    }

    public void reportCrash(long ts, Throwable t) {
        delegate.reportCrash(ts, t);
    }

    /**
     * The String-first order of reqid and reqtype here is the reverse of the int-first overload
     * above. Both are passed straight through, so the order of a caller's arguments alone picks
     * which delegate overload runs.
     */
    public void reportReturnCode(String reqid, int reqtype, String rc, long ts, String id, Map<String, String> data) {
        delegate.reportReturnCode(reqid, reqtype, rc, ts, id, data);
    }

    public void reportSrcData(String reqid, int reqtype, String rc, String id, long ts, Map<String, String> data) {
        delegate.reportSrcData(reqid, reqtype, rc, id, ts, data);
    }

    public void reportStatisticContentWithNoComm(Context context, String appkey, StatisContent content, boolean flag) {
        delegate.reportStatisticContentWithNoComm(context, appkey, content, flag);
    }

    public void reportTimesEvent(long eventId, String key, String rst) {
        delegate.reportTimesEvent(eventId, key, rst);
    }

    public void reportCount(String acc, int total, String element, String appkey, long ts) {
        delegate.reportCount(acc, total, element, appkey, ts);
    }

    public void reportCountEvent(long eventId, String acc, double element, String appkey, Property end) {
        delegate.reportCountEvent(eventId, acc, element, appkey, end);
    }

    public void reportTimesEvent(long eventId, String key, String rst, Property join) {
        delegate.reportTimesEvent(eventId, key, rst, join);
    }

    public void reportCount(String acc, int total, String element, String appkey, long ts, int eventId) {
        delegate.reportCount(acc, total, element, appkey, ts, eventId);
    }

    public void reportContent(String acc, StatisContent content, boolean flag1, boolean ok) {
        delegate.reportContent(acc, content, flag1, ok);
    }

    public void reportDuration(long millis) {
        delegate.reportDuration(millis);
    }

    /**
     * The callback is handed to the delegate as it is, and before init the NoOpStatis never calls
     * it.
     */
    public void reportEventWithCallback(long eventId, String reqid, String appkey, String key, String currPage, BoolCallback callback) {
        delegate.reportEventWithCallback(eventId, reqid, appkey, key, currPage, callback);
    }

    public void reportEvent(long eventId, String key, String appkey, String rst) {
        delegate.reportEvent(eventId, key, appkey, rst);
    }

    /**
     * Routed to the delegate's own registerActAdditionListener.
     */
    public void registerActAdditionListener(ActAdditionListener listener) {
        delegate.registerActAdditionListener(listener);
    }

    public void reportContentAsync(String statisAcc, StatisContent pairs, boolean flag1, boolean allowNull) {
        delegate.reportContentAsync(statisAcc, pairs, flag1, allowNull);
    }

    public void reportEventLog(long eventId, String key) {
        delegate.reportEventLog(eventId, key);
    }

    /**
     * Before init this gives null, since NoOpStatis returns null.
     */
    public AdditionParamsDelegate getAdditionParamsDelegate() {
        return delegate.getAdditionParamsDelegate();
    }

    public void reportStart(long eventId) {
        delegate.reportStart(eventId);
    }

    public void setEnabled(boolean flag) {
        delegate.setEnabled(flag);
    }

    public void reportExtras(long eventId, Map<String, String> k) {
        delegate.reportExtras(eventId, k);
    }

    public void reportActive(long eventId) {
        delegate.reportActive(eventId);
    }

    public void reportException(long eventId, Throwable e) {
        delegate.reportException(eventId, e);
    }

    public void reportContentFull(String acc, StatisContent content, boolean flag1, boolean flag2, boolean allowNull) {
        delegate.reportContentFull(acc, content, flag1, flag2, allowNull);
    }

    public void reportLocation(long eventId, double lat, double lon, double latitude, BoolCallback callback) {
        delegate.reportLocation(eventId, lat, lon, latitude, callback);
    }

    @Override
    public void addRecord(long eventid, String event, long duration) {
        delegate.addRecord(eventid, event, duration);
    }

    public void addActAdditionListener(ActAdditionListener actAdditionListener) {
        delegate.addActAdditionListener(actAdditionListener);
    }

    public MetricsWorker addMetricsWorker(String acc, long size) {
        return delegate.addMetricsWorker(acc, size);
    }

    @Override
    public void reportContentEvent(long eventId, String appkey, StatisContent content) {
        delegate.reportContentEvent(eventId, appkey, content);
    }

    /**
     * Returns the facade, not the delegate, so code that keeps this reference goes on forwarding
     * through the facade and follows any later change of delegate.
     */
    @Override
    public StatisClient getSelf() {
        return this;
    }

    @Override
    public void reportLog(long eventId, String txt) {
        delegate.reportLog(eventId, txt);
    }

    @Override
    public void reportScreen(String msg) {
        delegate.reportScreen(msg);
    }

    /**
     * Can be null, and is always null before init.
     */
    @Override
    public Long getUid() {
        return delegate.getUid();
    }

    public void reportList(String acc, List<Map<String, String>> list, ListReport.Callback callback) {
        delegate.reportList(acc, list, callback);
    }

    /**
     * Returns the delegate's context, not the one passed to init, so before init this is null.
     */
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public String getSession() {
        return delegate.getSession();
    }

    @Override
    public void reportFlow(long eventId, String key) {
        delegate.reportFlow(eventId, key);
    }

    @Override
    public void reportError(long eventId, String key, String appkey) {
        delegate.reportError(eventId, key, appkey);
    }

    @Override
    public boolean isReportable(long eventId) {
        return delegate.isReportable(eventId);
    }

    /**
     * Returns whatever InitConfig the delegate reports, which is null before init. The new-packer
     * branch never hands InitConfig to NewStatis.
     */
    @Override
    public InitConfig getConfig() {
        return delegate.getConfig();
    }

    @Override
    public void reportPv(long eventId, String key) {
        delegate.reportPv(eventId, key);
    }

    @Override
    public void fetchConfig(int eventId, BoolCallback callback) {
        delegate.fetchConfig(eventId, callback);
    }

    @Override
    public boolean isEnabledFor(int eventId) {
        return delegate.isEnabledFor(eventId);
    }

    @Override
    public void reportClick(long eventId, String appkey, String key) {
        delegate.reportClick(eventId, appkey, key);
    }

    @Override
    public void reportExposure(long eventId, String key, String appkey, String rst) {
        delegate.reportExposure(eventId, key, appkey, rst);
    }

    public void reportPageName(String name) {
        delegate.reportPageName(name);
    }

    public void reportAppsflyer(String eventId) {
        delegate.reportAppsflyer(eventId);
    }

    public void reportCustomContent(long eventId, String appkey, String key) {
        delegate.reportCustomContent(eventId, appkey, key);
    }

    public void reportFailure(long eventId, String key, String appkey, String rst, String detail, String property) {
        delegate.reportFailure(eventId, key, appkey, rst, detail, property);
    }

    public void reportIM(String opt, String acc, String target, Date date, Date time, String state, int slot, String context) {
        delegate.reportIM(opt, acc, target, date, time, state, slot, context);
    }

    public void reportLogin(long eventId) {
        delegate.reportLogin(eventId);
    }

    public void reportReg(String acc, String appkey, String rst, Map<String, String> params) {
        delegate.reportReg(acc, appkey, rst, params);
    }

    public void reportShare(String operation, int eventId, String appkey, ShareType st, String between, String to, String result) {
        delegate.reportShare(operation, eventId, appkey, st, between, to, result);
    }

    public void reportSuccess(long eventId, String key, String appkey, long duration, String code) {
        delegate.reportSuccess(eventId, key, appkey, duration, code);
    }

    @Override
    public void requestData(int type, DataRequester.Callback callback) {
        delegate.requestData(type, callback);
    }

    /**
     * The parameter shadows the field named delegate, so this.delegate is needed to reach the
     * StatisApi. Without it, the name would refer to the AdditionParamsDelegate argument.
     */
    public void setAdditionParamsDelegate(AdditionParamsDelegate delegate) {
        this.delegate.setAdditionParamsDelegate(delegate);
    }

    /**
     * Before init this returns false and reports nothing.
     */
    @Override
    public boolean reportContentIfNeeded(long eventId, StatisContent content) {
        return delegate.reportContentIfNeeded(eventId, content);
    }

    @Override
    public void reportContentCallback(long eventId, StatisContent r, BoolCallback callback) {
        delegate.reportContentCallback(eventId, r, callback);
    }

    /**
     * Before init this is a NoOpStatis call with nothing to write.
     */
    public void flush() {
        delegate.flush();
    }

    public void setLevel(int level) {
        delegate.setLevel(level);
    }

    public void reportPayment(long eventId, String reason, String appkey, String rst) {
        delegate.reportPayment(eventId, reason, appkey, rst);

    }

    /**
     * Only forwards. The new-packer branch of init already calls begin on NewStatis itself, so
     * whatever start adds is left to the delegate.
     */
    public void start() {
        delegate.start();
    }

    public void reportPush(String opt, String acc, int eventid, String appkey, String reason) {
        delegate.reportPush(opt, acc, eventid, appkey, reason);
    }
}
