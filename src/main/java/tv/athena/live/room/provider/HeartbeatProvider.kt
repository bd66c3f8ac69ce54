/*
 * Drives subscribed callbacks from one shared one-second timer, firing each once its own interval
 * has passed. onCreate starts the executor whose run pass checks every ticker. The subscribe,
 * reset and unsubscribe methods edit a copy-on-write list, so an edit made during a pass does not
 * disturb the snapshot that pass iterates. onCreate clears that list, so subscriptions made before
 * it are dropped.
 */
package tv.athena.live.room.provider

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import tv.athena.live.base.arch.ISimpleLifecycle
import tv.athena.live.room.api.IHeartbeatProvider

/**
 * 心跳服务
 */
class HeartbeatProvider : IHeartbeatProvider, ISimpleLifecycle, Runnable {

    /**
     * Holds per-callback state: the interval to wait and the time in milliseconds of the last
     * onTick, both compared in run.
     */
    class HeartbeatTicker{
        var callback: IHeartbeatProvider.OnHeartbeatCallback ?= null
        var intervalSeconds = -1
        var lastTickTime: Long = 0L
    }

    companion object {
        private const val TAG = "HeartbeatProvider"
        private const val TICK_PERIOD_SECONDS = 1
    }

    private var executor: ScheduledExecutorService ?= null
    private var tickers: CopyOnWriteArrayList<HeartbeatTicker> ?= null
    /**
     * 初始化外部调用初始化心跳服务
     */
    override fun onCreate() {
        // Shuts down any previous executor and drops old tickers, so a repeated onCreate leaves
        // only one timer running.
        if (executor != null && !executor!!.isShutdown) {
            executor!!.shutdown()
        }
        tickers?.clear()
        executor = Executors.newSingleThreadScheduledExecutor()
        //设置心跳基准是间隔1秒
        executor!!.scheduleAtFixedRate(this, 0, TICK_PERIOD_SECONDS.toLong(), TimeUnit.SECONDS)
    }

    override fun onDestroy() {
        tickers?.clear()
        //停止任务
        executor?.shutdown()
    }

    /**
     * 重置一下对象中记录的心跳基准
     * @param targetTicker 心跳的回调对象
     */
    override fun resetHeartbeatTime(targetTicker: IHeartbeatProvider.OnHeartbeatCallback) {
        tickers?.forEach {
            //找到调用对象
            if (it.callback == targetTicker) {
                it.lastTickTime = System.currentTimeMillis() //重新心跳
            }
        }
    }

    /**
     * 加入的心跳是回掉对象，心跳发生时回调
     */
    override fun run() {
        // Runs on the executor thread, so onTick is called there, and a new ticker with
        // lastTickTime -1 fires on the first pass. Example: with interval 5 and the last tick at
        // 10000 ms, the callback fires again at the first pass at or after 15000 ms.
        var currentTime: Long = System.currentTimeMillis()
        tickers?.forEach {
            //对比每一个是否到达指定时间
            if (currentTime - it.lastTickTime >= it.intervalSeconds * 1000) {
                //更新心跳基准
                it.lastTickTime = currentTime
                //回调这个业务
                it.callback?.onTick()
            }
        }
    }

    /**
     * 添加心跳服务
     * @param intervalSeconds 心跳间隔
     * @param tickCallback 回调对象
     */
    override fun subscribeHeartbeat(intervalSeconds: Int, tickCallback: IHeartbeatProvider.OnHeartbeatCallback) {
        if (tickers == null) {
            tickers = CopyOnWriteArrayList()
        }
        var ticker:HeartbeatTicker ?= null
        tickers?.forEach {
            if (it.callback == tickCallback) {
                ticker = it
            }
        }
        // Only the interval changes and lastTickTime is kept, so resetHeartbeatTime is needed to
        // restart counting from now.
        if (ticker != null) { //已有的ticker ,更新一下心跳间隔即可
            ticker!!.intervalSeconds = intervalSeconds
        } else {
            ticker = HeartbeatTicker().apply {
                callback = tickCallback
                this.intervalSeconds = intervalSeconds
                lastTickTime = -1
            }
            tickers?.add(ticker!!)
        }
    }

    /**
     * 删除对象
     * @param tickCallback 回调对象
     */
    override fun unSubscribeHeartbeat(tickCallback: IHeartbeatProvider.OnHeartbeatCallback) {
        // Removing while iterating works because the copy-on-write iterator walks a snapshot;
        // every ticker with an equal callback is removed.
        tickers?.forEach {
            if (it.callback == tickCallback) {
                tickers?.remove(it)
            }
        }
    }
}
