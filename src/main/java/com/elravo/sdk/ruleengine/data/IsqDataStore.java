/*
 * Keeps insertion-request times on disk, one file per slot named "<insType>:<pid>". Each line in a
 * file is "<timestamp>:<value>". saveInsData appends a line stamped with the current time. At most
 * once per five minutes per slot, it calls cleanExpiredFiles, which rewrites each file with only
 * what parseInsFile keeps. loadInsData rebuilds the records of a slot from the file names and
 * lines. listInsFiles both lists the files and deletes those whose names break the naming rule.
 * The single instance lives in IsqStoreHolder, and the last-clean times sit in one static map.
 */
package com.elravo.sdk.ruleengine.data;

import com.elravo.baseutil.CollectionUtils;
import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.ruleengine.RuleEngineConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IsqDataStore {

    /**
     * Fixed once, when the class loads; removeExpired reads the config again on each call.
     */
    public static final int expireTime = RuleEngineConfig.getExpireTime();
    public static final int maxCount = RuleEngineConfig.getMaxCount();
    public static final Map lastCleanTimes = new HashMap();

    public final String storageDir = AdEngineBase.getContext().getFilesDir().getPath() + "/noah_ads/rule_engine/isqt";

    public static IsqDataStore getInstance() {
        return IsqDataStore.IsqStoreHolder.getInstance();
    }

    public void saveInsData(List<InsReqRecord> insTimes) {
        for (InsReqRecord insTime : insTimes) {

            String slotKey = insTime.slotId;
            String pid = insTime.pid;
            String insType = String.valueOf(insTime.insType);
            // The slot directory holds a file named insType, a colon, then pid; loadInsData and
            // listInsFiles split on that colon to recover both parts.
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(storageDir);
            pathBuilder.append(File.separator);
            pathBuilder.append(slotKey);
            pathBuilder.append(File.separator);
            pathBuilder.append(insType);
            pathBuilder.append(":");
            pathBuilder.append(pid);
            String path = pathBuilder.toString();
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The timestamp written is the save time, not any time carried by the record.
            FileUtils.writeString(file, System.currentTimeMillis() + ":" + insTime.value + "\n", true);
            RunLog.i("Noah-RuleEngine", slotKey + " " + pid + " rule isq data storage to disk");

            // As in the bid store, a slot never cleaned gets -1, so its first save always cleans.
            long lastCleanTime = lastCleanTimes.get(slotKey) == null ? -1 : (long) lastCleanTimes.get(slotKey);
            boolean needCleanInsDataStore = ((System.currentTimeMillis() - lastCleanTime) > 300000L);
            if (!needCleanInsDataStore) {
                continue;
            }
            cleanExpiredFiles(slotKey);
            lastCleanTimes.put(slotKey, System.currentTimeMillis());
        }
    }

    public List<InsReqRecord> loadInsData(String slotKey) {
        List<InsReqRecord> resultDatas = new CopyOnWriteArrayList<>();

        List<File> insFiles = listInsFiles(slotKey);
        for (File insFile : insFiles) {
            // Only the type and pid come from the file name; slotId is taken from the argument.
            String[] fileNameSegments = StringUtils.split(insFile.getName(), ":");

            if (fileNameSegments.length != 2) {
                continue;
            }
            String slotId = slotKey;
            int insType = StringUtils.parseInt(fileNameSegments[0], -1);
            String pid = fileNameSegments[1];
            List<InsReqRecord> slotInsData = parseInsFile(slotId, insType, pid, insFile.getPath());
            resultDatas.addAll(slotInsData);
            RunLog.i("Noah-RuleEngine", slotKey + " " + insFile.getName() + " start load ins datas size = " + slotInsData.size());
        }
        return resultDatas;
    }

    /**
     * Each non-blank line becomes a record carrying the slot, type and pid given by the caller. A
     * line whose parse throws is logged and skipped. Records older than expireTime are dropped,
     * and then the earliest go until at most maxCount remain.
     */
    public final List<InsReqRecord> parseInsFile(String slotId, int insType, String pid, String filePath) {
        long nowTime = System.currentTimeMillis();
        List<InsReqRecord> insReqRecords = new ArrayList<>();
        List<String> allDatas = FileUtils.readLines(filePath, "utf-8");
        for (String data : allDatas) {
            if (StringUtils.isNotEmpty(data)) {
                try {
                    InsReqRecord insReqRecord = new InsReqRecord(slotId, insType, pid, data);
                    if (nowTime - insReqRecord.timestamp < expireTime) {
                        insReqRecords.add(insReqRecord);
                    }
                } catch (Throwable e) {
                    RunLog.i("rul-isqr", " load rule engine isq datas error:" + e);
                }
            }
        }
        while (insReqRecords.size() > maxCount) {
            insReqRecords.remove(0); // 只存最新的
        }
        return insReqRecords;
    }

    public final void cleanExpiredFiles(String slotKey) {
        List<File> insFiles = listInsFiles(slotKey);
        for (File insFile : insFiles) {
            // Skips directories and entries that vanished after listing.
            if (!insFile.isFile() || !insFile.exists()) {
                continue;
            }
            String[] fileNameSegments = StringUtils.split(insFile.getName(), ":");
            if (fileNameSegments.length != 2) {
                continue;
            }
            String slotId = slotKey;
            int insType = StringUtils.parseInt(fileNameSegments[0], -1);
            String pid = fileNameSegments[1];
            List<InsReqRecord> insReqRecords = parseInsFile(slotId, insType, pid, insFile.getPath());
            StringBuilder sb = new StringBuilder();
            for (InsReqRecord insReqRecord : insReqRecords) {
                // Written in the same "<timestamp>:<value>" form that saveInsData appends, so
                // parseInsFile can read the rewritten file.
                sb.append(insReqRecord.timestamp + ":" + insReqRecord.value + "\n");
            }

            if (!insFile.getParentFile().exists()) {
                insFile.getParentFile().mkdirs();
            }
            // Overwrite rather than append, so only the kept lines remain.
            FileUtils.writeString(insFile, sb.toString(), false);
            RunLog.i("Noah-RuleEngine", slotKey + " " + insFile.getName() + " delete ins over time data");
        }
    }

    /**
     * 返回 slotKey下面的 fileList
     */
    public final List<File> listInsFiles(String slotKey) {
        List<File> result = new ArrayList<>();
        String slotDir = storageDir + File.separator + slotKey;
        File insDir = new File(slotDir);
        // A missing slot directory, or a path that is a file, yields an empty list.
        if (!insDir.isDirectory()) {
            return result;
        }
        if (insDir.isDirectory()) {
            File[] files = insDir.listFiles();
            if (files == null) {
                return result;
            }

            for (File file : files) {
                // Deletes, rather than skips, every entry that does not split into exactly two
                // parts. It also deletes an entry whose type part is not above zero, since a
                // failed parse gives -1. An entry with an empty pid is deleted as well. Each call
                // to loadInsData or cleanExpiredFiles therefore prunes such files from disk.
                String[] fileNameSegments = StringUtils.split(file.getName(), ":");
                if (fileNameSegments.length != 2) {
                    FileUtils.delete(file);
                    continue;
                }

                if (StringUtils.parseInt(fileNameSegments[0], -1) <= 0) {
                    FileUtils.delete(file);
                    continue;
                }

                if (StringUtils.isNotEmpty(fileNameSegments[1])) {
                    result.add(file);
                } else {
                    FileUtils.delete(file);
                }
            }
        }

        return result;
    }

    /**
     * Trims from the front only, up to the first non-null record younger than the current expire
     * time. An expired record behind a live one stays, so the list must be in time order.
     */
    public static void removeExpired(List<InsReqRecord> insReqRecords) {
        if (CollectionUtils.isEmpty(insReqRecords)) {
            return;
        }

        int expireTime = RuleEngineConfig.getExpireTime();
        RunLog.d("Noah-RuleEngine", " remove expired before, count: " + insReqRecords.size() + " ,expired time: " + expireTime);
        long now = System.currentTimeMillis();
        while (!insReqRecords.isEmpty()) {
            InsReqRecord insReqRecord = insReqRecords.get(0);
            if (insReqRecord != null && (now - insReqRecord.timestamp < expireTime)) {
                break;
            }
            insReqRecords.remove(0);
        }
        RunLog.d("Noah-RuleEngine", " remove expired after, count: " + insReqRecords.size());
    }

    /**
     * The instance is built on the first getInstance call, when this class loads.
     */
    public abstract static class IsqStoreHolder {
        public static final IsqDataStore instance = new IsqDataStore();

        public static IsqDataStore getInstance() {
            return instance;
        }
    }
}
