/*
 * Galvilio fetches one server-side config map for its bssCode over the host's protobuf channel,
 * then serves single keys from it as raw strings or as Gson-decoded objects. The configsState flow
 * is shared by all callers: the one whose compareAndSet moves it from null to Refreshing does the
 * fetch, while the others wait up to five seconds for a Success. A failed fetch puts the state
 * back to null so a later attempt can fetch again. Once Success is stored, every later call reuses
 * that map without asking the server again. Decoded values are memoized per key, and a successful
 * fetch is also copied to SharedPreferences.
 */
package com.yy.apptemplate.galvilio

import android.os.Build
import appcontext.AppContextHolder
import app.host.ServiceLocator
import app.log.DualLogFacade
import app.range.RomInfo
import app.stats.KeyValueStore
import com.google.gson.Gson
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.login.hasLatestLogin
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.live.streambase.services.core.Int64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import signalapi.SignalService
import tv.athena.util.NetworkUtils

class Galvilio(
    private val bssCode: String
) : KeyValueStore {

    companion object {
        private const val TAG = "Galvilio"
    }

    private val gson = Gson()
    /**
     * Holds decoded values per key and is shared by getCached and loadValue; entries are never
     * removed, so a value decoded once stays for the life of the instance.
     */
    private val cache = ConcurrentHashMap<String, Any>()
    /**
     * null means no fetch is running or has succeeded; Refreshing means one coroutine is fetching;
     * Success is final, because nothing here moves it back to null.
     */
    private val configsState = MutableStateFlow<ConfigState?>(null)

    sealed interface ConfigState {

        object Refreshing : ConfigState {
            override fun toString() = "Refreshing"
        }

        class Success(
            val configs: Map<String, String>?,
        ) : ConfigState {
            override fun toString() = "Success(configs=$configs)"
        }

    }

    /**
     * 拉取配置前，先等待登录状态（yyvoicetool-launch 则为信令服务）就绪
     * 拉取配置
     */
    private suspend fun fetchConfigs(): Map<String, String>? {
        if (bssCode != "yyvoicetool-launch") {
            hasLatestLogin()
        } else {
            ServiceLocator.get(SignalService::class.java)
                .waitForChannel()
        }
        val request = MobConfigMessages.MobConfigRequestMsg().apply {
            this.bssCode = this@Galvilio.bssCode
            bssVersion = Int64(0)
            bssMode = "all"
            version = getAppVersion()
            client = "android"
            osVersion = Build.VERSION.RELEASE
            market = getAccountId()
            net = NetworkUtils.networkTypeName(getApplication())
            isp = NetworkUtils.networkOperatorName(getApplication())
            model = Build.MODEL
            extendInfo["brand"] = Build.BRAND
            extendInfo["osUiVersion"] = RomInfo.getOsUiVersion()
            extendInfo["bdCuid"] = WellatoSDK.getInstance().options.bdCuid
        }
        val result = PluginHostService.sendEntYYPb(request, MobConfigMessages.MobConfigResponseMsg::class.java)
            .also {
                DualLogFacade.info(TAG, "get config [$bssCode] result: $it")
            }
        // Null when the send gives nothing, the result is a failure, or the response has no
        // configs; getRawWithRetry treats any of these as a failed fetch.
        return result
            ?.getOrNull()
            ?.configs
    }

    /**
     * 没有协程在刷新，则请求，并把结果写入状态
     * 已有协程在刷新，则最多等待 5 秒拿它的结果
     * 得到结果，直接返回；最多尝试 retryTime 次
     */
    private suspend fun getRawWithRetry(
        key: String,
        retryTime: Int
    ): Map<String, String>? {
        repeat(retryTime) { times ->
            DualLogFacade.info(
                TAG,
                "getRaw start, bssCode=$bssCode, key=$key, attempts=$times, mRowConfigsState=${configsState.value}"
            )
            // Only the coroutine that wins this compare-and-set fetches; every other caller goes
            // to the waiting branch instead.
            if (configsState.compareAndSet(null, ConfigState.Refreshing)) {
                val configs = fetchConfigs()
                if (configs == null) {
                    DualLogFacade.error(
                        TAG,
                        "getRaw from server failed, bssCode=$bssCode,key=$key, configs is null"
                    )
                    // the next attempt fetches again instead of waiting for this failed refresh
                    configsState.compareAndSet(ConfigState.Refreshing, null)
                } else {
                    DualLogFacade.info(
                        TAG,
                        "getRaw from server success, bssCode=$bssCode,key=$key, configs=$configs"
                    )
                    configsState.compareAndSet(
                        ConfigState.Refreshing,
                        ConfigState.Success(configs)
                    )
                    // kept on the device too: the HTTP interceptors start from these saved values
                    getApplication().getSharedPreferences("galvilio_$bssCode", 0).edit()
                        .apply { configs.forEach { (k, v) -> putString(k, v) } }.apply()
                    return configs
                }
            } else {
                // first also waits while the state is null or Refreshing, so a failed fetch by
                // another coroutine ends in a timeout here. The next attempt can then win the
                // compare-and-set and fetch itself.
                val success = withTimeoutOrNull(5000) {
                    configsState.first { configs ->
                        configs is ConfigState.Success
                    }
                }
                if (success is ConfigState.Success) {
                    DualLogFacade.info(
                        TAG,
                        "getRaw from cache success, bssCode=$bssCode,key=$key, configs=$this"
                    )
                    // A Success with a null map moves on to the next attempt instead of returning.
                    val configs = success.configs ?: return@repeat
                    return configs
                } else {
                    DualLogFacade.error(
                        TAG,
                        "getRaw from cache failed, req server,bssCode=$bssCode,key=$key "
                    )
                }
            }
        }
        // If the state is still Refreshing when the attempts run out, it goes back to null so a
        // later caller can start a fetch. Example: with retryTime 3 and three failed fetches, each
        // failure already resets the state and the method returns null.
        configsState.compareAndSet(
            ConfigState.Refreshing, null
        )
        return null
    }

    /**
     * 只从内存读取，不发起请求
     */
    fun <T> getCached(
        key: String,
        clazz: Class<T>
    ): T? {
        // A memo hit skips configsState, so a cached value is returned even before any Success
        // exists.
        val any = cache[key]
        if (any != null) {
            return any as? T
        }
        return when (val it = configsState.value) {
            is ConfigState.Success -> {
                val e = it.configs?.get(key) ?: return null
                try {
                    // A parse error or a null result caches nothing, so the same string is parsed
                    // again on the next call.
                    gson.fromJson(e, clazz)
                        ?.also { newValue ->
                            cache[key] = newValue!!
                        }
                } catch (e: Throwable) {
                    null
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * 等待拿配置
     * 拿配置先判断是否有人在拿配置，有则等待其拿到手的配置
     */
    override suspend fun loadString(key: String): String? {
        // Three attempts; if every attempt waits on another fetch, a caller can suspend for about
        // 15 seconds before getting null.
        val config: Map<String, String>? = getRawWithRetry(key, 3)
        return config?.get(key)
    }

    /**
     * Checks the same memo as getCached. On a miss it may suspend for a fetch, caches only
     * non-null decoded values, and turns any parse error into null.
     */
    override suspend fun <T> loadValue(key: String, clazz: Class<T>): T? {
        val cached = cache[key]
        if (cached != null) {
            return cached as? T
        }
        val lastConfig = loadString(key)
        if (lastConfig == null) {
            return null
        }
        return try {
            val value = gson.fromJson(lastConfig, clazz)
            if (value != null) {
                cache[key] = value
            }
            value
        } catch (e: Throwable) {
            null
        }
    }

    private fun getAppVersion() = PluginHostService.getPluginVersion()

    private fun getApplication() = AppContextHolder.getApplication()

    private fun getAccountId() = HostInjects.injects.versionInfo.platformName()
}
