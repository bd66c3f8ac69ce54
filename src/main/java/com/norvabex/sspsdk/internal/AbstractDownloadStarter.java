/*
 * Starts a download through a subclass-specific path and saves it before the launch result is
 * checked. start calls prepare to build MarketParams and stops with false when they have no
 * target. Otherwise it stamps the task with this starter's type, inserts or updates the stored
 * record, then calls checkResult and task.updateStatus. Subclasses supply prepare and checkResult,
 * and start fixes their order.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.util.HashMap;

/**
 * 下载启动器的基类。
 */
public abstract class AbstractDownloadStarter {
    public final Context context = AppEnv.appContext;
    public final int type;

    public AbstractDownloadStarter(int type) {
        this.type = type;
    }

    /**
     * 解析外部配置参数，生成调起下载的配置。
     *
     * @param task 下载任务。
     */
    public abstract MarketParams prepare(DownloadTask2 task);

    /**
     * 检查是否调起下载。
     *
     * @param params 下载配置。
     */
    public abstract boolean checkResult(MarketParams params);

    public boolean start(DownloadTask2 task) {
        MarketParams params = prepare(task);
        // Returns before any database write, so a launch without a target leaves no record and no
        // report.
        if (!params.hasTarget) {
            return false;
        }

        task.downloadType = type;

        // 启动前，保存下载信息。
        DownloadTask2 dt = DownloadDao.getInstance().query(task.key);
        if (dt == null) {
            // 已经确定为可下载，只要是新增就必须插入记录。
            DownloadDao.getInstance().insert(task);
            HashMap<String, Object> extra = new HashMap<>();
            extra.put(AdConstants.KEY_DOWNLOAD_TYPE, type);
            StatsReporter.getInstance().reportDownload(task.getReportKey(), task.reportData, 33, extra);
        } else {
            // An existing record in status 0 or 5 is moved to 9 and reported with event 33, the
            // same as a fresh insert.
            if (dt.status == 0 || dt.status == 5) {
                dt.status = 9;
                DownloadDao.getInstance().update(dt);
                HashMap<String, Object> extra = new HashMap<>();
                extra.put(AdConstants.KEY_DOWNLOAD_TYPE, type);
                StatsReporter.getInstance().reportDownload(task.getReportKey(), task.reportData, 33, extra);
            } else if (dt.downloadType != task.downloadType) {
                dt.downloadType = task.downloadType;
                // 启动前也保存下载类型。
                DownloadDao.getInstance().update(dt);
            }
        }

        boolean result = checkResult(params);
        task.updateStatus();
        return result;
    }

}
