package tv.athena.live.player

import android.content.Context
import android.os.Looper
import tv.athena.live.player.bean.P2pLiveDataSourceParam

/**
 * The CDN player engine as a service: initialises the player SDK and creates, finds and destroys
 * its players (VodPlayerEngineImpl).
 */
interface IAthLivePlayerEngine {
    fun init()

    fun unInit()

    fun getApplicationContext(): Context?

    fun getVersion(): String?

    fun setVodConfigs(configs: HashMap<String, String>?)

    fun initialize(
        context: Context,
        appId: String,
        channelVersion: Long,
        appVersionCode: Int,
        appVersionName: String?,
        looper: Looper?,
        useP2p: Boolean,
        vodVersion: String,
        configs: HashMap<String, String>?,
        bridge: IBridge?,
    )

    fun initMediaDownloader()

    fun isSupportH264HwDecode(): Boolean

    fun isSupportH265HwDecode(): Boolean

    fun setLogCallback(log: IAthPlayerLog?)

    fun deInitialize()

    fun destroyPlayer(player: IAthLiveMediaPlayer, uuid: String, isClearComponent: Boolean)

    fun startPlayerEngine(uid: String)

    fun stopPlayerEngine()

    fun createPlayer(uuid: String, setRenderViewType: Int, tag: String?): IAthLiveMediaPlayer?

    fun getPlayer(uuid: String): IAthLiveMediaPlayer?

    fun startDownloadMedia(url: String, deleteCacheDir: Boolean)

    fun startDownloadMedia(p2pParam: P2pLiveDataSourceParam)

    fun stopDownloadMedia()
}
