/*
 * Holds the per-request state for resolving one host, or several hosts joined into one
 * comma-separated entry: when it was queued, when its request started and ended, a network
 * snapshot and the server IP. The analysis mode is set once and chooses which pair of timestamps
 * is used, the single pair or the batch pair. setReqStartTime and setReqEndTime write to the pair
 * the current mode picks, and the duration getters read from that same pair. So setAnalysisMode
 * has to run before setReqStartTime, or the timings end up in the pair the getters do not read.
 * Equality and hashing depend on hostId alone.
 */
package com.yy.gslbsdk.flow;

import android.text.TextUtils;

import com.yy.gslbsdk.cache.DataCacheMgr;
import com.yy.gslbsdk.control.NetworkStatus;
import com.yy.gslbsdk.device.DeviceMgr;
import com.yy.gslbsdk.util.GlobalTools;
import com.yy.gslbsdk.util.LogTools;

import java.util.Locale;
import java.util.Objects;

public class HostInfo {
    public static final int SRV_QUERY_EVENT = 10000;
    public static final int HTTP_LEVEL_EVENT = 10001;
    public static final int HTTP_DNS_EVENT = 10002;
    public static final int SINGLE_EVENT = 1;
    public static final int BATCH_EVENT = 2;

    public String hostId;
    public String host;
    public String requestId;
    public long addTime;                // 加入队列的时间
    public long reqStartTime;           // 准备开始发起请求的时间
    public long reqEndTime;             // 请求结束的时间
    public long reqStartBatchTime;
    public long reqEndBatchTime;
    public boolean isWait;
    public boolean async = false;

    public String network;              // 网络状态
    public int eventId = HTTP_DNS_EVENT;
    public volatile int analysisMode = 0;
    public int netType;
    public int netWorkStatus;
    private String serverIp;



    /**
     * Joins the hosts with commas into one host string, for example {"a.com","b.com"} becomes
     * "a.com,b.com", so a batch is handled as a single entry.
     */
    public HostInfo(String[] hosts) {
        this.host = TextUtils.join(",", hosts);
        this.addTime = System.currentTimeMillis();
        this.network = DeviceMgr.getNetworkInfo(GlobalTools.APP_CONTEXT).getNetStatusID();
    }


    public HostInfo(String host) {
        this.host = host;
        this.addTime = System.currentTimeMillis();
        this.network = DeviceMgr.getNetworkInfo(GlobalTools.APP_CONTEXT).getNetStatusID();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HostInfo hostInfo = (HostInfo) o;
        // Only hostId is compared, so hostId must be non-null on the instance whose equals is
        // called.
        return hostId.equals(hostInfo.hostId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hostId);
    }


    public long getQueueTime() {
        // Batch example: with addTime 1000 and reqStartBatchTime 1300 the queue time is 300 ms;
        // any other mode, including the initial 0, uses reqStartTime.
        return analysisMode == BATCH_EVENT ? (reqStartBatchTime - addTime) : (reqStartTime - addTime);
    }

    public long getReqStartTime() {
        return analysisMode == BATCH_EVENT ? reqStartBatchTime : reqStartTime;
    }

    public long getRspTime() {
        return analysisMode == BATCH_EVENT ? (reqEndBatchTime - reqStartBatchTime) : (reqEndTime - reqStartTime);
    }

    public long getTotalTime() {
        return analysisMode == BATCH_EVENT ? (reqEndBatchTime - addTime) : (reqEndTime - addTime);
    }

    public void setAnalysisMode(int batchEvent) {
        // The mode can only change from 0, so it is set at most once; later calls keep the old
        // value and just log a warning.
        if (this.analysisMode == 0) {
            this.analysisMode = batchEvent;
        } else {
            LogTools.printWarning(HostInfo.class.getSimpleName(), String.format(Locale.US, "setAnalysisMode set host: %s, old:%d, new: %d:", host, this.analysisMode, batchEvent));
        }
    }


    public void setReqEndTime() {
        if (analysisMode == BATCH_EVENT) {
            this.reqEndBatchTime = System.currentTimeMillis();
        } else {
            this.reqEndTime = System.currentTimeMillis();
        }
    }

    public void setReqStartTime() {
        if (analysisMode == BATCH_EVENT) {
            this.reqStartBatchTime = System.currentTimeMillis();
        } else {
            this.reqStartTime = System.currentTimeMillis();
        }
        // Takes the network snapshot again here so it reflects conditions when the request starts,
        // not when the entry was queued.
        this.network = DeviceMgr.getNetworkInfo(GlobalTools.APP_CONTEXT).getNetStatusID();
        this.netType = DataCacheMgr.INSTANCE.getCachedNetStatusInfo().getNetType();
        this.netWorkStatus = NetworkStatus.getInstance().getStatus();
    }

    public int getAnalysisMode() {
        return analysisMode;
    }

    public String getServerIp() {
        // Returns "" rather than null when no server IP has been set.
        return serverIp == null ? "" : serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
