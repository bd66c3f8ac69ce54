/*
 * Keeps bid records on disk as JSON lines, one file per slot and pid under storageDir, and reads
 * them back with expired and surplus lines dropped. saveBidData appends each record, then calls
 * cleanExpiredFiles for that slot at most once per five minutes. cleanExpiredFiles rewrites every
 * file of the slot with what readBidFile keeps. loadBidData joins the kept records of all files of
 * a slot, and removeExpired trims an in-memory list. The single instance lives in BidStoreHolder,
 * and the last-clean times sit in one static map.
 */
package com.elravo.sdk.ruleengine.data;

import com.elravo.baseutil.CollectionUtils;
import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.ruleengine.RuleEngineConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BidDataStore {

    /**
     * Read from RuleEngineConfig once, when the class loads; removeExpired instead reads the
     * config again on every call.
     */
    public static final int expireTime = RuleEngineConfig.getExpireTime();
    public static final int maxCount = RuleEngineConfig.getMaxCount();
    /**
     * Maps a slot id to the millisecond time of its last clean.
     */
    public static final Map lastCleanTimes = new HashMap();

    /**
     * AdEngineBase must already have a context when the holder builds the instance on the first
     * getInstance call.
     */
    public final String storageDir = AdEngineBase.getContext().getFilesDir().getPath() + "/noah_ads/rule_engine/bidt";

    public static BidDataStore getInstance() {
        return BidStoreHolder.getInstance();
    }



    public void saveBidData(List<RuleEngineSdkData> ruleEngineSdkDatas) {
        for (RuleEngineSdkData ruleEngineSdkData : ruleEngineSdkDatas) {
            String slotKey = ruleEngineSdkData.slotId;
            String pid = ruleEngineSdkData.pid;
            File bidFile = new File(storageDir + File.separator + slotKey + File.separator + pid);
            if (!bidFile.getParentFile().exists()) {
                bidFile.getParentFile().mkdirs();
            }
            // Appends one line per record (last argument true); with circular-reference detection
            // off, the line holds the full object, which readBidFile parses back.
            FileUtils.writeString(bidFile, JSON.toJSONString(ruleEngineSdkData, SerializerFeature.DisableCircularReferenceDetect) + "\n", true);

            RunLog.i("Noah-RuleEngine", slotKey + " " + pid + " rule bid data storage to disk");

            // A slot with no entry gets -1, so the first save of a slot always passes the
            // five-minute check below and cleans.
            long lastCleanTime = lastCleanTimes.get(slotKey) == null ? -1 : (long) lastCleanTimes.get(slotKey);
            boolean needCleanBidDataStore = ((System.currentTimeMillis() - lastCleanTime) > 300000L);
            if (!needCleanBidDataStore) {
                continue;
            }
            cleanExpiredFiles(slotKey);
            lastCleanTimes.put(slotKey, System.currentTimeMillis());
        }
    }

    public abstract static class BidStoreHolder {
        public static final BidDataStore instance = new BidDataStore();

        public static BidDataStore getInstance() {
            return instance;
        }
    }

    /**
     * Blank lines are skipped, and a line that fails to parse is only logged, so it does not lose
     * the other lines. Lines older than expireTime are dropped. Then the earliest lines go until
     * at most maxCount remain: with maxCount 3 and five live lines, lines one and two are removed.
     */
    public final List<RuleEngineSdkData> readBidFile(final String filePath) {
        long nowTime = System.currentTimeMillis();
        List<RuleEngineSdkData> bidFileDatas = new ArrayList<>();
        List<String> allDatas = FileUtils.readLines(filePath, "utf-8");
        for (String data : allDatas) {
            if (StringUtils.isNotEmpty(data)) {
                try {
                    RuleEngineSdkData bidSdkData = JSON.parseObject(data, RuleEngineSdkData.class);
                    if (nowTime - bidSdkData.timestamp < expireTime) {
                        bidFileDatas.add(bidSdkData);
                    }
                } catch (Throwable e) {
                    RunLog.i("rul-egb", " load rule engine bid datas error:" + e);
                }
            }
        }
        while (bidFileDatas.size() > maxCount) {
            bidFileDatas.remove(0); // 只存最新的
        }
        return bidFileDatas;
    }

    /**
     * Records are joined file by file, and maxCount applies per file, not per slot; a missing slot
     * directory gives an empty list.
     */
    public List<RuleEngineSdkData> loadBidData(String slotKey) {
        List<RuleEngineSdkData> resultDatas = new CopyOnWriteArrayList<>();

        List<File> bidFiles = listBidFiles(slotKey);
        for (File bidFile : bidFiles) {
            if (StringUtils.isNotEmpty(bidFile.getName())) {
                List<RuleEngineSdkData> slotBidData = readBidFile(bidFile.getPath());
                resultDatas.addAll(slotBidData);
                RunLog.i("Noah-RuleEngine", slotKey + " " + bidFile.getName() + " start load bid datas size = " + slotBidData.size());
            }
        }
        return resultDatas;
    }

    /**
     * Removes entries only from the front, up to the first non-null entry younger than the expire
     * time. Later expired entries stay, so the list must be in time order. A null at the front is
     * removed like an expired one.
     */
    public static void removeExpired(List<RuleEngineSdkData> ruleEngineSdkDatas) {
        if (CollectionUtils.isEmpty(ruleEngineSdkDatas)) {
            return;
        }

        int expireTime = RuleEngineConfig.getExpireTime();
        RunLog.d("Noah-RuleEngine", " remove expired before, count: " + ruleEngineSdkDatas.size() + " expired time: " + expireTime);
        long now = System.currentTimeMillis();
        while (!ruleEngineSdkDatas.isEmpty()) {
            RuleEngineSdkData ruleEngineSdkData = ruleEngineSdkDatas.get(0);
            if (ruleEngineSdkData != null && (now - ruleEngineSdkData.timestamp < expireTime)) {
                break;
            }
            ruleEngineSdkDatas.remove(0);
        }
        RunLog.d("Noah-RuleEngine", " remove expired after, count: " + ruleEngineSdkDatas.size());
    }

    /**
     * Overwrites each file (last argument false) with only the lines readBidFile keeps, removing
     * expired, unparsable and surplus lines from disk.
     */
    public final void cleanExpiredFiles(String slotKey) {

        List<File> bidFiles = listBidFiles(slotKey);
        for (File bidFile : bidFiles) {
            List<RuleEngineSdkData> bidFileDatas = readBidFile(bidFile.getPath());
            StringBuilder sb = new StringBuilder();
            for (RuleEngineSdkData ruleEngineSdkData : bidFileDatas) {
                sb.append(JSON.toJSONString(ruleEngineSdkData, SerializerFeature.DisableCircularReferenceDetect)).append("\n");
            }

            if (!bidFile.getParentFile().exists()) {
                bidFile.getParentFile().mkdirs();
            }
            FileUtils.writeString(bidFile, sb.toString(), false);
            RunLog.i("Noah-RuleEngine", slotKey + " " + bidFile.getName() + " delete bid over time data");
        }
    }


    public final List<File> listBidFiles(String slotKey) {
        List<File> result = new ArrayList<>();
        File bidDir = new File(storageDir + File.separator + slotKey);
        // listFiles gives null for a missing or unreadable directory, which becomes an empty list
        // here.
        File[] files = bidDir.listFiles();
        if (files == null) {
            return result;
        }
        Collections.addAll(result, files);
        return result;
    }

}
