/*
 * Registers, through @ServiceRegister, as the IAthLivePlayerEngine implementation. setLogCallback
 * replaces the Logger2 delegate, which every log call here goes through. deInitialize clears the
 * shared BridgeHolder.bridge. createPlayer and getPlayer return null and getVersion returns an
 * empty string. Both hardware-decode checks answer true whatever the device.
 */
package tv.athena.live.player.vodplayer

import android.content.Context
import android.os.Looper
import androidx.annotation.Keep
import app.support.BridgeHolder
import app.support.Logger2
import tv.athena.annotation.ServiceRegister
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthPlayerLog
import tv.athena.live.player.IBridge
import tv.athena.live.player.bean.P2pLiveDataSourceParam

@Keep
@ServiceRegister(serviceInterface = IAthLivePlayerEngine::class)
class VodPlayerEngineImpl : IAthLivePlayerEngine {

    companion object {
        private const val TAG = "VodPlayerEngineImpl"
    }

    /**
     * Not assigned anywhere in this class, so getApplicationContext returns null.
     */
    private var mContext: Context? = null
    /**
     * Starts true. The initialize parameter of the same name shadows it, so unInit calls
     * VodP2pInitializer.release.
     */
    private var useP2p = true

    override fun init() {
        Logger2.debug(TAG, "===init===")

    }

    override fun unInit() {
        Logger2.debug(TAG, "===unInit===")
        if (useP2p) {
            VodP2pInitializer.release()
        }
    }

    override fun getApplicationContext(): Context? {
        return mContext
    }

    override fun getVersion(): String? {
        return ""
    }

    override fun setVodConfigs(configs: HashMap<String, String>?) {

    }

    /**
     * Inside this method useP2p and context refer to the parameters, not the fields.
     */
    override fun initialize(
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
    ) {

    }

    override fun initMediaDownloader() {

    }

    /**
     * Reported without probing the device's codecs.
     */
    override fun isSupportH264HwDecode(): Boolean = true

    override fun isSupportH265HwDecode(): Boolean = true

    override fun setLogCallback(log: IAthPlayerLog?) {
        Logger2.setDelegate(log)
    }

    /**
     * After this, reads of BridgeHolder.bridge get null until something assigns it again.
     */
    override fun deInitialize() {
        // 清除IBridge
        BridgeHolder.bridge = null
    }

    override fun destroyPlayer(
        player: IAthLiveMediaPlayer,
        uuid: String,
        isClearComponent: Boolean,
    ) {

    }

    override fun startPlayerEngine(uid: String) {
    }

    override fun stopPlayerEngine() {

    }

    override fun createPlayer(
        uuid: String,
        setRenderViewType: Int,
        tag: String?,
    ): IAthLiveMediaPlayer? {
        // Logs the request, then returns null for every uuid, so callers must cope with no player.
        Logger2.info(TAG, "createPlayer: $uuid, $setRenderViewType, $tag")
        return null
    }

    override fun getPlayer(uuid: String): IAthLiveMediaPlayer? {
        return null
    }

    override fun startDownloadMedia(url: String, deleteCacheDir: Boolean) {

    }

    override fun startDownloadMedia(p2pParam: P2pLiveDataSourceParam) {

    }

    override fun stopDownloadMedia() {

    }
}
