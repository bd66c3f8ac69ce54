/*
 * Keeps per-slot histories of ad request, exposure and click events, one list for sent events and
 * one for pre-request records, and answers count queries over them. recordSend and recordRequest
 * build an event on the caller's thread. A background task then merges it into the in-memory list,
 * or the list read from disk, trims the result, caches it in memCache and hands it to
 * RuleFileWriter as JSON. queryTotalCount reads through loadData, which serves memCache first and
 * otherwise loads the key's file under a per-key lock. A self-rescheduling task evicts idle memory
 * entries and old slot directories.
 */
package com.elravo.sdk.ruleengine.data;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtils2;
import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils2;
import com.elravo.common.ThreadManager;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerAdConfig;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.business.engine.AdRequest;
import com.elravo.sdk.ruleengine.RuleEngineConfig;
import com.elravo.sdk.service.SdkServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import switchconfig.SwitchConfig;

public class FetchAdDataCache {

    /**
     * 类型对应的文件名 后缀
     * 0 ：请求
     * 1 ：曝光
     * 2 ：点击
     */
    private static final String[] TYPE_SUFFIXES = {"rt", "exl", "dm"};
    /**
     * Maps a key from buildCacheKey (such as abc_e_s for slot abc, exposure, sent) to the trimmed
     * event list for that slot, type and send flag, newest first.
     */
    private final ConcurrentHashMap<String, CacheEntry> memCache = new ConcurrentHashMap<>();
    /**
     * 防缓存穿透：每个 cacheKey 一把锁，保证同一 key 同一时刻只有一个线程真正读盘
     */
    private final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<>();
    /**
     * Holds the cache root, which ends in a slash, so buildFilePath can append the slot key
     * directly.
     */
    private final java.util.concurrent.atomic.AtomicReference<String> cacheDirRef = new java.util.concurrent.atomic.AtomicReference<>();
    /**
     * Throttles and serializes the JSON writes queued by saveDataToFile.
     */
    private RuleFileWriter fileWriter;
    /**
     * Set after the first cleanup pass and never cleared in this class, so cleanExpiredFiles runs
     * on that first pass only, while memory cleanup repeats on every pass.
     */
    private volatile boolean cleaning = false;

    /**
     * lastAccessTime is refreshed on every read and decides eviction in cleanExpiredMemory; a
     * saved event replaces the whole entry rather than appending to data.
     */
    private static class CacheEntry {
        final List<REFetchAdModel> data;
        long lastAccessTime;

        CacheEntry(List<REFetchAdModel> data, long lastAccessTime) {
            this.data = data;
            this.lastAccessTime = lastAccessTime;
        }
    }

    /**
     * @return 返回数据集大小最大值
     */
    private int getMaxCount(String slotKey) {

        // Per-slot cap on list length from the switch config, default 100; trimData keeps the
        // first max entries, which are the newest.
        return SwitchConfig.getInt(slotKey, "rule_fetch_ad_cache_max_count", 100);
    }

    private void scheduleCleanup() {
        // Runs on thread pool 3 after one memory-expiry period (20 minutes by default) and reposts
        // itself at the end, so the interval is re-read from config on each cycle.
        ThreadManager.postDelayed(3, new Runnable() {
            @Override
            public void run() {
                cleanExpiredMemory();
                if (!cleaning) {
                    cleanExpiredFiles();
                    cleaning = true;
                }
                scheduleCleanup();
            }
        }, getMemExpireMillis());
    }

    private FetchAdDataCache() {
        SdkServiceLocator.getInstance();
        // The cache root lies under the app files directory, and each slot key gets its own
        // subdirectory beneath it.
        cacheDirRef.set(AdEngineBase.getAppContext().getFilesDir().getPath() + "/noah_ads/rule_engine/fa/");
        fileWriter = new RuleFileWriter(RuleEngineConfig.getMinWriteInterval());
        // Starts the recurring cleanup as soon as the singleton is created.
        scheduleCleanup();
    }

    private static class DataCacheHolder {
        /**
         * Created on the first getInstance call through holder-class initialization, which the JVM
         * runs once even under concurrent calls.
         */
        private static final FetchAdDataCache INSTANCE = new FetchAdDataCache();

        static FetchAdDataCache getInstance() {
            return INSTANCE;
        }
    }

    public static FetchAdDataCache getInstance() {
        return DataCacheHolder.getInstance();
    }

    private synchronized void cleanExpiredMemory() {
        long l = System.currentTimeMillis();
        Iterator<Map.Entry<String, CacheEntry>> iter = memCache.entrySet().iterator();
        long memExpireMillis = getMemExpireMillis();
        while (iter.hasNext()) {
            Map.Entry<String, CacheEntry> e = iter.next();
            // Drops entries not read or written for longer than the memory expiry; the disk copy
            // remains, so the next loadData reloads it.
            if (l - e.getValue().lastAccessTime > memExpireMillis) {
                iter.remove();
                RunLog.d("rule_fetch_ad_data", "clean mem expired cache: "
                        + e.getKey());
            } else {
                // Surviving entries are trimmed in place, so events age out of memory even for
                // keys that are read often.
                trimData(e.getValue().data);
            }
        }
    }

    /**
     * 文件清理：获取文件过期时间
     *
     * @return 返回配置过期时间 默认值 10 天
     */
    private long getFileExpireMillis() {
        return SdkServiceLocator.getInstance().getConfigService().getGlobalSdkConfigLong("rule_fetch_ad_clear_file_time", 10 * 24 * 60 * 60 * 1000L);
    }

    private synchronized void cleanExpiredFiles() {
        long l = System.currentTimeMillis();
        long fileExpireMillis = getFileExpireMillis();
        File dir = new File(getCacheDir());
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Checks only top-level subdirectories, one per slot key, and deletes the whole slot
            // tree once the directory's lastModified is older than the file expiry; plain files at
            // the root are left alone.
            if (f.isDirectory() && l - f.lastModified() > fileExpireMillis) {
                FileUtils.delete(f);
                RunLog.d("rule_fetch_ad_data", "clean file expired cache: "
                        + f.getName());
            }
        }
    }

    /**
     * 内存清理：获取内存过期时间
     *
     * @return 返回配置 默认 20 分钟
     */
    private long getMemExpireMillis() {
        return SdkServiceLocator.getInstance().getConfigService().getGlobalSdkConfigLong("rule_fetch_ad_clear_mem_time", 20 * 60 * 1000L);
    }

    /**
     * Returns a fresh list the caller may modify; on any exception it returns an empty list, so
     * queries count zero.
     */
    private List<REFetchAdModel> loadData(int requestType, String slotKey, boolean isSend) {
        try {
            String cacheKey = buildCacheKey(requestType, slotKey, isSend);

            // 先查内存（快速路径）
            CacheEntry entry = memCache.get(cacheKey);
            if (entry != null) {
                entry.lastAccessTime = System.currentTimeMillis();
                RunLog.d("rule_fetch_ad_data", "load data from cache: " + cacheKey + " ,data size: " + entry.data.size());
                // Returns a copy, so callers iterating the result are not affected when trimData
                // later mutates the cached list.
                return new ArrayList<>(entry.data);
            }

            // 防缓存穿透：未命中时加 per-key 锁，同一 key 只有一个线程读盘，其余 wait 后读内存
            Object lock = loadingLocks.get(cacheKey);
            if (lock == null) {
                Object newLock = new Object();
                // putIfAbsent settles a race between two threads creating locks: the loser adopts
                // the winner's lock, so both synchronize on the same object.
                lock = loadingLocks.putIfAbsent(cacheKey, newLock);
                if (lock == null) lock = newLock;
            }
            try {
                synchronized (lock) {
                    // 竞争到锁后再次检查内存（其他线程可能已经加载完毕）
                    entry = memCache.get(cacheKey);
                    if (entry != null) {
                        entry.lastAccessTime = System.currentTimeMillis();
                        RunLog.d("rule_fetch_ad_data", "load data from cache(after wait): " + cacheKey + " ,data size: " + entry.data.size());
                        return new ArrayList<>(entry.data);
                    }

                    // 真正读文件（只有一个线程会执行这里）
                    String filePath = buildFilePath(requestType, slotKey, isSend);
                    File f = new File(filePath);
                    // A missing file yields an empty list, which is still cached, so later reads
                    // of this key skip the disk until the entry expires.
                    List<REFetchAdModel> data = loadDataFromFile(f);
                    trimData(data);
                    // Uses putIfAbsent rather than put so that, if saveDataToFile stored a newer
                    // list for this key in the meantime, that list wins and is returned instead of
                    // the file contents.
                    CacheEntry existing = memCache.putIfAbsent(cacheKey, new CacheEntry(new ArrayList<>(data), System.currentTimeMillis()));
                    if (existing != null) {
                        existing.lastAccessTime = System.currentTimeMillis();
                        return new ArrayList<>(existing.data);
                    }
                    RunLog.d("rule_fetch_ad_data", "load data from file: " + filePath + " ,count: " + data.size());
                    // The cache holds its own copy, so returning data itself does not expose
                    // cached state.
                    return data;
                }
            } finally {
                // 读完清理锁，防止内存泄漏（仅当映射仍指向该锁时才移除）
                loadingLocks.remove(cacheKey, lock);
            }
        } catch (Exception e) {
            RunLog.e("rule_fetch_ad_data", "loadData error", e);
            return new ArrayList<>();
        }
    }

    private String buildFilePath(int requestType, String slotKey, boolean isSend) {
        // Example: slot abc, type 1 and sent give <cacheDir>abc/exl/s, so the last segment is a
        // file named s or r inside the type directory.
        return getCacheDir() + slotKey + File.separator + getFileSuffix(requestType) + File.separator + (isSend ? "s" : "r");
    }

    /**
     * 异步预加载 send 与非 send 两份数据到内存
     */
    public void preloadData(final int requestType, final AdRequest adRequest) {
        // Loads both the sent and the pre-request lists on thread pool 3, so the first
        // queryTotalCount for this slot and type can be served from memory.
        ThreadManager.post(3, new Runnable() {
            @Override
            public void run() {
                loadData(requestType, adRequest.getSlotKey(), true);
                loadData(requestType, adRequest.getSlotKey(), false);
            }
        });
    }

    /**
     * 记录成功 send 数据（请求量，曝光，点击量）
     */
    public void recordSend(int requestType, AdRequest adRequest, ServerAdConfig serverAdInfo, int count, long currentTime) {

        saveEvent(requestType, adRequest, serverAdInfo, count, true, currentTime);
    }

    /**
     * 记录 preRequest 数据（请求量，曝光，点击量）
     */
    public void recordRequest(int requestType, AdRequest adRequest, ServerAdConfig serverAdInfo, int count, long currentTime) {

        saveEvent(requestType, adRequest, serverAdInfo, count, false, currentTime);
    }

    private void saveEvent(final int requestType, final AdRequest adRequest, final ServerAdConfig serverAdInfo, final int count, final boolean isSend, final long currentTime) {
        try {
            // The model is built on the caller's thread, so slot key, ADN and placement are
            // captured before the write is posted; a null adRequest or serverAdInfo throws here
            // and is logged.
            final REFetchAdModel model = new REFetchAdModel();
            model.slotId = adRequest.getSlotKey();
            model.adnId = serverAdInfo.getAdnId();
            model.pid = serverAdInfo.getPlacementId();
            model.type = requestType;
            model.count = count;
            model.timestamp = currentTime;
            final String path = buildFilePath(requestType, adRequest.getSlotKey(), isSend);

            ThreadManager.post(3, new Runnable() {
                @Override
                public void run() {
                    // adRequest.getSlotKey() is read again on the background thread, whereas path
                    // was computed from it before posting.
                    saveDataToFile(path, model, requestType, adRequest.getSlotKey(), isSend);
                }
            });
        } catch (Exception e) {
            RunLog.e("rule_fetch_ad_data", "handleAdEvent error", e);
        }
    }

    private String getFileSuffix(int type) {
        // Type 1 maps to exl and type 2 to dm; 0 and any other value fall back to rt, matching the
        // r letter that buildCacheKey uses.
        if (type == 1) {
            return TYPE_SUFFIXES[1];
        } else if (type == 2) {
            return TYPE_SUFFIXES[2];
        } else {
            return TYPE_SUFFIXES[0];
        }
    }

    private void saveDataToFile(String path, final REFetchAdModel actionModel, int requestType, String slotKey, boolean isSend) {
        try {
            File f = new File(path);
            // 先查内存 CacheEntry，获取最新内存数据（可能比磁盘更新）
            String cacheKey = buildCacheKey(requestType, slotKey, isSend);
            CacheEntry entry = memCache.get(cacheKey);
            // Prefers memory over disk because a throttled write may not have reached the file
            // yet.
            List<REFetchAdModel> data = entry != null ? new ArrayList<>(entry.data) : null;
            if (data == null) {
                data = loadDataFromFile(f);
            }
            // Prepending keeps the list newest first, which trimData relies on when it cuts the
            // tail at the size limit.
            data.add(0, actionModel);
            trimData(data);
            if (f.getParentFile() != null && !f.getParentFile().exists()) {
                FileUtils.mkdirs(f.getParentFile());
            }
            // Circular-reference detection is off, so repeated model objects are written in full
            // rather than as fastjson $ref markers.
            final String json = com.elravo.external.fastjson.JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
            fileWriter.enqueueWrite(f, json);
            // The entry is replaced, not mutated, with a fresh copy of the trimmed list, and its
            // access time is reset.
            memCache.put(cacheKey, new CacheEntry(new ArrayList<>(data), System.currentTimeMillis()));
        } catch (Exception e) {
            RunLog.e("rule_fetch_ad_data", "saveDataToFile error, path: " + path, e);
        }
    }

    private List<REFetchAdModel> loadDataFromFile(File f) {
        List<REFetchAdModel> dataList = new ArrayList<>();
        try {
            if (f.exists()) {
                RunLog.d("rule_fetch_ad_data", "loadDataFromFile, path: " + f.getPath());
                String json = FileUtils.readFileToString(f, "utf-8");
                if (json != null && !json.isEmpty()) {
                    List<REFetchAdModel> loaded = JSON.parseArray(json, REFetchAdModel.class);
                    if (loaded != null) {
                        dataList.addAll(loaded);
                    }
                }
            }
            return dataList;
        } catch (Exception e) {
            RunLog.e("rule_fetch_ad_data", "loadDataFromFile error, path: " + f.getPath(), e);
            // A file that cannot be read or parsed is deleted, so the next load starts from an
            // empty history instead of failing again.
            FileUtils.delete(f);
        }
        return dataList;
    }

    /**
     * 清理过期数据
     */
    private void trimData(List<REFetchAdModel> dataList) {
        if (CollectionUtils2.isEmpty(dataList)) {
            return;
        }

        // The expiry window and size cap come from the first, newest element's slotId; a list
        // holds one slot because the slot key is part of both the cache key and the path.
        REFetchAdModel bean = dataList.get(0);
        if (bean == null) {
            return;
        }
        String slotId = bean.slotId;
        long expiredNs = getExpiredTime(slotId);
        long currentTime = System.currentTimeMillis();
        // Example: with the 2-hour default and now = 10,000,000, the cutoff is 2,800,000, and any
        // event stamped earlier is removed.
        long expiredTimestamp = currentTime - expiredNs;
        Iterator<REFetchAdModel> iter = dataList.iterator();
        while (iter.hasNext()) {
            REFetchAdModel model = iter.next();
            if (model.timestamp < expiredTimestamp) {
                iter.remove();
                RunLog.i("rule_fetch_ad_data", "clean expired data, slotId: " + slotId + " , adnId: " + model.adnId + " , pid: " + model.pid + " ,timestamp: " + model.timestamp);
            }
        }

        int max = getMaxCount(slotId);
        if (dataList.size() > max) {
            RunLog.i("rule_fetch_ad_data", "limit data size, slotId: " + slotId + " ,data size: " + dataList.size());
            // Example: with max 100 and 103 entries, indexes 100 to 102, the three oldest, are
            // cleared from the backing list.
            dataList.subList(max, dataList.size()).clear();
        }
    }

    /**
     * 默认 2 小时
     * 扫描窗口：获取数据统计的过期时间
     *
     * @return 过期时间
     */
    private long getExpiredTime(String slotId) {
        return SdkServiceLocator.getInstance().getConfigService().getSlotConfigLong(slotId, "rule_fetch_ad_expired_time", 2 * 60 * 60 * 1000L);
    }

    private String buildCacheKey(int requestType, String slotKey, boolean isSend) {
        StringBuilder sb = new StringBuilder();
        sb.append(slotKey).append("_");
        // The type letters mirror getFileSuffix, with 2 as d, 1 as e and anything else as r; for
        // example slot abc, type 2, not sent gives abc_d_r.
        sb.append(requestType == 2 ? "d" : requestType == 1 ? "e" : "r").append("_");
        sb.append(isSend ? "s" : "r");
        return sb.toString();
    }

    public int queryTotalCount(int requestType, String slotKey, String adnId,
                               String pid, boolean isSend, long timeRangeMillis) {
        try {
            long l = System.currentTimeMillis();
            List<REFetchAdModel> dataList = loadData(requestType, slotKey, isSend);
            if (dataList.isEmpty()) {
                return 0;
            }

            // 按 timestamp 过滤，只统计时间窗口内的数据
            long timeThreshold = 0;
            // A range of zero or less disables the time filter and counts every entry kept after
            // trimming.
            if (timeRangeMillis > 0) {
                timeThreshold = System.currentTimeMillis() - timeRangeMillis;
            }

            int ret = 0;
            List<REFetchAdModel> dataListCopy = new ArrayList<>(dataList);
            for (REFetchAdModel model : dataListCopy) {
                // 时间窗口过滤
                if (timeRangeMillis > 0 && model.timestamp < timeThreshold) {
                    continue;
                }
                // A null or empty adnId or pid matches every entry; otherwise the match must be
                // exact.
                if (StringUtils2.isNotEmpty(adnId) && !TextUtils.equals(adnId, model.adnId)) {
                    continue;
                }
                if (StringUtils2.isNotEmpty(pid) && !TextUtils.equals(pid, model.pid)) {
                    continue;
                }
                // Sums the count fields rather than the entries; for example, entries (A, 2), (B,
                // 3) and (A, 1) inside the window with adnId A give 3.
                ret += model.count;
            }

            RunLog.d("rule_fetch_ad_data", "queryTotalCount, reqType: " + requestType + ", slotId: " + slotKey + ", adnId: " + adnId + ", pid: " + pid + ", isSend: " + isSend + ", timeRange: " + timeRangeMillis + ", totalCount: " + ret + " , cost: " + (System.currentTimeMillis() - l));
            return ret;
        } catch (Exception e) {
            RunLog.e("rule_fetch_ad_data", "queryTotalCount error", e);
            // Errors yield 0, the same as having no recorded events.
            return 0;
        }
    }

    private String getCacheDir() {
        return cacheDirRef.get();
    }
}
