package app.xml;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.defs.obj.ShareType;

import app.addition.ActAdditionListener;
import app.addition.AdditionParamsDelegate;
import app.core.MetricsWorker;
import app.report.ListReport;
import app.stats3.StatisClient;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A statistics client with everything it reports: counts, return codes, events, contents, crashes
 * and the rest. ReportFacade hands every call to the one it holds (NoOpStatis until init).
 */
public interface StatisApi extends StatisClient {
    void reportCount(int eventId, String key, String rst, long arg3);
    void reportCountEvent(long eventId, String acc, double element);
    void reportCrash(long ts, String msg);
    void reportReturnCode(int reqtype, String reqid, long ts, String rc, Map<String, String> ext);
    void reportSrcData(int reqtype, String reqid, String id, long ts, Map<String, String> data);
    void reportStatisticContentWithNoComm(Context context, String appkey, StatisContent content);
    void reportTimesEvent(long eventId, String key);
    void reportCount(int total, String appkey, String acc, long ts, int eventId);
    void reportCountEvent(long eventId, String acc, double element, String appkey);
    void reportCrash(long ts, Throwable t);
    void reportReturnCode(String reqid, int reqtype, String rc, long ts, String id, Map<String, String> data);
    void reportSrcData(String reqid, int reqtype, String rc, String id, long ts, Map<String, String> data);
    void reportStatisticContentWithNoComm(Context context, String appkey, StatisContent content, boolean flag);
    void reportTimesEvent(long eventId, String key, String rst);
    void reportCount(String acc, int total, String element, String appkey, long ts);
    void reportCountEvent(long eventId, String acc, double element, String appkey, Property end);
    void reportTimesEvent(long eventId, String key, String rst, Property join);
    void reportCount(String acc, int total, String element, String appkey, long ts, int eventId);
    void reportContent(String acc, StatisContent content, boolean flag1, boolean ok);
    void reportDuration(long millis);
    void reportEventWithCallback(long eventId, String reqid, String appkey, String key, String currPage, BoolCallback callback);
    void reportEvent(long eventId, String key, String appkey, String rst);
    void registerActAdditionListener(ActAdditionListener listener);
    void reportContentAsync(String statisAcc, StatisContent pairs, boolean flag1, boolean allowNull);
    void reportEventLog(long eventId, String key);
    AdditionParamsDelegate getAdditionParamsDelegate();
    void reportStart(long eventId);
    void setEnabled(boolean flag);
    void reportExtras(long eventId, Map<String, String> k);
    void reportActive(long eventId);
    void reportException(long eventId, Throwable e);
    void reportContentFull(String acc, StatisContent content, boolean flag1, boolean flag2, boolean allowNull);
    void reportLocation(long eventId, double lat, double lon, double latitude, BoolCallback callback);
    void addActAdditionListener(ActAdditionListener actAdditionListener);
    MetricsWorker addMetricsWorker(String acc, long size);
    void reportList(String acc, List<Map<String, String>> list, ListReport.Callback callback);
    Context getContext();
    void reportPageName(String name);
    void reportAppsflyer(String eventId);
    void reportCustomContent(long eventId, String appkey, String key);
    void reportFailure(long eventId, String key, String appkey, String rst, String detail, String property);
    void reportIM(String opt, String acc, String target, Date date, Date time, String state, int slot, String context);
    void reportLogin(long eventId);
    void reportReg(String acc, String appkey, String rst, Map<String, String> params);
    void reportShare(String operation, int eventId, String appkey, ShareType st, String between, String to, String result);
    void reportSuccess(long eventId, String key, String appkey, long duration, String code);
    void setAdditionParamsDelegate(AdditionParamsDelegate delegate);
    void flush();
    void setLevel(int level);
    void reportPayment(long eventId, String reason, String appkey, String rst);
    void start();
    void reportPush(String opt, String acc, int eventid, String appkey, String reason);
}
