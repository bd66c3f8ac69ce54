/*
 * Gives render-process views a base for building their content view and exchanging data with the
 * main process through RenderCallbackHandler, with every exchange keyed by channelId. Subclasses
 * supply the view through getView and answer main-process requests through the
 * onDataFromMainProcess hooks. setContentView builds the view once and afterwards only hands over
 * new Contexts. One-way sends check channelId and return false when it is empty. Typed requests
 * either call the handler directly or, when the timeout is long enough, run the call on a
 * RenderWorkerPool task and wait through a TimeoutChecker, parking the pending result in a
 * per-type map keyed by tag.
 */
package com.yy.render.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.fly.tools.b.l_2

import com.yy.render.RenderCallbackHandler

import renderutil.RenderWorkerPool
import renderutil.NamedTask
import app.render2.RenderLogger
import app.render2.TimeoutChecker

import java.util.HashMap

/**
 * channelId may be null; methods either reject it with TextUtils.isEmpty or dereference it with
 * !!, which throws on null.
 */
abstract class RenderViewBase(channelId: String?) {
    companion object {
        const val TAG = "RenderView"
        /**
         * Threshold for the typed requests: a timeout of 100 or less makes the call directly on
         * the caller's thread, while 101 or more goes through a worker task. For example, timeout
         * 100 goes direct and timeout 101 goes through the pool. sendData2MainProcessForLong does
         * not read this value.
         */
        const val MIN_TIMEOUT = 100;
    }

    /**
     * Assigned only by setContentView, from getView on its first call; the private setter keeps
     * outside code from replacing it.
     */
    var contentView: View? = null
        private set
    var channelId: String? = channelId
    /**
     * Pending results per tag: a key mapped to null means a call is in flight with no answer yet.
     * Each map is also the lock that its own request method synchronizes on.
     */
    private var mBooleanReturnMap: HashMap<String, Boolean?> = HashMap()
    private var mStringReturnMap: HashMap<String, String?> = HashMap()
    private var mIntReturnMap: HashMap<String, Int?> = HashMap()
    private var mFloatReturnMap: HashMap<String, Float?> = HashMap()
    private var mLongReturnMap: HashMap<String, Long?> = HashMap()

    // 主进程发给渲染进程
    abstract fun onDataFromMainProcess(data: String)

    /**
     * Default answers for subclasses that do not override the typed hooks: an empty string, 0,
     * false, 0f and 0L.
     */
    open fun onDataFromMainProcessForString(data: String) : String {
        return ""
    }
    open fun onDataFromMainProcessForInt(data: String) : Int {
        return 0
    }
    open fun onDataFromMainProcessForBoolean(data: String) : Boolean {
        return false
    }
    open fun onDataFromMainProcessForFloat(data: String) : Float {
        return 0f
    }
    open fun onDataFromMainProcessForLong(data: String) : Long {
        return 0L
    }

    open fun preload(applicationContext: Context) {}

    /**
     * Called only while contentView is null, so setContentView calls it at most once per instance.
     */
    abstract fun getView(context: Context): View

    // 已有contentView时切换到新的Context
    open fun changeContext(context: Context) {}

    open fun destroy() {}

    /**
     * The first call creates the view; later calls keep the existing view and pass the new Context
     * to changeContext.
     */
    fun setContentView(context: Context) {
        if (contentView == null) {
            contentView = getView(context)
        } else {
            changeContext(context)
        }
    }

    // 渲染进程向主进程单向发送数据
    fun sendData2MainProcess(data: String): Boolean {
        // TextUtils.isEmpty treats null and an empty string alike, so both log a warning and
        // return false without sending.
        if (TextUtils.isEmpty(channelId)) {
            RenderLogger.warn("sendData2MainProcess: error channelId is empty or null")
            return false
        }
        return RenderCallbackHandler.getInstance().sendData(channelId!!, data)
    }

    // 渲染进程向主进程发送数据,并返回Boolean结果, timeout <= 100ms 阻塞对应的promise返回
    fun sendData2MainProcessForBoolean(data: String, timeout: Long, tag: String, defaultValue: Boolean = false) : Boolean {
        // With timeout 500, getBoolean runs on a worker task and this thread blocks in
        // TimeoutChecker.await. With timeout 50, getBoolean is called here and its result is
        // returned directly.
        if (timeout > MIN_TIMEOUT) {
            // Returns defaultValue without sending when a call with this tag is already in flight.
            // Each value type has its own map, so one tag can be used across types.
            synchronized(mBooleanReturnMap) {
                if (mBooleanReturnMap.containsKey(tag)) {
                    RenderLogger.debug(TAG, "sendData2MainProcessForBoolean tag:$tag is running, please set another tag")
                    return defaultValue
                }
                // The null placeholder marks the tag as busy until the final remove releases it.
                mBooleanReturnMap.put(tag, null)
            }
            // Set under the map lock once this call collects its result. A worker that answers
            // afterwards then skips its write, so no stale entry is left behind to block the tag.
            var done = false
            var task = NamedTask(l_2.a(StringBuilder("render-sendData2MainProcessForBoolean")))
            task.setCallback(object:NamedTask.Callback{
                override fun onData(value: String) {
                    // The worker makes the actual cross-process request; the value passed to
                    // onData is ignored.
                    val result = RenderCallbackHandler.getInstance().getBoolean(channelId!!, data)
                    synchronized(mBooleanReturnMap) { if (!done) mBooleanReturnMap[tag] = result }
                }
            })
            RenderWorkerPool.getInstance().submit(task)
            // fail stores defaultValue in the slot; getResult exposes the slot's current value,
            // which is null while the answer is still pending.
            TimeoutChecker(timeout, object : TimeoutChecker.CheckResult {
                override fun fail(reason: String) {
                    RenderLogger.info(TAG, "canbin sendData2MainProcessForBoolean timeoutOrFail reason:$reason")
                    mBooleanReturnMap[tag] = defaultValue
                }

                override fun getResult(): Any? {
                    return mBooleanReturnMap[tag]
                }
            }).await()
            // Under the lock: mark the call done, then remove the slot to free the tag. A slot
            // still holding null yields defaultValue.
            var ret = synchronized(mBooleanReturnMap) {
                done = true
                mBooleanReturnMap.remove(tag) ?: defaultValue
            }
            return ret
        } else {
            // Short timeouts skip the tag map, so duplicate tags are not rejected on this path.
            return RenderCallbackHandler.getInstance().getBoolean(channelId!!, data)
        }
    }

    // 渲染进程向主进程发送数据,并返回String结果, timeout <= 100ms 阻塞对应的promise返回
    fun sendData2MainProcessForString(data: String, timeout: Long, tag:String, defaultValue: String = "") : String {

        // Same flow as sendData2MainProcessForBoolean, with mStringReturnMap as both the result
        // store and the lock.
        if (timeout > MIN_TIMEOUT) {
            synchronized(mStringReturnMap) {
                if (mStringReturnMap.containsKey(tag)) {
                    RenderLogger.debug(TAG, "sendData2MainProcessForString tag:$tag is running, please set another tag")
                    return defaultValue
                }
                mStringReturnMap.put(tag, null)
            }
            var done = false
            var task = NamedTask(l_2.a(StringBuilder("render-sendData2MainProcessForString")))
            task.setCallback(object:NamedTask.Callback{
                override fun onData(value: String) {
                    val result = RenderCallbackHandler.getInstance().getString(channelId!!, data)
                    synchronized(mStringReturnMap) { if (!done) mStringReturnMap[tag] = result }
                }
            })
            RenderWorkerPool.getInstance().submit(task)
            TimeoutChecker(timeout, object : TimeoutChecker.CheckResult {
                override fun fail(reason: String) {
                    RenderLogger.info(TAG, "canbin sendData2MainProcessForString timeoutOrFail reason:$reason")
                    mStringReturnMap[tag] = defaultValue
                }

                override fun getResult(): Any? {
                    return mStringReturnMap[tag]
                }
            }).await()
            // Frees the tag; with no recorded answer the caller gets defaultValue, an empty string
            // unless one is passed.
            var ret = synchronized(mStringReturnMap) { done = true; mStringReturnMap.remove(tag) ?: defaultValue }
            return ret
        } else {
            return RenderCallbackHandler.getInstance().getString(channelId!!, data)
        }
    }

    // 渲染进程向主进程发送数据,并返回float结果, timeout <= 100ms 阻塞对应的promise返回
    fun sendData2MainProcessForFloat(data: String, timeout: Long, tag: String, defaultValue: Float = 0.0f): Float {
        // Same flow as the Boolean variant, using mFloatReturnMap; a failure here is logged at
        // error level, not info.
        if (timeout > MIN_TIMEOUT) {
            synchronized(mFloatReturnMap) {
                if (mFloatReturnMap.containsKey(tag)) {
                    RenderLogger.debug(TAG, "sendData2MainProcessForFloat tag:$tag is running, please set another tag")
                    return defaultValue
                }
                mFloatReturnMap.put(tag, null)
            }
            var done = false
            var task = NamedTask(l_2.a(StringBuilder("render-sendData2MainProcessForFloat")))
            task.setCallback(object:NamedTask.Callback{
                override fun onData(value: String) {
                    val result = RenderCallbackHandler.getInstance().getFloat(channelId!!, data)
                    synchronized(mFloatReturnMap) { if (!done) mFloatReturnMap[tag] = result }
                }
            })
            RenderWorkerPool.getInstance().submit(task)
            TimeoutChecker(timeout, object : TimeoutChecker.CheckResult {
                override fun fail(reason: String) {
                    RenderLogger.error(TAG, "canbin sendData2MainProcessForFloat timeoutOrFail reason:$reason")
                    mFloatReturnMap[tag] = defaultValue
                }

                override fun getResult(): Any? {
                    return mFloatReturnMap[tag]
                }
            }).await()
            var ret = synchronized(mFloatReturnMap) { done = true; mFloatReturnMap.remove(tag) ?: defaultValue }
            return ret
        } else {
            return RenderCallbackHandler.getInstance().getFloat(channelId!!, data)
        }
    }

    // 渲染进程向主进程发送数据,并返回int结果, timeout <= 100ms 阻塞对应的promise返回
    fun sendData2MainProcessForInt(data: String, timeout: Long, tag: String, defaultValue: Int = 0): Int {
        // Same flow as the Boolean variant, using mIntReturnMap and getInt.
        if (timeout > MIN_TIMEOUT) {
            synchronized(mIntReturnMap) {
                if (mIntReturnMap.containsKey(tag)) {
                    RenderLogger.debug(TAG, "sendData2MainProcessForInt tag:$tag is running, please set another tag")
                    return defaultValue
                }
                mIntReturnMap.put(tag, null)
            }
            var done = false
            var task = NamedTask(l_2.a(StringBuilder("render-sendData2MainProcessForInt")))
            task.setCallback(object:NamedTask.Callback{
                override fun onData(value: String) {
                    val result = RenderCallbackHandler.getInstance().getInt(channelId!!, data)
                    synchronized(mIntReturnMap) { if (!done) mIntReturnMap[tag] = result }
                }
            })
            RenderWorkerPool.getInstance().submit(task)
            TimeoutChecker(timeout, object : TimeoutChecker.CheckResult {
                override fun fail(reason: String) {
                    RenderLogger.info(TAG, "canbin sendData2MainProcessForInt timeoutOrFail reason:$reason")
                    mIntReturnMap[tag] = defaultValue
                }

                override fun getResult(): Any? {
                    return mIntReturnMap[tag]
                }
            }).await()
            var ret = synchronized(mIntReturnMap) { done = true; mIntReturnMap.remove(tag) ?: defaultValue }
            return ret
        } else {
            return RenderCallbackHandler.getInstance().getInt(channelId!!, data)
        }
    }

    // 渲染进程向主进程发送数据,并返回long结果
    fun sendData2MainProcessForLong(data: String, timeout: Long, tag: String, defaultValue: Long = 0L): Long {
        // Unlike the other typed requests, this one has no direct path. Every call, whatever its
        // timeout, goes through the tag map, a worker task and the TimeoutChecker wait.
        synchronized(mLongReturnMap) {
            if (mLongReturnMap.containsKey(tag)) {
                RenderLogger.debug(TAG, "sendData2MainProcessForLong tag:$tag is running, please set another tag")
                return defaultValue
            }
            mLongReturnMap.put(tag, null)
        }
        var done = false
        var task = NamedTask(l_2.a(StringBuilder("render-sendData2MainProcessForLong")))
        task.setCallback(object:NamedTask.Callback{
            override fun onData(value: String) {
                val result = RenderCallbackHandler.getInstance().getLong(channelId!!, data)
                synchronized(mLongReturnMap) { if (!done) mLongReturnMap[tag] = result }
            }
        })
        RenderWorkerPool.getInstance().submit(task)
        TimeoutChecker(timeout, object : TimeoutChecker.CheckResult {
            override fun fail(reason: String) {
                RenderLogger.info(TAG, "canbin sendData2MainProcessForLong timeoutOrFail reason:$reason")
                mLongReturnMap[tag] = defaultValue
            }

            override fun getResult(): Any? {
                return mLongReturnMap[tag]
            }
        }).await()
        // A tag left at null after the wait returns defaultValue, 0L by default, and the remove
        // frees the tag for the next call.
        var ret = synchronized(mLongReturnMap) { done = true; mLongReturnMap.remove(tag) ?: defaultValue }
        return ret
    }

    // 渲染进程向主进程发送bitmap
    fun sendBitmap2MainProcess(bitmap: Bitmap?): Boolean {
        // Same channelId guard as sendData2MainProcess; the bitmap is passed on as given, null
        // included.
        if (TextUtils.isEmpty(channelId)) {
            RenderLogger.warn("sendBitmap2MainProcess channelId, bitmap is empty or null")
            return false
        }
        return RenderCallbackHandler.getInstance().sendBitmap(channelId!!, bitmap)
    }

    // 渲染进程向主进程发送bitmap
    fun sendBitmap2MainProcess(bitmap: Bitmap?, name: String?): Boolean {
        // The name, possibly null, is forwarded unchanged to sendNamedBitmap.
        if (TextUtils.isEmpty(channelId)) {
            RenderLogger.warn("sendBitmap2MainProcess channelId, bitmap is empty or null")
            return false
        }
        return RenderCallbackHandler.getInstance().sendNamedBitmap(channelId!!, bitmap, name)
    }


    // 渲染进程向主进程发送复杂数据类型
    fun sendBundle2MainProcess(bundle: Bundle): Boolean {
        // Rejects an empty or null channelId before handing the Bundle to the handler.
        if (TextUtils.isEmpty(channelId)) {
            RenderLogger.warn("sendBundle2MainProcess: error channelId is empty or null")
            return false
        }
        return RenderCallbackHandler.getInstance().sendBundle(channelId!!, bundle)
    }

    // 获取通道id
    fun getChannelIdPublic(): String? {
        // Returns the same value as the public channelId property.
        return channelId
    }


}
