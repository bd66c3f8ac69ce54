package tv.athena.live.streambase.config.system

import app.live.log.Logger2
import config.HeartbeatConfig
import pcdn.config.PCdnConfig
import tv.athena.live.streambase.config.system.entity.AudioConfigEntity
import tv.athena.live.streambase.config.system.entity.CdnConfig
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the server's system and common configs (SystemConfigParser fills them from the meta query)
 * and tells the listeners when either changes. Until the server answers, the parser's defaults apply.
 */
object SystemConfigManager {
    private const val TAG = "SystemConfigManager"

    /** Told when the system parameters or the common config change. */
    fun interface SysUpdateCallBack {
        fun onSysConfigUpdate()
    }

    @Volatile
    private var cdnConfig = CdnConfig(30, 2, 800, 2, 2, 800, 4,
        PCdnConfig(false, 10, 20, 3, 800, 2, 10, 10, null))

    @Volatile
    private var streamQueryConfig = StreamQueryConfig(2, 800, 3)

    @Volatile
    private var heartbeatConfig = HeartbeatConfig(5, 30, 30)

    @Volatile
    private var intervalSeconds = 10

    @Volatile
    private var protoType = 0

    @Volatile
    private var p2pEnabled = false

    @Volatile
    private var videoViewType: String? = null

    @Volatile
    private var audioConfigEntity: AudioConfigEntity? = null

    private val systemListeners = CopyOnWriteArrayList<SysUpdateCallBack>()
    private val commonListeners = CopyOnWriteArrayList<SysUpdateCallBack>()

    fun updateSystemParamConfig(
        heartbeatConfig: HeartbeatConfig,
        wellatoAppKey: String,
        cdnConfig: CdnConfig,
        streamQueryConfig: StreamQueryConfig,
        smallPackageHttpQueryTime: Int,
        streamProtoTypeOver64k: Int
    ) {
        Logger2.info(TAG, "updateSystemParamConfig wellato:$wellatoAppKey, cdn:$cdnConfig, query:$streamQueryConfig, " +
                "interval:$smallPackageHttpQueryTime, protoType:$streamProtoTypeOver64k")
        this.heartbeatConfig = heartbeatConfig
        this.cdnConfig = cdnConfig
        this.streamQueryConfig = streamQueryConfig
        this.intervalSeconds = smallPackageHttpQueryTime
        this.protoType = streamProtoTypeOver64k
        for (listener in systemListeners) {
            listener.onSysConfigUpdate()
        }
    }

    fun updateCommonConfig(cdnp2p: Boolean, videoView: String?, audioConfig: AudioConfigEntity?) {
        Logger2.info(TAG, "updateCommonConfig cdnp2p:$cdnp2p, videoView:$videoView, audio:$audioConfig")
        this.p2pEnabled = cdnp2p
        this.videoViewType = videoView
        this.audioConfigEntity = audioConfig
        for (listener in commonListeners) {
            listener.onSysConfigUpdate()
        }
    }

    fun addSystemConfigUpdateListener(listener: SysUpdateCallBack) {
        systemListeners.addIfAbsent(listener)
    }

    fun addCommonConfigUpdateListener(listener: SysUpdateCallBack) {
        commonListeners.addIfAbsent(listener)
    }

    /** The CDN play and line-query settings (play report period, query timeouts and tries, PCDN). */
    fun getSystemConfig(): CdnConfig = cdnConfig

    fun getStreamQueryConfig(): StreamQueryConfig = streamQueryConfig

    fun getHeartbeatConfig(): HeartbeatConfig = heartbeatConfig

    /** Seconds between two HTTP stream queries. */
    fun getIntervalSeconds(): Int = intervalSeconds

    /** 1: the stream protocol goes over the 64k service type. */
    fun getProtoType(): Int = protoType

    fun isP2pEnabled(): Boolean = p2pEnabled

    fun getVideoViewType(): String? = videoViewType

    fun getAudioConfigEntity(): AudioConfigEntity? = audioConfigEntity
}
