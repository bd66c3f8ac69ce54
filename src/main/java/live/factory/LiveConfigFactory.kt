/*
 * Resolves one LiveConfig for a numeric live type from a BusinessLiveConfigs bundle given once to
 * create. findLiveConfig maps the type to a string key through liveTypeMap, looks that key up in
 * the configs map, and then picks one entry from the resulting list. An optional
 * LiveConfigSwitchCallback gets the first say. When the callback is absent or returns null, the
 * factory applies its own rules. A missing or empty input at any step is logged as an error and
 * yields null instead of throwing.
 */
package live.factory

import android.text.TextUtils
import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * configs may be null; this is only detected when findLiveConfig runs, not at construction.
 */
internal class LiveConfigFactory private constructor(private val configs: BusinessLiveConfigs?) {

    fun findLiveConfig(
        type: Int, liveConfigSwitchCallback: LiveConfigSwitchCallback?
    ): LiveConfig? {
        if (configs == null) {
            LiveLog.e(
                TAG, "switch LiveConfig error, origin BusinessLiveConfigs is null"
            )
            return null
        }

        val liveTypeMap: Map<Int, String?>? = configs.liveTypeMap
        if (liveTypeMap.isNullOrEmpty()) {
            LiveLog.e(
                TAG, "switch LiveConfig error, origin liveTypeMap is null or empty"
            )
            return null
        }

        val methodConfigs: Map<String, List<LiveConfig>?>? = configs.configs
        if (methodConfigs.isNullOrEmpty()) {
            LiveLog.e(
                TAG, "switch LiveConfig error, origin LiveConfigs is null or empty"
            )
            return null
        }

        // Example: if type 2 maps to "pk", the key is "pk". A type absent from the map gives null,
        // which the check below rejects just like an empty key.
        val key = liveTypeMap[type]
        LiveLog.i(
            TAG, "find called, type= $type, key = $key, liveConfigSwitchCallback = $liveConfigSwitchCallback"
        )
        if (TextUtils.isEmpty(key)) {
            LiveLog.e(
                TAG, "switch LiveConfig error, not found the key with type = $type"
            )
            return null
        }

        val originLiveConfigs = methodConfigs[key]

        LiveLog.i(
            TAG, "origin LiveConfig List = $originLiveConfigs"
        )

        if (originLiveConfigs.isNullOrEmpty()) {
            LiveLog.e(
                TAG, "switch LiveConfig error, not found the LiveConfigs with key = $key"
            )
            return null
        }

        // The callback receives the whole candidate list, and any non-null answer is used as is,
        // which skips the size and isDefault rules below.
        var defaultLiveConfig: LiveConfig? =
            if (liveConfigSwitchCallback != null) liveConfigSwitchCallback.getLiveConfig(
                originLiveConfigs
            ) else null

        LiveLog.i(
            TAG, "outside switched liveConfig = $defaultLiveConfig"
        )

        if (defaultLiveConfig == null) {
            if (originLiveConfigs.size == 1) {
                defaultLiveConfig = originLiveConfigs[0]
                LiveLog.i(
                    TAG, "inside switched, only one LiveConfig: $defaultLiveConfig"
                )
            } else if (originLiveConfigs.size > 1) {
                // An entry counts as default when isDefault equals 1. With entries whose isDefault
                // values are 0, 1, 0, the second one wins; with no entry at 1, the first entry is
                // taken.
                defaultLiveConfig = originLiveConfigs.firstOrNull {
                    it.isDefault == 1
                }
                LiveLog.w(
                    TAG, "inside switched, more than one LiveConfig, choose default LiveConfig: $defaultLiveConfig"
                )
                if (defaultLiveConfig == null) {
                    defaultLiveConfig = originLiveConfigs[0]
                    LiveLog.w(
                        TAG, "inside switched, more than one LiveConfig, no default LiveConfig, choose first LiveConfig: $defaultLiveConfig"
                    )
                }
            }
        }

        if (defaultLiveConfig == null) {
            LiveLog.e(
                TAG, "switch LiveConfig error, type = $type, key = $key"
            )
        }

        return defaultLiveConfig
    }

    companion object {

        private const val TAG: String = "LiveConfigFactory lsp== lsf=="

        /**
         * This is the only way to build the factory; the bundle is logged in full and kept for all
         * later findLiveConfig calls.
         */
        fun create(businessLiveConfigs: BusinessLiveConfigs?): LiveConfigFactory {
            LiveLog.i(TAG, "from called, all origin businessLiveConfigs = $businessLiveConfigs")
            return LiveConfigFactory(businessLiveConfigs)
        }
    }
}
