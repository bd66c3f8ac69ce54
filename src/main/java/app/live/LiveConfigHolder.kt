/*
 * Holds process-wide live configuration state in a singleton. The current config falls back to the
 * publisher's default-quality config, and a separate normal config is stored alongside it. Only
 * updateLiveConfig notifies listeners. setPublisher also overwrites the current config with the
 * publisher default, without notifying anyone. Before any publisher is set, getCurrentLiveConfig
 * can only return what updateLiveConfig stored.
 */
package app.live

import java.util.HashSet
import tv.athena.live.api.Releasable
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * 持有当前直播配置和普通直播配置，并在配置更新时通知监听者
 */
object LiveConfigHolder : Releasable {
    private const val tag = "LiveConfigHolder"
    private var normalLiveConfig: LiveConfig? = null
    private var liveConfig: LiveConfig? = null
    private var publisher: IPublisher? = null
    /**
     * Being a HashSet, this ignores a second add of an equal listener, and notification order is
     * unspecified.
     */
    private val listeners: HashSet<LiveConfigChangeListener> = HashSet()

    fun addListener(listener: LiveConfigChangeListener) {
        listeners.add(listener)
    }

    fun getCurrentLiveConfig(): LiveConfig? {
        // The publisher default is fetched on every call, even when liveConfig is non-null and the
        // default goes unused.
        val defaultLiveConfig = publisher?.getLiveConfigDefaultQuality()
        LiveLog.i(
            tag,
            "getCurrentLiveConfig, mLiveConfig = ${liveConfig}, " +
                    "mPublisher = ${publisher} " +
                    "defaultLiveConfig = $defaultLiveConfig"
        )
        // Example: after setPublisher(p) and then updateLiveConfig(null), this returns p's
        // default-quality config, while listeners were told null.
        return liveConfig ?: defaultLiveConfig
    }

    fun getNormalLiveConfig(): LiveConfig? {
        LiveLog.i(tag, "getNormalLiveConfig : $normalLiveConfig")
        return normalLiveConfig
    }

    fun setPublisher(iPublisher: IPublisher) {
        publisher = iPublisher
        liveConfig = iPublisher.getLiveConfigDefaultQuality()
    }

    fun removeListener(listener: LiveConfigChangeListener) {
        listeners.remove(listener)
    }

    fun updateLiveConfig(config: LiveConfig?) {
        LiveLog.i(tag, "updateLiveConfig liveConfig = $config")
        liveConfig = config
        listeners.forEach { it.onLiveConfigUpdate(liveConfig) }
    }

    fun updateNormalLiveConfig(config: LiveConfig?) {
        LiveLog.i(tag, "updateNormalLiveConfig : $config")
        normalLiveConfig = config
    }

    override fun release() {
        normalLiveConfig = null
        // Listeners and publisher stay registered. The current config returns to the publisher
        // default, or to null if no publisher was set, and no listener is notified.
        liveConfig = publisher?.getLiveConfigDefaultQuality()
    }
}
