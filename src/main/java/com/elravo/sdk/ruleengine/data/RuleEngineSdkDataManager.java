/*
 * Collects ad show and click records, bid and insurance-send records, and request counters, keeps
 * them in memory, and answers rule-engine queries with counts and price statistics over a time
 * window. Show and click records live in two lists with the newest at the head; each new record is
 * pruned to a size limit and written to its own file under the app files directory, and the files
 * are read back once on a worker thread by initialize(). Bid and insurance records are loaded per
 * slot key on first use into maps, and new ones are appended at the tail. Every collecting
 * callback first checks the rule switches, then hands the work to a ThreadManager queue, while
 * querySdkData reads the same lists from the caller's thread. Request and send counters, splash
 * data and dictionaries are handed to their own stores, which keep that state.
 */
package com.elravo.sdk.ruleengine.data;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtils2;
import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils2;
import com.elravo.common.ThreadManager;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdapterAd;
import com.elravo.sdk.business.cache.CacheEntry;
import com.elravo.sdk.business.cache.InsuranceSendRecord;
import com.elravo.sdk.business.cache.PriceCache;
import com.elravo.sdk.business.config.server.ServerAdConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.business.engine.AdRequest;
import com.elravo.sdk.ruleengine.RuleEngineConfig;
import com.elravo.sdk.ruleengine.RuleQuery;
import com.elravo.sdk.ruleengine.config.RuleDataSwitchManager;
import com.elravo.sdk.ruleengine.newdata.DataListener;
import com.elravo.sdk.service.SdkServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * sdk内数据采集处理器
 */
public class RuleEngineSdkDataManager implements DataListener {

    /**
     * Paths of the persisted show and click files. They are fixed in the constructor and also used
     * by loadData() to delete a file it cannot load.
     */
    private String showPath;
    private String clickPath;

    /**
     * Newest-first record lists. handleListData inserts at index 0, and both removeExpired and
     * trimToLimit cut from the tail on that basis. Copy-on-write iteration gives query loops a
     * snapshot while worker threads add.
     */
    private final List<RuleEngineSdkData> showList = new CopyOnWriteArrayList<>();
    private final List<RuleEngineSdkData> clickList = new CopyOnWriteArrayList<>();
    /**
     * Per-slot caches filled lazily by loadBidListCached and loadInsReqCached. Unlike the show and
     * click lists, records here are appended at the tail, so the newest are last. Plain HashMaps,
     * read and written only inside those synchronized methods.
     */
    private final Map<String, List<RuleEngineSdkData>> bidListCache = new HashMap<>();
    private final Map<String, List<InsReqRecord>> insReqCache = new HashMap<>();

    /**
     * One writer per file, both created in initialize(). The config listener and persist() check
     * them for null because they can run before the writers exist.
     */
    private RuleFileWriter showStore;
    private RuleFileWriter clickStore;
    /**
     * Configured persist interval. It serves as the writers' minimum write interval, as the splash
     * store's cache limit, and as the delay before scheduleCleanup runs.
     */
    private int persistInterval;

    /**
     * Returns the single instance, created on first call through the holder class.
     */
    public static RuleEngineSdkDataManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Runs once, on the holder's class initialization. It dereferences AdEngineBase.getContext(),
     * so the engine context must be available before the first getInstance() call. Show records go
     * to ".../noah_ads/rule_engine/s" and click records to ".../c".
     */
    private RuleEngineSdkDataManager() {
        SdkServiceLocator.getInstance();
        String str = AdEngineBase.getContext().getFilesDir().getPath() + "/noah_ads/rule_engine";
        clickPath = str + File.separator + "c";
        showPath = str + File.separator + "s";
    }

    /**
     * Meant to be called once at startup. It registers the interval listener, creates both writers
     * with the current interval, then loads the files on queue 3. Any failure during setup is
     * reported and swallowed, which leaves the writers null and the lists empty.
     */
    public void initialize() {
        try {
            // The listener is added before the writers are created, so a change that arrives early
            // finds null stores. That case is handled by the null checks and by the later read on
            // the line that sets persistInterval.
            SdkServiceLocator.getInstance().getServerConfig().addListener(new ServerConfig.ConfigListener("rule_data_persist_min_interval") {
                @Override
                public void onConfigChanged(String key, Object value) {
                    // The value is re-read from RuleEngineConfig instead of taken from the
                    // callback argument. Nothing is pushed unless it differs from the cached
                    // interval.
                    int interval = RuleEngineConfig.getPersistMinInterval();
                    if (persistInterval != interval) {
                        persistInterval = interval;
                        if (showStore != null) {
                            showStore.setMinWriteInterval(interval);
                        }
                        if (clickStore != null) {
                            clickStore.setMinWriteInterval(interval);
                        }
                        // The splash store receives the same interval value as its cache limit.
                        SplashRuleStore.getInstance().setCacheLimit(interval);
                    }
                }
            });
            persistInterval = RuleEngineConfig.getPersistMinInterval();
            showStore = new RuleFileWriter(persistInterval);
            clickStore = new RuleFileWriter(persistInterval);
            // Loading runs off the calling thread on queue 3. Records collected before it finishes
            // already sit in the lists, and loaded records are inserted in front of them.
            ThreadManager.post(3, new Runnable() {
                @Override
                public void run() {
                    loadData();
                    RuleDictDataManager.getInstance().loadAll();
                }
            });
        } catch (Throwable throwable) {
            NHLogger.sendException(throwable);
        }
    }

    /**
     * Drops records from the tail while they are null or at least expiredTime milliseconds old,
     * and stops at the first fresh one. This relies on newest-first order, so an old record placed
     * ahead of a fresh one is kept. Example: with expiredTime 60000 and ages 10s, 50s and 70s from
     * head to tail, only the 70s record is removed.
     */
    private void removeExpired(List<RuleEngineSdkData> ruleEngineSdkDataList) {
        if (CollectionUtils2.isEmpty(ruleEngineSdkDataList)) {
            return;
        }

        int expiredTime = RuleEngineConfig.getExpireTime();
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,remove expired before, count: " + ruleEngineSdkDataList.size() + " ,expired time: " + expiredTime);

        long currentTimeMillis = System.currentTimeMillis();
        int size = ruleEngineSdkDataList.size();
        // Walks from the tail, so each removal drops only the last element and the earlier indices
        // stay valid.
        while (size > 0) {
            RuleEngineSdkData ruleEngineSdkData = ruleEngineSdkDataList.get(size - 1);
            if (ruleEngineSdkData == null || (currentTimeMillis - ruleEngineSdkData.timestamp) >= expiredTime) {
                ruleEngineSdkDataList.remove(size - 1);
                size--;
            } else {
                break;
            }
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,remove expired after, count: " + ruleEngineSdkDataList.size());
    }

    /**
     * Cuts the list down to getMaxCount() by removing from the tail, which holds the oldest
     * records. Example: with maxCount 3 and 5 records, indices 4 and 3 are removed and 3 remain. A
     * maxCount below 0 empties the list.
     */
    private void trimToLimit(List<RuleEngineSdkData> ruleEngineSdkDataList) {
        int maxCount = RuleEngineConfig.getMaxCount();
        if (ruleEngineSdkDataList.size() <= maxCount) {
            return;
        }
        int size = ruleEngineSdkDataList.size();
        while (size - 1 >= maxCount) {
            ruleEngineSdkDataList.remove(size - 1);
            size = size - 1;
        }
    }

    /**
     * Queues a second pass on queue 1 after persistInterval: it prunes expired records and
     * rewrites the file. This way records that age out while no new show or click arrives are
     * still removed from storage. Errors are only logged.
     */
    private void scheduleCleanup(final String str, final List<RuleEngineSdkData> ruleEngineSdkDataList) {
        ThreadManager.postDelayed(1, new Runnable() {
            @Override
            public void run() {
                try {
                    removeExpired(ruleEngineSdkDataList);
                    persist(str);
                } catch (Throwable th) {
                    RunLog.e("Noah-RuleEngine", "RuleEngineSdkDataManager ,schedule cleanup error, type: " + str, th);
                }
            }
        }, persistInterval);
    }

    /**
     * Maps "click" or "show" to its list, path and writer, then serializes the whole current list
     * and enqueues it. Any other type leaves storePath null and returns without writing.
     * Circular-reference detection is turned off, so fastjson writes every record in full instead
     * of emitting "$ref" placeholders, which keeps the file loadable by parseArray.
     */
    private void persist(String str) {
        String storePath = null;
        List<RuleEngineSdkData> dataList = null;
        RuleFileWriter store = null;
        if (TextUtils.equals(str, "click")) {
            dataList = clickList;
            storePath = clickPath;
            store = clickStore;
        } else if (TextUtils.equals(str, "show")) {
            dataList = showList;
            storePath = showPath;
            store = showStore;
        }
        if (StringUtils2.isEmpty(storePath)) {
            return;
        }
        File file = new File(storePath);
        if (store != null) {
            store.enqueueWrite(file, JSON.toJSONString(dataList, SerializerFeature.DisableCircularReferenceDetect));
        }
    }

    /**
     * Loads splash data first; its failure is logged and does not stop the show and click loads.
     * Each file is then read, parsed and put at the head of its list. The list is pruned and
     * capped, and the file is rewritten with the result. Any throwable during one file's step
     * deletes that file, so the next start does not fail on the same content. The other file is
     * unaffected.
     */
    private void loadData() {
        List<RuleEngineSdkData> loadedList;
        try {
            SplashRuleStore.getInstance().loadSplashData();
        } catch (Throwable th) {
            RunLog.e("Noah-RuleEngine", "RuleEngineSdkDataManager ,load splash data error", th);
        }
        try {
            String readFile = FileUtils.readFile(showPath, "utf-8");
            if (StringUtils2.isNotEmpty(readFile) && (loadedList = JSON.parseArray(readFile, RuleEngineSdkData.class)) != null) {
                // Locks the list so the insert and the prune-and-persist sequence below do not
                // interleave with another block locking the same list.
                synchronized (showList) {
                    showList.addAll(0, loadedList);
                }
            }
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,loadData success, show count: " + showList.size());
            synchronized (showList) {
                removeExpired(showList);
                trimToLimit(showList);
                persist("show");
            }
        } catch (Throwable th) {
            FileUtils.deleteFile(showPath);
        }
        try {
            String readFile = FileUtils.readFile(clickPath, "utf-8");
            if (StringUtils2.isNotEmpty(readFile) && (loadedList = JSON.parseArray(readFile, RuleEngineSdkData.class)) != null) {
                synchronized (clickList) {
                    clickList.addAll(0, loadedList);
                }
            }
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,loadData success, click count: " + clickList.size());
            synchronized (clickList) {
                removeExpired(clickList);
                trimToLimit(clickList);
                persist("click");
            }
        } catch (Throwable th) {
            FileUtils.deleteFile(clickPath);
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,loadData success, click count: " + clickList.size() + " , show count: " + showList.size());
    }

    /**
     * Drops the event when the common switch is off or the slot has no key or is not enabled for
     * saving. Otherwise the splash store handles it on queue 1.
     */
    @Override
    public void onAdLoaded(final AdRequest adRequest, final List list) {
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled()) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,ad loaded, switch is disable");
        } else if (StringUtils2.isEmpty(adRequest.getSlotKey()) || !RuleDataSwitchManager.getInstance().isSaveSlotEnabled(adRequest.getSlotKey())) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,ad loaded, slotKey is empty or collect data is disable: " + adRequest.getSlotKey());
        } else {
            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    SplashRuleStore.getInstance().onAdLoaded(adRequest, list);
                }
            });
        }
    }

    /**
     * Request counters use type 0 for this callback, 2 for demand and 1 for insurance.
     * countSendOrReceive later accepts exactly the range 0 to 2 for its "type" field. The count
     * recorded is the size of the received list.
     */
    @Override
    public void onAdReceive(AdRequest adRequest, ServerAdConfig serverAdConfig, List list) {
        if (RuleDataSwitchManager.getInstance().isCommonRuleEnabled() && RuleDataSwitchManager.getInstance().isSaveSlotEnabled(adRequest.getSlotKey())) {
            FetchAdDataCache.getInstance().recordRequest(0, adRequest, serverAdConfig, list.size(), System.currentTimeMillis());
        }
    }

    @Override
    public void onAdDemandReceive(AdRequest adRequest, ServerAdConfig serverAdConfig, List list) {
        if (RuleDataSwitchManager.getInstance().isCommonRuleEnabled() && RuleDataSwitchManager.getInstance().isSaveSlotEnabled(adRequest.getSlotKey())) {
            FetchAdDataCache.getInstance().recordRequest(2, adRequest, serverAdConfig, list.size(), System.currentTimeMillis());
        }
    }

    @Override
    public void onAdInsuranceReceive(AdRequest adRequest, ServerAdConfig serverAdConfig, List list) {
        if (RuleDataSwitchManager.getInstance().isCommonRuleEnabled() && RuleDataSwitchManager.getInstance().isSaveSlotEnabled(adRequest.getSlotKey())) {
            FetchAdDataCache.getInstance().recordRequest(1, adRequest, serverAdConfig, list.size(), System.currentTimeMillis());
        }
    }

    /**
     * Requires both the common switch and the slot's query switch. It preloads the slot's bid and
     * insurance caches on queue 1, so later queries for that slot can read memory. It also records
     * a slot request, typed 2 for demand requests and 0 otherwise. This happens on the calling
     * thread, not in the queued task.
     */
    @Override
    public void onAdTaskCreate(final AdRequest adRequest) {
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled()) {
            return;
        }
        if (!RuleDataSwitchManager.getInstance().isRuleDataQuerySlotEnabled(adRequest.getSlotKey())) {
            return;
        }
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                loadBidListCached(adRequest.getSlotKey());
                loadInsReqCached(adRequest.getSlotKey());
            }
        });
        FetchAdDataCache.getInstance().onSlotRequest(adRequest.isDemandRequest() ? 2 : 0, adRequest);
    }

    /**
     * Scheme-open events are accepted and ignored.
     */
    @Override
    public void onOpenScheme(String str, String str2, String str3, boolean z) {
    }

    /**
     * Synchronized on this instance, which guards bidListCache. The first call for a key loads
     * from BidDataStore, and later calls return that same list object, which callers then mutate.
     * A null load result is stored as null, so the next call loads again. The same holds for the
     * insurance cache below.
     */
    private synchronized List<RuleEngineSdkData> loadBidListCached(String str) {
        List<RuleEngineSdkData> list;
        list = this.bidListCache.get(str);
        if (list == null) {
            list = BidDataStore.getInstance().loadBidData(str);
            this.bidListCache.put(str, list);
        }
        return list;
    }

    private synchronized List<InsReqRecord> loadInsReqCached(String str) {
        List<InsReqRecord> list;
        list = this.insReqCache.get(str);
        if (list == null) {
            list = IsqDataStore.getInstance().loadInsData(str);
            this.insReqCache.put(str, list);
        }
        return list;
    }

    /**
     * The first ad decides both the switch check and the slot id for the whole batch, and an empty
     * batch returns before either is used. On queue 3, expired records are pruned from the cached
     * list, the batch is converted and appended at the tail, and only the new records are passed
     * to BidDataStore for saving.
     */
    @Override
    public void onAdTaskBid(final List<AdapterAd> list) {
        if (list.isEmpty()) {
            return;
        }

        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled() || !RuleDataSwitchManager.getInstance().isSaveEnabledForAdapter(list.get(0))) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,task bid, collect data is disable");
            return;
        }
        final String slotId = list.get(0).getAdTask().getSlotId();
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager" + slotId + " on ad task bid");
        ThreadManager.post(3, new Runnable() {
            @Override
            public void run() {
                BidDataStore.removeExpired(loadBidListCached(slotId));
                List<RuleEngineSdkData> bidRecords = RuleEngineConfig.toBidRecords(list);
                loadBidListCached(slotId).addAll(bidRecords);
                BidDataStore.getInstance().saveBidData(bidRecords);
            }
        });
    }

    /**
     * Same flow as onAdTaskBid, applied to insurance-send records. The slot key comes from the
     * first record, and null or empty input is ignored.
     */
    @Override
    public void onInsuranceSend(final List<InsuranceSendRecord> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        final String slotKey = list.get(0).slotKey;
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled() || !RuleDataSwitchManager.getInstance().isSaveSlotEnabled(slotKey)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,task bid, collect data is disable");
            return;
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager" + slotKey + " on ins ad send");
        ThreadManager.post(3, new Runnable() {
            @Override
            public void run() {
                IsqDataStore.removeExpired(loadInsReqCached(slotKey));
                List<InsReqRecord> insRecords = RuleEngineConfig.toInsRecords(list);
                loadInsReqCached(slotKey).addAll(insRecords);
                IsqDataStore.getInstance().saveInsData(insRecords);
            }
        });
    }

    /**
     * The slot's query switch is checked first, and only the "sadv_adk_query" key is answered, by
     * the splash store. Any other key, or a disabled slot, returns the caller's fallback obj
     * unchanged.
     */
    @Override
    public Object getSdkData(String str, JSONObject jSONObject, Object obj) {
        String optString = jSONObject.optString("slot_key");
        if (!RuleDataSwitchManager.getInstance().isRuleDataQuerySlotEnabled(optString)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,get data failed, slot is disable: " + optString);
            return obj;
        }
        if (!str.equals("sadv_adk_query")) {
            return obj;
        }
        return SplashRuleStore.getInstance().queryAdValue(optString, jSONObject, obj);
    }

    /**
     * A show feeds both the splash store and the show list, in that order, on queue 1.
     */
    @Override
    public void onAdShow(final AdapterAd adapterAd) {
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled() || !RuleDataSwitchManager.getInstance().isSaveEnabledForAdapter(adapterAd)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,show, collect data is disable");
            return;
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,ad show");
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                SplashRuleStore.getInstance().onAdShow(adapterAd);
                handleListData("show", showList, adapterAd);
            }
        });
    }

    /**
     * A click only feeds the click list; the splash store is not told.
     */
    @Override
    public void onAdClick(final AdapterAd adapterAd) {
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled() || !RuleDataSwitchManager.getInstance().isSaveEnabledForAdapter(adapterAd)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,click, collect data is disable");
            return;
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,ad click");
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                handleListData("click", clickList, adapterAd);
            }
        });
    }

    /**
     * Inserts the new record at the head to keep newest-first order, caps the list, then persists
     * it twice. The first write happens now; the second, queued by scheduleCleanup, runs after
     * persistInterval with expired records pruned. A null list is ignored.
     */
    private void handleListData(String str, List<RuleEngineSdkData> ruleEngineSdkDataList, AdapterAd adapterAd) {
        if (ruleEngineSdkDataList == null) {
            return;
        }
        ruleEngineSdkDataList.add(0, RuleEngineConfig.toRecord(adapterAd));
        trimToLimit(ruleEngineSdkDataList);
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,handleListData success, type: " + str + ", count: " + ruleEngineSdkDataList.size());
        try {
            scheduleCleanup(str, ruleEngineSdkDataList);
            persist(str);
        } catch (Exception e) {
            RunLog.e("Noah-RuleEngine", "RuleEngineSdkDataManager ,handleListData error", e);
        }
    }

    /**
     * Send counters are recorded with the caller's type code and the configured requested-ad
     * count, timestamped now.
     */
    @Override
    public void onAdEvent(int i, AdRequest adRequest, ServerAdConfig serverAdConfig) {
        if (RuleDataSwitchManager.getInstance().isCommonRuleEnabled() && RuleDataSwitchManager.getInstance().isSaveSlotEnabled(adRequest.getSlotKey())) {
            FetchAdDataCache.getInstance().recordSend(i, adRequest, serverAdConfig, serverAdConfig.getRequestAdCount(), System.currentTimeMillis());
        }
    }

    /**
     * Passes app-level requests to the splash store on queue 1 when collection is enabled for the
     * slot.
     */
    @Override
    public void onAdAppRequest(final AdRequest adRequest) {
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled() || !RuleDataSwitchManager.getInstance().isSaveSlotEnabled(adRequest.getSlotKey())) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,ad app request, collect data is disable");
        } else {
            ThreadManager.post(1, new Runnable() {
                @Override
                public void run() {
                    SplashRuleStore.getInstance().onAdRequest(adRequest);
                }
            });
        }
    }

    /**
     * Entry point for rule-engine data queries. Both switch checks and any unknown type return
     * defaultValue(str). Price and statistic types return a boxed double, count types return a
     * boxed int, and "rule_dict" returns a JSONObject. The slot key comes from ruleQuery.getKey on
     * the query parameters, and each helper derives it again from the same JSON.
     */
    public Object querySdkData(RuleQuery ruleQuery, String str, JSONObject jSONObject) {
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled()) {
            RunLog.d("Noah-Rule", "*** 规则引擎开关状态 为 关 ***");
            return defaultValue(str);
        }

        String key = ruleQuery.getKey(jSONObject);
        if (!RuleDataSwitchManager.getInstance().isRuleDataQuerySlotEnabled(key)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,query bid data failed, slot is disable: " + key);
            return defaultValue(str);
        }

        switch (str) {
            case "price_avg":
            case "price_max":
            case "price_med":
            case "price_sum":
                return queryPriceStat(ruleQuery, jSONObject, str);
            case "rule_dict":
                return queryDict(ruleQuery, jSONObject);
            case "cache_price_avg":
            case "cache_price_med":
            case "cache":
                return queryCachePrice(ruleQuery, jSONObject, str);
            case "bid_price_avg":
            case "bid_price_max":
            case "bid_price_med":
                return queryBidPrice(ruleQuery, jSONObject, str);
            case "send":
                return countSendOrReceive(ruleQuery, jSONObject, true);
            case "show":
                return countShows(ruleQuery, jSONObject);
            case "click":
                return countClicks(ruleQuery, jSONObject);
            case "receive":
                return countSendOrReceive(ruleQuery, jSONObject, false);
            case "ins_req":
                return countInsReq(ruleQuery, jSONObject);
            default:
                RunLog.e("Noah-RuleEngine", "RuleEngineSdkDataManager ,not support query type: " + str);
                return defaultValue(str);
        }
    }

    /**
     * Returns an empty JSONObject for "rule_dict" and Integer 0 for everything else, matching the
     * result type of each query family.
     */
    private static Object defaultValue(String str) {
        return TextUtils.equals("rule_dict", str) ? new JSONObject() : 0;
    }

    /**
     * Needs both "filename" and "key" to be non-empty. A missing value or an unknown entry yields
     * an empty JSONObject rather than null.
     */
    private synchronized JSONObject queryDict(RuleQuery ruleQuery, JSONObject jSONObject) {
        String optString = jSONObject.optString("filename");
        String optString2 = jSONObject.optString("key");
        if (!StringUtils2.isNotEmpty(optString) || !StringUtils2.isNotEmpty(optString2)) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query dict error, fileName or dictName is empty, fileName: " + optString + " ," + " dictName: " + optString2);
        } else {
            JSONObject dictData = RuleDictDataManager.getInstance().getDictData(optString, optString2);
            if (dictData != null) {
                return dictData;
            }
        }
        return new JSONObject();
    }

    /**
     * Empty "adn_id", "pid" or slot key means no filter on that field. The loop runs newest first
     * and stops at the first matching record older than the window. A non-matching old record does
     * not stop it. Example: time=5 gives 300000 ms, and matching records aged 1 and 3 minutes with
     * prices 2.0 and 4.0 yield sum 6.0, max 4.0 and avg 3.0. The max starts at 0, so it never goes
     * below 0.
     */
    private double queryPriceStat(RuleQuery ruleQuery, JSONObject jSONObject, String str) {
        if (CollectionUtils2.isEmpty(showList)) {
            return 0.0D;
        }
        int timeWindowMillis = getTimeWindowMillis(jSONObject);
        if (timeWindowMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query data failed, time is invalid: " + timeWindowMillis);
            return 0.0D;
        }
        String key = ruleQuery.getKey(jSONObject);
        String optString = jSONObject.optString("adn_id");
        String optString2 = jSONObject.optString("pid");
        int i = 0;
        double d = 0.0D;
        double d2 = 0.0D;
        List<Double> arrayList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        // newest records are at the head of the list
        for (RuleEngineSdkData ruleEngineSdkData : showList) {
            if (ruleEngineSdkData != null) {
                if ((!StringUtils2.isNotEmpty(optString) || TextUtils.equals(ruleEngineSdkData.adnId, optString)) && (!StringUtils2.isNotEmpty(optString2) || TextUtils.equals(ruleEngineSdkData.pid, optString2))) {
                    if (!StringUtils2.isNotEmpty(key) || TextUtils.equals(ruleEngineSdkData.slotId, key)) {
                        // The window check sits after the filters, so only a record that matches
                        // can end the scan.
                        if (currentTimeMillis - ruleEngineSdkData.timestamp > timeWindowMillis) {
                            break;
                        }
                        i++;
                        d += ruleEngineSdkData.price;
                        d2 = Math.max(d2, ruleEngineSdkData.price);
                        arrayList.add(ruleEngineSdkData.price);
                    }
                }
            }
        }
        switch (str) {
            case "price_sum":
                return d;
            case "price_max":
                return d2;
            case "price_med":
                return RuleEngineConfig.getMedian(arrayList);
            case "price_avg":
                return i > 0 ? d / i : 0.0D;
            default:
                return 0.0D;
        }
    }

    /**
     * Reads the slot's cached bid list, loading it if needed, and copies it into a fixed snapshot.
     * The loop can then index it while queue 3 appends to the original. Bid records are appended,
     * so the walk runs from tail to head to see newest first, and it stops at the first matching
     * record outside the window. Filters and statistics work as in queryPriceStat.
     */
    private double queryBidPrice(RuleQuery ruleQuery, JSONObject jSONObject, String str) {
        String key = ruleQuery.getKey(jSONObject);
        List<RuleEngineSdkData> loadBidListCached = loadBidListCached(key);
        if (CollectionUtils2.isEmpty(loadBidListCached)) {
            return 0.0D;
        }
        int timeWindowMillis = getTimeWindowMillis(jSONObject);
        if (timeWindowMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query bid data failed, time is invalid: " + timeWindowMillis);
            return 0.0D;
        }
        String optString = jSONObject.optString("adn_id");
        String optString2 = jSONObject.optString("pid");
        int i = 0;
        double d = 0.0D;
        double d2 = 0.0D;
        List<Double> arrayList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList2 = new ArrayList(loadBidListCached);
        // newest bid records are appended at the tail, so walk backwards
        for (int size = arrayList2.size() - 1; size >= 0; size--) {
            RuleEngineSdkData ruleEngineSdkData = (RuleEngineSdkData) arrayList2.get(size);
            if (ruleEngineSdkData != null) {
                if ((!StringUtils2.isNotEmpty(optString) || TextUtils.equals(ruleEngineSdkData.adnId, optString)) && (!StringUtils2.isNotEmpty(optString2) || TextUtils.equals(ruleEngineSdkData.pid, optString2))) {
                    if (!StringUtils2.isNotEmpty(key) || TextUtils.equals(ruleEngineSdkData.slotId, key)) {
                        if (currentTimeMillis - ruleEngineSdkData.timestamp > timeWindowMillis) {
                            break;
                        }
                        i++;
                        d += ruleEngineSdkData.price;
                        d2 = Math.max(d2, ruleEngineSdkData.price);
                        arrayList.add(ruleEngineSdkData.price);
                    }
                }
            }
        }
        switch (str) {
            case "bid_price_avg":
                return i > 0 ? d / i : 0.0D;
            case "bid_price_max":
                return d2;
            case "bid_price_med":
                return RuleEngineConfig.getMedian(arrayList);
            default:
                return 0.0D;
        }
    }

    /**
     * The PriceCache entries for the slot and pid are filtered again by adn id, pid and slot key,
     * with no time window. "cache" returns the matching count as a double, and avg is 0.0 when
     * nothing matches. Example: prices 1.0, 3.0 and 8.0 give cache 3, avg 4.0 and median from
     * getMedian.
     */
    private double queryCachePrice(RuleQuery ruleQuery, JSONObject jSONObject, String str) {
        String key = ruleQuery.getKey(jSONObject);
        String optString = jSONObject.optString("pid");
        List<CacheEntry> entries = PriceCache.getInstance().getEntries(key, optString);
        if (CollectionUtils2.isEmpty(entries)) {
            return 0.0D;
        }

        int i = 0;
        double d = 0.0D;
        String optString2 = jSONObject.optString("adn_id");
        List<Double> arrayList = new ArrayList<>();
        for (CacheEntry entry : entries) {
            if (entry != null) {
                if ((!StringUtils2.isNotEmpty(optString2) || TextUtils.equals(entry.getAdnId(), optString2)) && (!StringUtils2.isNotEmpty(optString) || TextUtils.equals(entry.getPid(), optString))) {
                    if (!StringUtils2.isNotEmpty(key) || TextUtils.equals(entry.getSlotId(), key)) {
                        i++;
                        d += entry.getPrice();
                        arrayList.add(entry.getPrice());
                    }
                }
            }
        }

        switch (str) {
            case "cache":
                return i;
            case "cache_price_med":
                return RuleEngineConfig.getMedian(arrayList);
            case "cache_price_avg":
                return i > 0 ? d / i : 0.0D;
            default:
                return 0.0D;
        }
    }

    private int countShows(RuleQuery ruleQuery, JSONObject jSONObject) {
        return countByType(ruleQuery, "show", jSONObject);
    }

    private int countClicks(RuleQuery ruleQuery, JSONObject jSONObject) {
        return countByType(ruleQuery, "click", jSONObject);
    }

    /**
     * Counts matching show or click records within the window. The scan runs newest first and
     * returns early at the first matching record that is too old. Any type other than "click" or
     * "show" leaves the list null, which counts as empty and returns 0.
     */
    private int countByType(RuleQuery ruleQuery, String str, JSONObject jSONObject) {
        List<RuleEngineSdkData> ruleEngineSdkDataList = null;
        if (TextUtils.equals(str, "click")) {
            ruleEngineSdkDataList = clickList;
        } else if (TextUtils.equals(str, "show")) {
            ruleEngineSdkDataList = showList;
        }
        if (CollectionUtils2.isEmpty(ruleEngineSdkDataList)) {
            return 0;
        }
        int timeWindowMillis = getTimeWindowMillis(jSONObject);
        if (timeWindowMillis <= 0) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ,query data failed, time is invalid: " + timeWindowMillis);
            return 0;
        }
        String key = ruleQuery.getKey(jSONObject);
        String optString = jSONObject.optString("adn_id");
        String optString2 = jSONObject.optString("pid");
        int i = 0;
        long currentTimeMillis = System.currentTimeMillis();
        for (RuleEngineSdkData ruleEngineSdkData : ruleEngineSdkDataList) {
            // The empty branch skips null records and records rejected by an active filter. Empty
            // filter values match everything.
            if (ruleEngineSdkData == null || ((StringUtils2.isNotEmpty(optString) && !TextUtils.equals(ruleEngineSdkData.adnId, optString)) || ((StringUtils2.isNotEmpty(key) && !TextUtils.equals(ruleEngineSdkData.slotId, key)) || (StringUtils2.isNotEmpty(optString2) && !TextUtils.equals(ruleEngineSdkData.pid, optString2))))) {
            } else if (currentTimeMillis - ruleEngineSdkData.timestamp > timeWindowMillis) {
                return i;
            } else {
                i++;
            }
        }
        return i;
    }

    /**
     * Sums the count field of matching insurance records, not the number of records. The numeric
     * adnId is compared as its decimal string against the "adn_id" parameter. The cache is copied
     * and walked tail to head, and the scan stops at the first matching record outside the window.
     * Example: within 10 minutes, records with counts 2 and 3 give 5.
     */
    private int countInsReq(RuleQuery ruleQuery, JSONObject jSONObject) {
        String key = ruleQuery.getKey(jSONObject);
        List<InsReqRecord> loadInsReqCached = loadInsReqCached(key);
        if (CollectionUtils2.isEmpty(loadInsReqCached)) {
            return 0;
        }

        int windowMillis = getTimeWindowMillis(jSONObject);
        if (windowMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query ins req failed, time is invalid: " + windowMillis);
            return 0;
        }

        String optString = jSONObject.optString("adn_id");
        String optString2 = jSONObject.optString("pid");
        int count = 0;
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<InsReqRecord> arrayList = new ArrayList<>(loadInsReqCached);
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            InsReqRecord insReqRecord = (InsReqRecord) arrayList.get(size);
            if (insReqRecord != null) {
                if ((!StringUtils2.isNotEmpty(optString) || TextUtils.equals(String.valueOf(insReqRecord.adnId), optString)) && ((!StringUtils2.isNotEmpty(optString2) || TextUtils.equals(insReqRecord.pid, optString2)) && (!StringUtils2.isNotEmpty(key) || TextUtils.equals(insReqRecord.slotId, key)))) {
                    if (currentTimeMillis - insReqRecord.timestamp > windowMillis) {
                        break;
                    }
                    count += insReqRecord.count;
                }
            }
        }
        return count;
    }

    /**
     * Validates the window, a "type" of 0 to 2 (defaulting to -1, which is rejected) and a
     * non-empty slot key before delegating. z picks send counts when true and receive counts when
     * false. The adn id and pid filters are passed through as they are, empty or not.
     */
    private int countSendOrReceive(RuleQuery ruleQuery, JSONObject jSONObject, boolean z) {
        int timeWindowMillis = getTimeWindowMillis(jSONObject);
        if (timeWindowMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query " + (z ? "send" : "receive") + " failed, time is invalid: " + timeWindowMillis);
            return 0;
        }

        int optInt = jSONObject.optInt("type", -1);
        if (optInt < 0 || optInt > 2) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query " + (z ? "send" : "receive") + " failed, type is invalid: " + optInt);
            return 0;
        }

        String key = ruleQuery.getKey(jSONObject);
        if (StringUtils2.isEmpty(key)) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ,query " + (z ? "send" : "receive") + " failed, slotId is empty");
            return 0;
        }

        String optString = jSONObject.optString("adn_id");
        String optString2 = jSONObject.optString("pid");
        return FetchAdDataCache.getInstance().queryTotalCount(optInt, key, optString, optString2, z, timeWindowMillis);
    }

    /**
     * Converts the "time" parameter from minutes to milliseconds. A missing, zero or negative
     * value returns 0, which every caller rejects. Example: time=30 gives 1800000. The product is
     * an int, so values above 35791 minutes wrap around, and callers only catch results that end
     * up non-positive.
     */
    private int getTimeWindowMillis(JSONObject jSONObject) {
        int optInt = jSONObject.optInt("time", -1);
        return optInt <= 0 ? 0 : (optInt * 60000);
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which happens on the
     * first get(). The JVM runs that initialization once, even under concurrent first calls.
     */
    private abstract static class InstanceHolder {
        private static final RuleEngineSdkDataManager INSTANCE = new RuleEngineSdkDataManager();

        private InstanceHolder() {
        }

        public static RuleEngineSdkDataManager get() {
            return INSTANCE;
        }
    }
}
