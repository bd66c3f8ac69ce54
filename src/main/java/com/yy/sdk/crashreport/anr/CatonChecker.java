/*
 * Owns one lazily built StackSampler that samples the main thread's stack, and exposes time-range
 * queries on its samples. getInstance gives a shared instance, start begins sampling once per
 * CatonChecker, and setInterval changes the period at any time.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Description:主线程周期性堆栈采集类
 */
public class CatonChecker {
    public static final String TAG = "CatonChecker";
    public static final long DEFAULT_INTERVAL_MS = 1 * 1000;
    /**
     * Guards only the lazy creation of sampler.
     */
    final Object lock = new Object();
    private static CatonChecker instance = null;
    private boolean started = false;

    /**
     * 采样器
     */
    private volatile StackSampler sampler = null;

    public CatonChecker() {
        Log.i(TAG, "caton init, use " + BuildInfo.VERSION_NAME);
    }

    public static synchronized CatonChecker getInstance() {
        if (instance == null) {
            instance = new CatonChecker();
        }
        return instance;
    }

    public StackSampler getSampler() {
        // Double-checked creation. sampler is volatile, so a thread that skips the lock still sees
        // a fully built StackSampler.
        if (null == sampler) {
            synchronized (lock) {
                if (null == sampler) {
                    final long interval = DEFAULT_INTERVAL_MS;
                    sampler = new StackSampler(Looper.getMainLooper().getThread(), interval);
                }
            }
        }
        return sampler;
    }

    public ArrayList<String> getStacksBetween(long time, long timeEnd) {
        // Both bounds are exclusive and are compared with System.currentTimeMillis values taken at
        // sampling.
        return getSampler().getStacksBetween(time, timeEnd); // (time, timeEnd)
    }

    /**
     * 生成自己熟悉的caton日志数据和格式
     * @param time
     * @param timeEnd
     * @return
     */
    public ArrayList<String> getTracesBetween(long time, long timeEnd) {
        return getSampler().getTracesBetween(time, timeEnd); // (time, timeEnd)
    }

    /**
     * Description:启动周期采样
     */
    public synchronized void start(long interval) {
        // A second call is ignored, including its interval; setInterval changes the period
        // instead.
        if (started) {
            return;
        }
        started = true;

        // Values under 10 ms become 1000 ms.
        getSampler().setIntervalMs(interval);// 设置采样间隔
        getSampler().start();// 启动采集
    }

    /**
     * Description:设置采样间隔
     * @param interval
     */
    public void setInterval(long interval) {
        getSampler().setIntervalMs(interval);
    }

    public interface StackReportListener {

        void onReport(String stackInfo);
    }
}
