/*
 * Holds a single shared list of live configs, set through setLiveConfigs (which returns the store,
 * so calls can be chained) and read either as video qualities or by gear.
 */
package tv.athena.live.stream

import tv.athena.live.api.entity.VideoQuality
import tv.athena.live.streamanagerchor.bean.LiveConfig

object LiveConfigStore {

    /**
     * Null until set; both readers then return null.
     */
    private var liveConfigs: List<LiveConfig>? = null

    /**
     * Keeps the list order; the default flag is true only when isDefault equals 1.
     */
    fun toVideoQualities(): List<VideoQuality>? {
        return liveConfigs?.let { configs ->
            mutableListOf<VideoQuality>().apply {
                configs.forEach {
                    add(
                        VideoQuality(
                            it.gear,
                            it.name,
                            it.isDefault == 1
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the first config whose gear matches, or null.
     */
    fun findByGear(gear: Int): LiveConfig? {
        return liveConfigs?.find { gear == it.gear }
    }

    fun setLiveConfigs(configs: List<LiveConfig>?): LiveConfigStore {
        liveConfigs = configs
        return this
    }
}
