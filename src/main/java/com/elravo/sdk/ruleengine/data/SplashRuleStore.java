/*
 * Keeps a per-slot history of realtime splash ad requests, fills and shows, stored as one JSON
 * file per slot key, and turns that history into statistics for rule evaluation. loadSplashData
 * reads the files from the root folder into slotList once per process. It deletes files that are
 * older than seven days, empty or unparseable. onAdRequest, onAdLoaded and onAdShow each update
 * the in-memory model for the request's slot, then hand the serialized model to fileWriter; they
 * do this only when the slot's rule switch is on and the request is a non-preload splash request
 * (caller type 5). getSplashStats derives 3- and 7-day eCPM averages and fill rates from the
 * model, and queryAdValue exposes them as a JSONObject.
 */
package com.elravo.sdk.ruleengine.data;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtils2;
import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils2;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdapterAd;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.business.engine.AdRequest;
import com.elravo.sdk.ruleengine.RuleEngineConfig;

import globalconfig.LocalConfig;
import slotconfig.SwitchConfig;
import unnamed.LogTagFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * A shared instance is reached through getInstance; the public constructor builds a separate store
 * over the same root folder and file names.
 */
public class SplashRuleStore {

    /**
     * Root folder for the per-slot files; set once in the constructor and read through
     * getRootPath.
     */
    public final AtomicReference<String> pathRef = new AtomicReference<>();
    /**
     * Becomes true on the first loadSplashData call that passes the load switch and is never
     * reset, so later calls return at once even if that first call found no files.
     */
    public final AtomicBoolean loadFlag = new AtomicBoolean(false);

    /**
     * Maps each slot key to its model; file names in the root folder are the same slot keys, which
     * is how saveModel and loadSplashData round-trip.
     */
    public final Map<String, RESplashInfoStorageModel> slotList = new ConcurrentHashMap<>(4);
    /**
     * Receives every serialized model from saveModel; setCacheLimit forwards its argument to this
     * writer.
     */
    public final RuleFileWriter fileWriter;

    public static SplashRuleStore getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Needs AdEngineBase.getContext() to be available, since the root folder sits under the app's
     * files directory and is created here when absent.
     */
    public SplashRuleStore() {
        fileWriter = new RuleFileWriter(RuleEngineConfig.getExecutor());

        String url = AdEngineBase.getContext().getFilesDir().getPath() + "/noah_ads/rule_engine/splash_v";
        pathRef.set(url);

        if (!FileUtils.exists(url)) {
            FileUtils.mkdirs(url);
        }
    }

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first get call rather than when SplashRuleStore itself loads.
     */
    public abstract static class InstanceHolder {
        public static final SplashRuleStore INSTANCE = new SplashRuleStore();

        public static SplashRuleStore get() {
            return INSTANCE;
        }
    }

    /**
     * Loads stored data only when the rule engine as a whole is enabled; the load itself then also
     * checks isLoadEnabled.
     */
    public void loadIfEnabled() {
        boolean enable = RuleEngineConfig.isEnabled();
        if (enable) {
            loadSplashData();
        }
    }

    public final String getRootPath() {
        return pathRef.get();
    }

    /**
     * Global load switch, on by default because a missing value reads as 1.
     */
    public final boolean isLoadEnabled() {
        return LocalConfig.getInt("splash_value_rule_load_data", 1) == 1;
    }

    /**
     * Per-slot switch, off by default; every event handler and getSplashStats return early when it
     * is off.
     */
    public final boolean isRuleEnabled(String slotKey) {
        return SwitchConfig.getInt(slotKey, "splash_value_rule_enable", 0) == 1;
    }

    /**
     * Returns null when the root path is not a directory, which loadSplashData treats like an
     * empty folder.
     */
    public final File[] listStorageFiles() {
        String folder = getRootPath();

        File f = new File(folder);
        if (!f.isDirectory()) {
            return null;
        }

        return FileUtils.listFiles(folder);
    }

    public void loadSplashData() {
        boolean enable = isLoadEnabled();
        if (!enable) {
            RunLog.d("Noah-RuleEngine", "re_splash " + ",start load splash data, switch is off");
            return;
        }

        // compareAndSet lets exactly one caller proceed, even when several threads call this at
        // the same time.
        boolean needUpdate = loadFlag.compareAndSet(false, true);
        if (!needUpdate) {
            RunLog.d("Noah-RuleEngine", "re_splash " + ",load splash data finish, has loaded");
            return;
        }

        File[] files = listStorageFiles();
        if (files == null || files.length == 0) {
            RunLog.d("Noah-RuleEngine", "re_splash " + ",load splash data finish, no file");
            return;
        }

        // The cutoff is seven calendar days before now. A file last written before that has had no
        // event saved for its slot within the retention window, so it is deleted instead of
        // loaded.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -7);
        long sinceTime = instance.getTimeInMillis();

        for (File file : files) {
            if (file.lastModified() < sinceTime) {
                RunLog.d("Noah-RuleEngine", "re_splash " + ",load splash data, expired file: " + file.getName() + " , delete");
                FileUtils.delete(file);
                continue;
            }

            // The file name is the slot key, matching the name saveModel writes.
            String slotKey = file.getName();

            String content = FileUtils.readString(file, "utf-8");
            if (StringUtils2.isEmpty(content)) {
                RunLog.d("Noah-RuleEngine", "re_splash " + ",load splash data, empty file: " + file.getName() + " , delete");
                FileUtils.delete(file);
                continue;
            }

            try {
                RESplashInfoStorageModel model = JSON.parseObject(content, RESplashInfoStorageModel.class);
                slotList.put(slotKey, model);
                RunLog.d("Noah-RuleEngine", "re_splash " + ",load splash data success, slotKey: " + slotKey);
            } catch (Throwable e) {
                String info = LogTagFormatter.concat("re_splash " + ",load splash data error, slotKey: ", slotKey);
                RunLog.e("Noah-RuleEngine", info);
                FileUtils.delete(file);
            }
        }

        RunLog.d("Noah-RuleEngine", "re_splash " + ",load splash data success, count: " + slotList.size());
    }

    /**
     * Records the start of a realtime splash request. It stamps lastReqTime, pushes a fill entry
     * carrying the session id onto the head of the list, and prunes both lists to the last seven
     * days before saving.
     */
    public void onAdRequest(AdRequest request) {
        String slotKey = request.getSlotKey();

        boolean enable = isRuleEnabled(slotKey);
        if (!enable) {
            String msg = LogTagFormatter.concat("re_splash " + ",on ad request, switch is off, slotKey: ", slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        // 5: splash ad caller type
        int adCallerType = request.getAdCallerType();
        if (adCallerType != 5) {
            String msg = LogTagFormatter.concat(
                "re_splash " + ",on ad request, is not splash task, do nothing, slotKey: ",
                slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        boolean preloadTask = request.isPreload();
        if (preloadTask) {
            String msg = LogTagFormatter.concat(
                "re_splash " + ",on ad request, is preload task, do nothing, slotKey: ",
                slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        String msg = LogTagFormatter.concat(
            "re_splash " + ",on ad request, is realtime task, slotKey: ",
            slotKey);
        RunLog.d("Noah-RuleEngine", msg);

        RESplashInfoStorageModel splashInfo = slotList.get(slotKey);

        if (splashInfo == null) {
            splashInfo = new RESplashInfoStorageModel();
            slotList.put(slotKey, splashInfo);
        }

        splashInfo.lastReqTime = System.currentTimeMillis();

        // Pruning returns null for an empty list, hence the fallback. The new entry goes at index
        // 0 so the list stays newest first, which getSplashStats relies on.
        List<RESplashInfoStorageModel.InnerFillInfo> fillInfoList = recentFillInfos(splashInfo.fillInfoList);
        if (fillInfoList == null) {
            fillInfoList = new ArrayList<>();
        }

        RESplashInfoStorageModel.InnerFillInfo newFillInfo = new RESplashInfoStorageModel.InnerFillInfo();
        newFillInfo.requestTime = splashInfo.lastReqTime;
        newFillInfo.sessionId = request.getSessionId();
        fillInfoList.add(0, newFillInfo);

        splashInfo.fillInfoList = fillInfoList;

        // Show entries are pruned here too, so a slot with requests but no recent shows drops its
        // old show data; the result is null when there were none.
        List<RESplashInfoStorageModel.InnerShowInfo> showInfoList = recentShowInfos(splashInfo.showInfoList);
        splashInfo.showInfoList = showInfoList;

        saveModel(slotKey);
    }

    /**
     * Marks the fill entry whose session id matches the request as filled when at least one ad
     * came back, and as not filled when the list is null or empty.
     */
    public void onAdLoaded(AdRequest request, List<AdapterAd> ads) {
        String slotKey = request.getSlotKey();

        boolean enable = isRuleEnabled(request.getSlotKey());
        if (!enable) {
            String msg = LogTagFormatter.concat("re_splash " + ",on ad loaded, switch is off, slotKey: ", slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        int adCallerType = request.getAdCallerType();
        if (adCallerType != 5) {
            String msg = LogTagFormatter.concat(
                "re_splash " + ",on ad loaded, is not splash task, do nothing, slotKey: ",
                slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        boolean preloadTask = request.isPreload();
        if (preloadTask) {
            String msg = LogTagFormatter.concat(
                "re_splash " + ",on ad loaded, is preload task, do nothing, slotKey: ",
                slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        String msg = "re_splash " + ",on ad loaded, is realtime task, size: " +
            (ads == null ? 0 : ads.size()) + " , slotKey: " + slotKey;
        RunLog.d("Noah-RuleEngine", msg);

        RESplashInfoStorageModel splashInfo = slotList.get(slotKey);

        if (splashInfo == null) {
            splashInfo = new RESplashInfoStorageModel();
            slotList.put(slotKey, splashInfo);
        }

        List<RESplashInfoStorageModel.InnerFillInfo> fillInfoList = splashInfo.fillInfoList;

        // The labeled block stops at the first matching entry, which is the newest for that
        // session because entries are added at the head. If no entry matches, nothing changes but
        // the model is still saved.
        fill:
        if (!CollectionUtils2.isEmpty(fillInfoList)) {
            for (RESplashInfoStorageModel.InnerFillInfo fillInfo : fillInfoList) {
                if (TextUtils.equals(fillInfo.sessionId, request.getSessionId())) {
                    boolean success = !CollectionUtils2.isEmpty(ads);
                    fillInfo.fill = success;
                    break fill;
                }
            }
        }

        saveModel(slotKey);
    }

    /**
     * Records a show of a realtime splash ad with the ad's eCPM and the current time, newest
     * first, after pruning show entries older than seven days.
     */
    public void onAdShow(AdapterAd ad) {
        String slotKey = ad.getAdRequest().getSlotKey();
        boolean enable = isRuleEnabled(slotKey);
        if (!enable) {
            String msg = LogTagFormatter.concat("re_splash " + ",on ad show, switch is off, slotKey: ", slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        int adCallerType = ad.getAdRequest().getAdCallerType();
        if (adCallerType != 5) {
            String msg = LogTagFormatter.concat(
                "re_splash " + ",on ad show, is not splash task, do nothing, slotKey: ",
                slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        boolean preloadTask = ad.getAdRequest().isPreload();
        if (preloadTask) {
            String msg = LogTagFormatter.concat(
                "re_splash " + ",on ad show, is preload task, do nothing, slotKey: ",
                slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return;
        }

        String msg = LogTagFormatter.concat(
            "re_splash " + ",on ad show, is realtime task, slotKey: ",
            slotKey);
        RunLog.d("Noah-RuleEngine", msg);

        RESplashInfoStorageModel splashInfo = slotList.get(slotKey);

        if (splashInfo == null) {
            splashInfo = new RESplashInfoStorageModel();
            slotList.put(slotKey, splashInfo);
        }

        List<RESplashInfoStorageModel.InnerShowInfo> showInfoList = recentShowInfos(splashInfo.showInfoList);
        if (showInfoList == null) {
            showInfoList = new ArrayList<>();
        }

        RESplashInfoStorageModel.InnerShowInfo newShowInfo = new RESplashInfoStorageModel.InnerShowInfo();
        newShowInfo.showTime = System.currentTimeMillis();
        newShowInfo.ecpm = ad.getEcpm();
        showInfoList.add(0, newShowInfo);

        splashInfo.showInfoList = showInfoList;

        saveModel(slotKey);
    }

    /**
     * Serializes the whole current model for the slot and queues it for writing to the file named
     * by the slot key; every caller puts the model into slotList first.
     */
    public final void saveModel(String slotKey) {
        RESplashInfoStorageModel model = slotList.get(slotKey);

        String folder = getRootPath();
        File file = new File(folder, slotKey);

        // With circular reference detection disabled, repeated objects are written out in full
        // rather than as reference markers.
        String content = JSON.toJSONString(model, SerializerFeature.DisableCircularReferenceDetect);
        fileWriter.enqueueWrite(file, content);
    }

    /**
     * Returns null for a null or empty list, otherwise a new list of entries requested within the
     * last seven days, in their original order.
     */
    public final List<RESplashInfoStorageModel.InnerFillInfo> recentFillInfos(List<RESplashInfoStorageModel.InnerFillInfo> fillInfoList) {
        if (CollectionUtils2.isEmpty(fillInfoList)) {
            return null;
        }

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -7);
        long sinceTime = instance.getTimeInMillis();

        List<RESplashInfoStorageModel.InnerFillInfo> out = filterFillInfosSince(fillInfoList, sinceTime);
        return out;
    }

    /**
     * Keeps entries with requestTime at or after sinceTime; the input list is left unchanged.
     */
    public final List<RESplashInfoStorageModel.InnerFillInfo> filterFillInfosSince(
        List<RESplashInfoStorageModel.InnerFillInfo> fillInfoList, long sinceTime
    ) {
        List<RESplashInfoStorageModel.InnerFillInfo> out = new ArrayList<>();
        for (RESplashInfoStorageModel.InnerFillInfo fillInfo: fillInfoList) {
            if (fillInfo.requestTime >= sinceTime) {
                out.add(fillInfo);
            }
        }
        return out;
    }

    /**
     * The same seven-day pruning for show entries, returning null on empty input.
     */
    public final List<RESplashInfoStorageModel.InnerShowInfo> recentShowInfos(List<RESplashInfoStorageModel.InnerShowInfo> showInfoList) {
        if (CollectionUtils2.isEmpty(showInfoList)) {
            return null;
        }

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -7);
        long sinceTime = instance.getTimeInMillis();

        List<RESplashInfoStorageModel.InnerShowInfo> out = filterShowInfosSince(showInfoList, sinceTime);
        return out;
    }

    public final List<RESplashInfoStorageModel.InnerShowInfo> filterShowInfosSince(
        List<RESplashInfoStorageModel.InnerShowInfo> showInfoList, long sinceTime
    ) {
        List<RESplashInfoStorageModel.InnerShowInfo> out = new ArrayList<>();
        for (RESplashInfoStorageModel.InnerShowInfo showInfo: showInfoList) {
            if (showInfo.showTime >= sinceTime) {
                out.add(showInfo);
            }
        }
        return out;
    }

    /**
     * Returns null when the slot switch is off or the slot has no model. Show example: eCPMs [30,
     * 20, 10, 5] newest first, with only the 5 older than three days, give showEcpmAvg7d 65/4 =
     * 16.25 and latestShowEcpm3d 30. They also give latest3ShowEcpmAvg3d and showEcpmAvg3d of 60/3
     * = 20.
     */
    public SplashStats getSplashStats(String slotKey) {
        boolean enable = isRuleEnabled(slotKey);
        if (!enable) {
            String msg = LogTagFormatter.concat("re_splash " + ",get splash info, switch is off, slotKey: ", slotKey);
            RunLog.d("Noah-RuleEngine", msg);
            return null;
        }

        long startTime = System.currentTimeMillis();
        try {
            RESplashInfoStorageModel splashInfo = slotList.get(slotKey);

            if (splashInfo == null) {
                return null;
            }

            SplashStats out = new SplashStats();

            out.lastReqTime = splashInfo.lastReqTime;

            // The three-day cutoff counts back from now, while startOfToday is local midnight and
            // is used only for the today flag.
            Calendar instance1 = Calendar.getInstance();
            instance1.add(Calendar.DAY_OF_MONTH, -3);
            long sinceTime = instance1.getTimeInMillis();

            instance1 = Calendar.getInstance();
            instance1.set(Calendar.HOUR_OF_DAY, 0);
            instance1.set(Calendar.MINUTE, 0);
            instance1.set(Calendar.SECOND, 0);
            instance1.set(Calendar.MILLISECOND, 0);
            long startOfToday = instance1.getTimeInMillis();

            List<RESplashInfoStorageModel.InnerShowInfo> showInfoList = recentShowInfos(splashInfo.showInfoList);
            if (CollectionUtils2.isEmpty(showInfoList)) {
                out.latestShowEcpm3d = 0d;// 3day
                out.latest3ShowEcpmAvg3d = 0d;
                out.showEcpmAvg3d = 0d;
                out.showEcpmAvg7d = 0d;// 7day
            } else {
                double sumEcpm7d = 0d;
                double sumEcpm3d = 0d;
                double sumEcpmL3 = 0d;
                int size = 0;
                int size7d = showInfoList.size();
                // Entries are stored newest first, so those within three days form a prefix; i ==
                // 0 and i < 3 therefore pick the newest entries in that window.
                for (int i = 0; i < size7d; i++) {
                    RESplashInfoStorageModel.InnerShowInfo info = showInfoList.get(i);
                    double ecpm = info.ecpm;
                    sumEcpm7d += ecpm;
                    if (info.showTime >= sinceTime) {
                        size++;
                        if (i == 0) {
                            out.latestShowEcpm3d = ecpm;
                        }
                        if (i < 3) {
                            sumEcpmL3 += ecpm;
                        }
                        sumEcpm3d += ecpm;
                    }
                }

                out.showEcpmAvg7d = sumEcpm7d / showInfoList.size();
                // With no show in the last three days, all 3-day values are zeroed, including
                // latestShowEcpm3d.
                if (size > 0) {
                    out.latest3ShowEcpmAvg3d = sumEcpmL3 / Math.min(size, 3);
                    out.showEcpmAvg3d = sumEcpm3d / size;
                } else {
                    out.latestShowEcpm3d = 0d;
                    out.latest3ShowEcpmAvg3d = 0d;
                    out.showEcpmAvg3d = 0d;
                }
            }

            List<RESplashInfoStorageModel.InnerFillInfo> fillInfoList = recentFillInfos(splashInfo.fillInfoList);
            if (CollectionUtils2.isEmpty(fillInfoList)) {
                out.fillRate3d = 0d;
                out.fillRate7d = 0d;
                out.todayLast3NotFill = 0;
            } else {
                // count7d counts filled entries over seven days, count3d counts entries after the
                // three-day cutoff, and today counts the filled ones among those. For example, 4
                // requests in three days with 3 filled give fillRate3d 0.75.
                int count7d = 0;
                int count3d = 0;
                int today = 0;
                // none of the latest 3 requests since startOfToday was filled
                boolean all = true;
                int inToday = 0;

                for (RESplashInfoStorageModel.InnerFillInfo fillInfo : fillInfoList) {
                    if (fillInfo.fill) {
                        count7d++;
                    }

                    long requestTime = fillInfo.requestTime;
                    // Only the first three entries after midnight, which are the newest three, can
                    // clear the flag. With no request today the flag stays true, so
                    // todayLast3NotFill is 1.
                    if (requestTime > startOfToday) {
                        inToday++;
                        if (inToday <= 3) {
                            if (all && fillInfo.fill) {
                                all = false;
                            }
                        }
                    }

                    // Strictly after the cutoff here, whereas the seven-day pruning keeps entries
                    // at or after its cutoff.
                    if (requestTime > sinceTime) {
                        count3d++;

                        if (fillInfo.fill) {
                            today++;
                        }
                    }
                }

                out.fillRate7d = (double) count7d / fillInfoList.size();// 7day
                if (count3d > 0) {
                    out.fillRate3d = (double) today / count3d;// 3day
                } else {
                    out.fillRate3d = 0;
                }

                out.todayLast3NotFill = all ? 1 : 0;
            }

            return out;
        } finally {
            // Runs on every path past the switch check, including the early null return, and logs
            // the time spent.
            RunLog.d("Noah-RuleEngine",
                cn.fly.tools.network.a_2.a(startTime, new StringBuilder("get splash info cost: ")));
        }
    }

    /**
     * Returns def when slotKey is empty or building the JSON throws. Otherwise every value is null
     * when getSplashStats returned null, and org.json's put removes a key given null, so the
     * result is then an empty object.
     */
    public Object queryAdValue(String slotKey, JSONObject request, Object def) {
        if (StringUtils2.isEmpty(slotKey)) {
            String msg = "re_splash " + ",query splash ad value failed, slotKey is empty";
            RunLog.e("Noah-RuleEngine", msg);
            return def;
        }

        try {
            SplashStats splashStats = getSplashStats(slotKey);

            JSONObject out = new JSONObject();
            // Seconds since the last realtime request, truncated; for example, 90,500 ms gives 90.
            out.put("last_req_time_to_now",
                splashStats != null ? (System.currentTimeMillis() - splashStats.lastReqTime) / 1000 : null);
            out.put("today_last_3_not_fill", splashStats != null ? splashStats.todayLast3NotFill : null);
            out.put("3d_latest_show_ecpm", splashStats != null ? splashStats.latestShowEcpm3d : null);
            out.put("3d_latest_3_show_ecpm_avg", splashStats != null ? splashStats.latest3ShowEcpmAvg3d : null);
            out.put("3d_show_ecpm_avg", splashStats != null ? splashStats.showEcpmAvg3d : null);
            out.put("7d_show_ecpm_avg",
                splashStats != null ? splashStats.showEcpmAvg7d : null);
            out.put("3d_fill_rate",
                splashStats != null ? splashStats.fillRate3d : null);
            out.put("7d_fill_rate",
                splashStats != null ? splashStats.fillRate7d : null);

            return out;
        } catch (Throwable e) {
            String info = LogTagFormatter.concat("re_splash " + ",query splash ad value failed, slotKey: ", slotKey);
            RunLog.e("Noah-RuleEngine", info, e);
            return def;
        }
    }

    /**
     * Passes the value unchanged to the writer's minimum write interval.
     */
    public void setCacheLimit(int limit) {
        fileWriter.setMinWriteInterval(limit);
    }
}
