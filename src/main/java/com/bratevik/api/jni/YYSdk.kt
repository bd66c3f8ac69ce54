/*
 * Wraps an optional SecurityContext and a native signal library behind one SDK object. The cache
 * methods write byte arrays into the context and the get methods read them back. Each catches
 * exceptions and logs them through the LogRegistry alias, then falls back to an empty array or 0.
 * init must run first to load the native libraries and call InitSDK, and it records the result in
 * isInit. The companion holds a debug flag shared by all instances and the native entry points
 * that need no instance.
 */
package com.bratevik.api.jni

import com.bratevik.api.base.SecurityContext
import util.NativeLibraryLoader
import logging.LogRegistry as UdbAuthCallback

/**
 * YYSDK
 */
class YYSdk(api: SecurityContext?) {

    /**
     * SDK是否初始化成功
     */
    var isInit = false
        /**
         * Only init changes this, so callers can read the initialized state but cannot set it.
         */
        private set

    /**
     * May be null; then cache methods do nothing and get methods return an empty array or 0.
     */
    private var mApi = api

    /**
     * Stores the bytes as the context's public key; a failure is logged, not rethrown, so the
     * caller cannot tell whether the value was kept.
     */
    fun cacheCliConfig(bs: ByteArray?) {
        mApi?.let {
            try {
                it.setPublicKey(bs)
            } catch (e: Exception) {
                e.message?.let {
                    UdbAuthCallback.info(this@YYSdk, it)
                } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            }
        }
    }

    /**
     * Stores the bytes as the session key, with the same log-and-continue handling.
     */
    fun cacheDynDefLbs(bs: ByteArray?) {
        mApi?.let {
            try {
                it.setSessionKey(bs)
            } catch (e: Exception) {
                e.message?.let {
                    UdbAuthCallback.info(this@YYSdk, it)
                } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            }
        }
    }

    /**
     * Stores the bytes under appId, which getLbsIp reads back with the same id.
     */
    fun cacheLbsIp(appId: Int, bs: ByteArray?) {
        mApi?.let {
            try {
                it.putAppKey(appId, bs)
            } catch (e: Exception) {
                e.message?.let {
                    UdbAuthCallback.info(this@YYSdk, it)
                } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            }
        }
    }

    /**
     * Returns the session key written by cacheDynDefLbs; an empty array stands for a missing
     * context or a thrown exception.
     */
    fun getCliConfig(): ByteArray? {
        val api = mApi ?: return "".toByteArray()
        return try {
            api.sessionKey
        } catch (e: Exception) {
            e.message?.let {
                UdbAuthCallback.info(this@YYSdk, it)
            } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            "".toByteArray()
        }
    }

    fun getDynDefLbs(): ByteArray? {
        val api = mApi ?: return "".toByteArray()
        return try {
            api.authToken
        } catch (e: Exception) {
            e.message?.let {
                UdbAuthCallback.info(this@YYSdk, it)
            } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            "".toByteArray()
        }
    }

    /**
     * Returns the key version, or 0 when there is no context or the call throws; unlike the other
     * getters it logs nothing.
     */
    fun getISPType() = mApi?.let {
        try {
            it.getKeyVersion()
        } catch (e: Exception) {
            0
        }
    } ?: 0

    fun getJoinExtraReportData(): ByteArray? {
        val api = mApi ?: return "".toByteArray()
        return try {
            api.getPublicKey()
        } catch (e: Exception) {
            e.message?.let {
                UdbAuthCallback.info(this@YYSdk, it)
            } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            "".toByteArray()
        }
    }

    fun getLbsIp(appId: Int): ByteArray? {
        val api = mApi ?: return "".toByteArray()
        return try {
            api.getAppKey(appId)
        } catch (e: Exception) {
            e.message?.let {
                UdbAuthCallback.info(this@YYSdk, it)
            } ?: UdbAuthCallback.info(this@YYSdk, "unknow exception")
            "".toByteArray()
        }
    }

    /**
     * 加载SDK库
     */
    fun init(libPath: ByteArray?,descendBroadcast: Boolean, isTestEnv: Boolean = false): Boolean {
        // Counts attempts; with kMaxTry 3 and three link failures the method logs three errors and
        // returns false.
        var i = 0
        while(i < kMaxTry) {
            i++
            try {
                // Loaded ahead of yysignalsdk so the runtime it may link against is already
                // present.
                NativeLibraryLoader.loadLibrary("c++_shared")
                NativeLibraryLoader.loadLibrary("yysignalsdk")
                UdbAuthCallback.info(this@YYSdk, "loadLibrary success!")

                val ret = InitSDK(libPath,descendBroadcast , isTestEnv)
                if (ret == 0) {
                    isInit = true
                } else {
                    UdbAuthCallback.info(this@YYSdk, "loadLibrary failed, ret=$ret")
                    isInit = false
                }

                // A nonzero InitSDK result returns false here without retrying; only
                // UnsatisfiedLinkError leads to another loop.
                return isInit
            } catch (e: UnsatisfiedLinkError) {
                UdbAuthCallback.error(this@YYSdk, "loadLibrary failed, ${e.message}")
            }
        }
        // Reached when every attempt hit a link error, or at once if kMaxTry is 0 or less.
        return false
    }

    /**
     * 初始化SDK
     */
    external fun InitSDK(libpath: ByteArray?, descendBroadcast: Boolean, isTestEnv: Boolean = false): Int

    /**
     * 业务更换了网络后，可以调用此方法
     */
    fun updateNetInfo() {
        UdbAuthCallback.info(this@YYSdk, "updateNetInfo")
        mApi?.let {
            try {
                // Clears the keys held in the context; an exception is logged with its toString
                // rather than only its message.
                it.clearKeys()
            } catch (e: Exception) {
                UdbAuthCallback.info(this@YYSdk, "updateNetInfo: exception:$e")
            }
        }
    }

    /**
     * 调试模式下onEvent不捕获异常
     */
    fun setDebugMode(mDebug: Boolean) {
        // Sets the companion flag, so the change applies to every YYSdk instance, not just this
        // one.
        YYSdk.mDebug = mDebug
    }

    fun onEvent(mType: Int, eType: Int, data: ByteArray) {
        mApi?.let {
            // In debug mode exceptions from the context reach the caller instead of being logged.
            if (mDebug) {
                it.putAppKeyVersioned(mType, eType, data)
            } else {
                try {
                    it.putAppKeyVersioned(mType, eType, data)
                } catch (e: Exception) {
                    // Logs the event ids and payload length before the message, so a failing event
                    // can be identified without dumping its bytes.
                    UdbAuthCallback.info(this@YYSdk, "YYSDK onEvent, exception, mType=$mType eType=$eType data.len=${data.size}")
                    e.message?.let {
                        UdbAuthCallback.info(this@YYSdk, "YYSDK onEvent:$it")
                    } ?: UdbAuthCallback.info(this@YYSdk, "YYSDK onEvent, unknow exception:$e")
                }
            }
        }
    }

    fun onLog(data: ByteArray?) {
        try {
            // Decodes with the platform default charset; a null array throws NullPointerException,
            // which is caught and printed.
            UdbAuthCallback.info(null, String(data!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Shared across instances and read on every onEvent call.
         */
        var mDebug = false

        /**
         * 单个接口调用最大尝试次数
         */
        var kMaxTry = 3

        /**
         * 获取sdk版本号
         */
        external fun getVersion(): ByteArray?

        /**
         * 注销SDK
         */
        @JvmStatic external fun DeInitSDK()

        /**
         * 得到连接方式
         */
        @JvmStatic external fun getLinkMode(): Int

        /**
         * 协议类型
         */
        @JvmStatic external fun getProtoType(): Int

        /**
         * 获取traceId
         */
        @JvmStatic external fun makeTraceId(): ByteArray?

        /**
         * 通用查询接口
         */
        @JvmStatic external fun queryInfo(mType: Int, qType: Int, sid: Long): ByteArray?

        /**
         * 通用请求接口
         */
        @JvmStatic external fun sendRequest(mType: Int, rType: Int, data: ByteArray?): Int

        /**
         * 查询一行记录
         */
        @JvmStatic external fun getRow(dbId: Int, tableId: Int, key: Int): ByteArray?

        /**
         * 查询所有行记录
         */
        @JvmStatic external fun getAllRows(dbId: Int, tableId: Int): ByteArray?
    }

}
