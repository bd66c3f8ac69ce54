/*
 * Holds process-wide FastNet settings in one singleton. preInit stores the context and GSLB flags.
 * The host sets drive getPriority, and the init config goes to and from PrefsHolder as JSON under
 * the single key "FNInitConf". Only the GSLB black and white lists sit behind the read-write lock:
 * updateGslbBlackWhiteList replaces both under the write lock, and the lookups read them under the
 * read lock.
 */
package com.yy.fastnet.netstack

import android.content.Context
import android.util.Log
import com.yy.fastnet.FastNet
import com.yy.fastnet.persist.FNConfig
import com.yy.fastnet.util.GsonUtils
import com.yy.gslbsdk.HttpDnsService
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import prefs.PrefsHolder

/**
 *FastNet Sdk相关的全局环境变量
 */
object EnvVar {

    private const val TAG = "FastNet-EvnVar"

    var applicationContext: Context? = null
        private set

    private var gslbAccount: String? = null

    var enableGslb: Boolean = false
    var supportIPV6 = false

    var initConfig: FastNet.Config? = null
    var isRequestPriorityEnable: Boolean = false
    var retryCount: Int = 2
    var highPriorityHosts: HashSet<String> = hashSetOf("")
    var lowPriorityHosts: HashSet<String> = hashSetOf("")
    var acceptableHostList: HashSet<String> = hashSetOf("")

    /**
     * Many lookups may read the lists at once, while replacement and reset take the exclusive
     * write lock, so a lookup never sees a half-rebuilt list.
     */
    private val rwLock = ReentrantReadWriteLock()
    private val rLock = rwLock.readLock()
    private val wLock = rwLock.writeLock()

    private val mGslbBlackList = ArrayList<String>()
    private val mGslbWhiteList = ArrayList<String>()

    fun preInit(applicationContext: Context, enableGslb: Boolean, gslbAccount: String, supportIPV6: Boolean) {
        this.applicationContext = applicationContext
        this.enableGslb = enableGslb
        this.gslbAccount = gslbAccount
        this.supportIPV6 = supportIPV6
    }

    val httpDnsService: HttpDnsService?
        get() = HttpDnsService.getService()

    /**
     * Clears only the context, the account and the two lists; enableGslb, supportIPV6, retryCount
     * and the host sets keep their values.
     */
    fun reset() {
        wLock.withLock {
            applicationContext = null
            gslbAccount = null
            mGslbBlackList.clear()
            mGslbWhiteList.clear()
        }
    }

    /**
     * Any exception from reading or parsing is logged and turned into null, so callers only need a
     * null check.
     */
    fun getConfFromCache(): FNConfig.InitConfItem? {
        return try {
            val confJson =
                PrefsHolder.getInstance()?.getString("FNInitConf") ?: ""
            GsonUtils.fromJson(confJson, FNConfig.InitConfItem::class.java)
        } catch (e: Throwable) {
            Log.e(TAG, "getConfFromCache: ", e)
            null
        }
    }

    // 4: high, 3: medium, 2: low
    fun getPriority(host: String): Int {
        // The high set is checked first, so a host in both sets gets 4, and a host in neither set
        // gets 3.
        return when {
            highPriorityHosts.contains(host) -> 4
            lowPriorityHosts.contains(host) -> 2
            else -> 3
        }
    }

    fun inBlackList(host: String): Boolean {
        rLock.withLock {
            for (regex in mGslbBlackList) {
                // Matches when a stored entry contains the host as plain text, e.g. entry
                // "api.example.com" matches host "example.com"; entries are not compiled as
                // patterns.
                if (regex.contains(host)) {
                    return true
                }
            }
        }
        // Returning from inside withLock still releases the read lock, because withLock unlocks in
        // a finally block.
        return false
    }

    fun inWhiteList(host: String): Boolean {
        rLock.withLock {
            for (regex in mGslbWhiteList) {
                // Here the host must contain the entry, so entry "example.com" matches host
                // "api.example.com".
                if (host.contains(regex)) {
                    return true
                }
            }
        }
        return false
    }

    fun saveConfToCache(conf: FNConfig.InitConfItem) {
        try {
            // A null JSON result is stored as an empty string, and exceptions are logged and
            // swallowed, so a caching failure never reaches the caller.
            val confJson = GsonUtils.toJson(conf) ?: ""
            PrefsHolder.getInstance()?.putString("FNInitConf", confJson)
        } catch (e: Throwable) {
            Log.e(TAG, "saveConfToCache: ", e)
        }
    }

    fun updateGslbBlackWhiteList(gslbBlackList: List<String?>?, gslbWhiteList: List<String?>?) {
        wLock.withLock {
            // Each list is cleared before it is refilled, so a null argument leaves that list
            // empty, and null entries are skipped.
            mGslbBlackList.clear()
            if (gslbBlackList != null) {
                for (blackHost in gslbBlackList) {
                    blackHost?.let { mGslbBlackList.add(it) }
                }
            }

            mGslbWhiteList.clear()
            if (gslbWhiteList != null) {
                for (whileHost in gslbWhiteList) {
                    whileHost?.let { mGslbWhiteList.add(it) }
                }
            }
        }
    }

}
