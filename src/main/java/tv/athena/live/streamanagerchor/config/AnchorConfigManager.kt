/*
 * Keeps live configurations per app id in one map guarded by a lock on that map. The map is seeded
 * on first use with two built-in configs parsed from DefaultConfigs under negative keys.
 * fetchConfig either queries the server through ServiceManager or reads a per-app cache file on an
 * AsyncTask. A network result is stored under the current app id, reported to the registered
 * callback and written back to that cache, and a network failure drops to the cache read.
 * getBusinessConfig and getLiveConfigs then resolve the current app id's entry, falling back to a
 * built-in one, while hasRefreshed lets setAnchorConfigCallback report keys at once when no
 * refresh has yet been reported.
 */
package tv.athena.live.streamanagerchor.config

import android.os.AsyncTask
import android.util.Log

import com.google.gson.JsonParser

import org.json.JSONArray

import app.live.log.Logger2
import app.stream.report.WellatoReporter
import streamdata.AnchorConfigStatus

import tv.athena.live.streamanagerchor.AnchorLog
import tv.athena.live.streamanagerchor.api.IAnchorConfigCallback
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.service.OpGetAnchorMeta
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.services.GetMediaMetaOperation
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import tv.athena.live.streambase.utils.FileStore
import tv.athena.live.streambase.utils.JsonUtils

/**
 * 负责存储拉取的配置文件信息
 */
internal enum class AnchorConfigManager {
    /**
     * As an enum singleton, the init block runs once when INSTANCE is first touched, so the
     * built-in configs are parsed before any fetch can run.
     */
    INSTANCE;

    /**
     * Maps app id to its configs, with defaultKey and fallbackKey holding the built-ins; writes
     * lock on this map because network callbacks, AsyncTask results and callers can reach it from
     * different threads.
     */
    private val businessConfigs: HashMap<Int, BusinessLiveConfigs>

    /**
     * Key of the entry parsed from defaultConfigJson, served when the current app id has no entry
     * and the app key prefix does not select the fallback.
     */
    private val defaultKey = -1

    /**
     * Key of the entry parsed from fallbackConfigJson, chosen in getBusinessConfig only for one
     * specific app key prefix.
     */
    private val fallbackKey = -2

    // 读本地缓存的AsyncTask
    private var readConfigTask: AsyncTask<Void, Void, BusinessLiveConfigs>? = null

    // 是否已经回调过配置信息
    private var hasRefreshed = false

    /**
     * Receives the current key list after each refresh; it may be registered before or after
     * configs arrive.
     */
    private var callback: IAnchorConfigCallback? = null

    var liveId: String = ""
        set(value) {
            AnchorLog.logger.info(TAG, "setLiveId $value")
            field = value
        }

    var audioConfigThd = false
        set(value) {
            AnchorLog.logger.info(TAG, "live step== setAudioConfigThd $value")
            field = value
        }

    private var businessConfig: BusinessLiveConfigs? = null

    /**
     * Holds the last save task started by the network path.
     */
    private var saveConfigTask: AsyncTask<Void, Void, Void>? = null

    init {
        businessConfigs = HashMap()

        // parseDefaultConfig returns null on malformed JSON, so a built-in may be absent, and the
        // null checks below keep nulls out of the map.
        val defaultLiveConfig = parseDefaultConfig(DefaultConfigs.defaultConfigJson)
        val fallbackLiveConfig = parseDefaultConfig(DefaultConfigs.fallbackConfigJson)

        synchronized(businessConfigs) {
            if (defaultLiveConfig != null) {
                businessConfigs[defaultKey] = defaultLiveConfig
            }
            if (fallbackLiveConfig != null) {
                businessConfigs[fallbackKey] = fallbackLiveConfig
            }

            AnchorLog.logger.info("AnchorConfigManager", "${Thread.currentThread().name} init $businessConfigs")
        }
    }

    /**
     * 读取本地缓存的配置文件
     */
    private fun fetchDefaultConfig(appId: Int) {
        AnchorLog.logger.info(TAG, "live step== fetchDefaultLiveConfig called appId = $appId")
        // Starts ReadConfigTask, whose onPostExecute merges the cached result on the main thread.
        readConfigTask = ReadConfigTask(appId).apply { execute() }
    }

    /**
     * 拉取服务端的配置
     */
    private fun fetchNetLiveConfig() {
        AnchorLog.logger.info(TAG, "fetchNetLiveConfig called")

        val currentUid = WellatoReporter.uid
        // The request is made with the reporter's uid and channel id "0".
        val channelId = Channel("0")

        // The first lambda receives the server's config map and live-type map on success, and the
        // second is a failure path that reads the local cache instead.
        val onGetMediaMetaOperation: GetMediaMetaOperation = GetMediaMetaOperation(currentUid, channelId, OpGetAnchorMeta.ForLiveConfigThd { configs, liveTypeMap ->
            AnchorLog.logger.info(TAG, "live step== fetchNetLiveConfig configMap:$configs, liveTypeMap:$liveTypeMap, current thread:" + Thread.currentThread())

            val businessLiveConfig = BusinessLiveConfigs(configs, liveTypeMap)


            // Reset before storing, so hasRefreshed ends true only if a callback was actually told
            // about this result.
            hasRefreshed = false
            val appId = Env.getInstance().appInfo.appId
            synchronized(businessConfigs) {
                // Replaces any cached or earlier entry for this app id, so for app id 100 the
                // reported key list holds -1, -2 and 100, in map order, when both built-ins
                // parsed.
                businessConfigs[appId] = businessLiveConfig

                callback?.run {
                    val keyList = businessConfigs.keys.toList()
                    onFinishRefresh(AnchorConfigStatus(keyList))
                    hasRefreshed = true
                }

                // Persists this result in the background so a later fetchConfig(true) or a network
                // failure can read it back through ReadConfigTask.
                saveConfigTask = SaveConfigTask(businessLiveConfig, appId).apply {
                    execute()
                }
            }
        }, {
            //异常兜底
            AnchorLog.logger.info(TAG, "fetchNetLiveConfig Failure so fetchDefaultLiveConfig")
            fetchDefaultConfig(Env.getInstance().appInfo.appId)
        })

        // The wrapper's onFailure also falls back to the local cache, alongside the operation's
        // own failure lambda.
        ServiceManager.getInstance()
            .executeOperation(onGetMediaMetaOperation,
                object : LaunchCompletionWrapper<StreamAnchor2CThunder.GetStreamConfigResp>() {
                    override fun getMessageClass(): Class<StreamAnchor2CThunder.GetStreamConfigResp> {
                        return StreamAnchor2CThunder.GetStreamConfigResp::class.java
                    }

                    override fun onFailure(failure: LaunchFailure?, errMsg: String?) {
                        super.onFailure(failure, errMsg)

                        val appId = Env.getInstance().appInfo.appId
                        fetchDefaultConfig(appId)
                    }
                }, RetryPolicy()
            )
    }

    /**
     * Builds configs from JSON shaped like DefaultConfigs: livetype_map maps numeric string keys
     * to type names, and live_config maps each type name to an array of entries. It returns null
     * for null input or any error, such as a missing section or a non-numeric livetype key,
     * because the whole body shares one try.
     */
    private fun parseDefaultConfig(dataJson: String?): BusinessLiveConfigs? {
        var configs: BusinessLiveConfigs? = null
        if (dataJson != null) {
            try {
                val configMap = HashMap<String, List<LiveConfig>?>()
                val livetypeMap = HashMap<Int, String?>()

                val jsonObject = JsonParser().parse(dataJson).asJsonObject

                val livetypeMapElement = jsonObject.getAsJsonObject("livetype_map")

                livetypeMapElement.keySet().forEach {
                    val type = livetypeMapElement[it].asString
                    // Integer.valueOf throws on a non-numeric key, which aborts the whole parse
                    // and yields null.
                    val key = Integer.valueOf(it)
                    livetypeMap[key] = type
                }

                val liveConfigElement = jsonObject.getAsJsonObject("live_config")

                liveConfigElement.keySet().forEach {
                    // Each array is turned back into a string so parseLiveConfigs can read it with
                    // org.json.
                    val liveConfigStr = liveConfigElement.getAsJsonArray(it).toString()
                    val liveConfigs = parseLiveConfigs(liveConfigStr)
                    configMap[it] = liveConfigs
                }

                configs = BusinessLiveConfigs(configMap, livetypeMap)

                AnchorLog.logger.info(TAG, "handleDefaultConfig $configs")
            } catch (e: Exception) {
                AnchorLog.logger.debug(TAG, "handleDefaultConfig process error ${Log.getStackTraceString(e)}")
            }
        }
        return configs
    }

    /**
     * 解析直播配置数组
     */
    private fun parseLiveConfigs(dataJson: String): MutableList<LiveConfig> {
        // Returns whatever was parsed before an error: a bad element stops the loop but earlier
        // entries stay, and an empty array gives an empty list.
        val tmpList = mutableListOf<LiveConfig>()
        try {
            val defaultConfigsJson = JSONArray(dataJson)
            val arrSize = defaultConfigsJson.length()
            for (index in 0 until arrSize) {
                val jsonObj = defaultConfigsJson.getJSONObject(index)
                // optInt gives 0 for an absent or non-numeric field, so an entry without frameRate
                // gets frame rate 0.
                var liveConfig = LiveConfig(
                    jsonObj.optInt("key"),
                    jsonObj.optInt("isDefault"),
                    jsonObj.optInt("width"),
                    jsonObj.optInt("height"),
                    jsonObj.optInt("codeRate"),
                    jsonObj.optInt("currate"),
                    jsonObj.optInt("frameRate"),
                    jsonObj.optInt("maxrate"),
                    jsonObj.optInt("thunder_pubmode"),
                    jsonObj.optInt("thunder_playtype"),
                    jsonObj.optInt("gear"),
                    jsonObj.optString("name")
                )
                // Optional extras are set only when present, so an absent field is not stored as
                // 0.
                jsonObj.run {
                    if (has("minUsers")) {
                        liveConfig.setExtend("minUsers", optInt("minUsers"))
                    }
                    if (has("maxUsers")) {
                        liveConfig.setExtend("maxUsers", optInt("maxUsers"))
                    }
                    if (has("beautyLevel")) {
                        liveConfig.setExtend("beautyLevel", optInt("beautyLevel"))
                    }
                }
                tmpList.add(liveConfig)
            }
        } catch (e: Exception) {
            AnchorLog.logger.debug(TAG, "parseLiveConfigs " + e.stackTrace)
        } catch (t: Throwable) {
        }
        return tmpList
    }

    /**
     * @param fromLocalCache 参数为true, 表示从本地缓存中获取。为false，则从网络中获取
     */
    fun fetchConfig(fromLocalCache: Boolean) {
        AnchorLog.logger.info(TAG, "live step== fetchConfig from net: $fromLocalCache")

        // true reads only the per-app cache file, while false queries the server, which itself
        // falls back to the cache on failure.
        if (fromLocalCache) {
            val appId = Env.getInstance().appInfo.appId
            fetchDefaultConfig(appId)
        } else {
            Logger2.info(TAG, "live step== fetchConfig from net")
            // 拉取业务静态配置参数
            fetchNetLiveConfig()
        }
    }

    fun getBusinessConfig(): BusinessLiveConfigs? {
        synchronized(businessConfigs){

            // The map is empty only if both built-ins failed to parse and nothing was fetched or
            // read, and then null is returned.
            if(businessConfigs.size == 0){
                AnchorLog.logger.debug(TAG, "getBusinessConfig but data.size == 0")
                return null
            }

            val appId = Env.getInstance().appInfo.appId
            if (!businessConfigs.containsKey(appId)) {
                AnchorLog.logger.debug(TAG, " getBusinessConfig but not containKey appId = $appId")
                val appKeyConfig = Env.getInstance().getAppKeyConfig()
                // With no entry for the current app id, one specific key prefix gets the
                // fallbackKey built-in and every other app, including a null appKeyConfig, gets
                // defaultKey; either may be null if its JSON failed to parse.
                val config: BusinessLiveConfigs? = if (appKeyConfig?.keyPrefix == "mob_baidugame_") {
                    businessConfigs[fallbackKey]
                } else {
                    businessConfigs[defaultKey]
                }

                AnchorLog.logger.info(TAG, "getBusinessConfig should use defaultConfig $config")

                return config
            }

            val config = businessConfigs[appId]

            AnchorLog.logger.info(TAG, "getBusinessConfig data =${businessConfigs.hashCode()}, appId = $appId")
            AnchorLog.logger.info(TAG, "getBusinessConfig configs = $config")

            return businessConfigs[appId]
        }
    }

    // 获取用户配置, liveTypeMap 中 key 0 对应的配置名 (如 "single") 用于查找 configs 中的参数配置
    fun getLiveConfigs(): List<LiveConfig>? {
        // For example, with only the default built-in the type-0 name is single, so the result is
        // its one 544x960 entry at codeRate 1300 and 15 fps.
        val config = getBusinessConfig()

        config?.run {
            var listOfLiveConfig: List<LiveConfig>? = null

            if (liveTypeMap != null) {
                // Without a type-0 entry there is no lookup name, so null is returned rather than
                // another type.
                if (!liveTypeMap!!.containsKey(0)) {
                    AnchorLog.logger.debug(TAG, "live step== @Error getLiveConfigs but liveTypeMap does not container key == 0")
                    return null
                }

                val singleStr = liveTypeMap?.get(0) ?: ""

                AnchorLog.logger.info(TAG, "getLiveConfig and singleStr == $singleStr")

                if (configs != null) {
                    if (configs!!.containsKey(singleStr)) {
                        listOfLiveConfig = configs?.get(singleStr)
                        AnchorLog.logger.info(TAG, "live step== getLiveConfig $listOfLiveConfig")
                    } else {
                        AnchorLog.logger.debug(TAG, "live step== @Error configs doesn't has key $singleStr")
                    }
                    // Null, not an empty list, when the type name is absent from configs.
                    return listOfLiveConfig
                }
            }

            AnchorLog.logger.debug(TAG, "live step== @Error getLiveConfigs but businessConfig's liveType == null")
            return null
        }

        AnchorLog.logger.debug(TAG, "live step== @Error getLiveConfigs but businessConfig == null")
        return null
    }

    fun setAnchorConfigCallback(anchorConfigCallback: IAnchorConfigCallback?) {
        AnchorLog.logger.info(TAG, "setAnchorConfigCallback $anchorConfigCallback")

        callback = anchorConfigCallback

        // 尚未回调过时, 立即回调当前已有配置的 key
        if (!hasRefreshed) {
            // Before any refresh the keys are just the built-ins that parsed, such as -1 and -2; a
            // callback set after a reported refresh hears nothing until the next one.
            val keyList = businessConfigs.keys.toList()
            callback?.onFinishRefresh(AnchorConfigStatus( keyList))
        }
    }

    /**
     * Writes the configs as JSON to a file named CACHE_KEY_PREFIX plus app id, such as
     * liveConfigThd100 for app 100, and skips null or empty configs so an empty result does not
     * overwrite a cached one.
     */
    inner class SaveConfigTask(private val businessConfig: BusinessLiveConfigs?, private val appId: Int) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                businessConfig?.run {
                    if (configs?.isNotEmpty() == true) {
                        val dataJson = JsonUtils.toJson(this)
                        FileStore.writeFile(dataJson, Env.getInstance().context, "$CACHE_KEY_PREFIX$appId", 0)

                        AnchorLog.logger.info(
                            TAG,
                            "live step== SaveLiveConfigTask [appId: $appId] \n [businessConfig : $businessConfig] \n [threadName:  ${Thread.currentThread().name} ]"
                        )
                    }
                }
            } catch (e: Exception) {
                AnchorLog.logger.debug(TAG, "live step== @Error SaveLiveConfigTask ${Log.getStackTraceString(e)}")
            }

            return null
        }
    }

    /**
     * Reads and deserialises the cache file in the background, then merges the result on the main
     * thread in onPostExecute.
     */
    inner class ReadConfigTask(private val appId: Int) : AsyncTask<Void, Void, BusinessLiveConfigs>() {
        override fun doInBackground(vararg params: Void?): BusinessLiveConfigs? {
            // Any read or parse error yields null, which onPostExecute treats like a missing
            // cache.
            return try {
                val dataJson = FileStore.readFile(Env.getInstance().context, "$CACHE_KEY_PREFIX$appId")
                val configs = JsonUtils.parseJsonString(dataJson, BusinessLiveConfigs::class.java)

                AnchorLog.logger.info(TAG, "live step== ReadLiveConfigTask [appId : $appId] \n [configs + $configs ] \n [threadName : ${Thread.currentThread().name}" )

                return configs
            } catch (e: Exception) {
                AnchorLog.logger.debug(TAG, "ReadLiveConfigTask ${Log.getStackTraceString(e)}")
                null
            }
        }

        override fun onPostExecute(businessLiveConfig: BusinessLiveConfigs?) {
            super.onPostExecute(businessLiveConfig)

            // Reset so it becomes true only when a callback exists to be told.
            hasRefreshed = false

            if (businessLiveConfig != null) {

                Logger2.info(TAG, "live step== ReadLiveConfigTask onPostExecute appId = $appId, \n businessLiveConfig = $businessLiveConfig")
                synchronized(businessConfigs) {
                    // The cached entry overwrites whatever is stored for this app id, including a
                    // network result if one arrived first.
                    businessConfigs[appId] = businessLiveConfig

                    callback?.run {
                        hasRefreshed = true
                        val decryptKeyList = businessConfigs.keys.toList()
                        onFinishRefresh(AnchorConfigStatus(decryptKeyList))
                    }
                }
            } else {
                Logger2.info(TAG, "live step== don't cache appId = $appId businessLiveConfig should use default")
                // Even with no cache the callback fires with the current keys, so the listener
                // learns the refresh ended while getBusinessConfig serves a built-in.
                callback?.run {
                    hasRefreshed = true
                    val decryptKeyList = businessConfigs.keys.toList()
                    onFinishRefresh(AnchorConfigStatus(decryptKeyList))
                }
            }
        }
    }

    companion object {
        private const val TAG = "AnchorConfigManager"

        /**
         * Shared file-name prefix for the save and read tasks, with the app id appended.
         */
        private const val CACHE_KEY_PREFIX = "liveConfigThd"
    }
}
