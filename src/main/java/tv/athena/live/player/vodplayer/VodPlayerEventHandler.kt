/*
 * Receives player events for one VodPlayerProxy and logs them under a tag built from that proxy.
 * Construction registers the handler as a statistics callback when ServiceLocator finds the
 * service. setPlayerProxy builds the VodPlayerStatusHolder and supplies the log-tag prefix, so it
 * should come before other calls. Playback, buffering and statistics callbacks take no action.
 */
package tv.athena.live.player.vodplayer

import android.view.View
import app.host.ServiceLocator
import app.support.Logger2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.PlayerEventAdapter
import tv.athena.live.player.VodPlayerStatisticsCallback
import tv.athena.live.player.bean.ATHMixLayoutVideoInfo
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.PlayerStatisticsInfo
import vodplayer.VodPlayerStatusHolder

class VodPlayerEventHandler : VodPlayerStatisticsCallback {
    companion object {
        private const val TIMEOUT_MS: Long = 4000
    }

    private var callback: PlayerEventAdapter? = null
    private var videoView: View? = null

    private var playerProxy: VodPlayerProxy? = null
    private var statsReporter: VodPlayerStatusHolder? = null
    /**
     * Defaults to 2 until setRenderViewType overwrites it; the factory's DEFAULT_RENDER_VIEW_TYPE
     * is 4.
     */
    private var renderViewType: Int = 2
    private var mixLayoutInfos: HashMap<String, ATHMixLayoutVideoInfo> = hashMapOf()

    /**
     * The single-thread executor is built on the first getExecutor call, so a handler that never
     * uses it starts no thread.
     */
    private val executorLazy: Lazy<ExecutorService> = lazy {
        Executors.newSingleThreadExecutor(
            VodPlayerProxy.NamedThreadFactory2("mSeiExecutor")
        )
    }

    private var currentIndex = -1
    private var lastTimestamp = 0L

    /**
     * If getService returns null, the safe call skips registration and onStatistics is never
     * invoked through the service.
     */
    init {
        val service = ServiceLocator.ServiceManagerHolder.getService(IAthLivePlayerStatisticsService::class.java)
        service?.addStatisticsCallback(this)
    }

    /**
     * With no proxy set, describe() is not called and append writes "null", giving the tag
     * "null_onEvent".
     */
    private fun buildEventTag(): String {
        val sb =StringBuilder()
        sb.append(playerProxy?.describe())
        sb.append("_onEvent")
        return sb.toString()
    }

    /**
     * Only logs the event; no state changes and no callback is notified.
     */
    fun onChannelStatusEvent(event: ChannelStatusEvent) {
        Logger2.info(
            buildEventTag(),
            "onChannelStatusEvent status =${event.status} ,sid =${event.sid}, enterTime =${event.enterTime}"
        )
    }

    fun setCallback(callback: PlayerEventAdapter?) {
        Logger2.info(buildEventTag(), "setCallback $callback")
        this.callback = callback
    }

    /**
     * Clearing mix layout info on each new view keeps entries from the previous view from carrying
     * over.
     */
    fun setVideoView(videoView: View) {
        this.videoView = videoView
        mixLayoutInfos.clear()
        Logger2.info(buildEventTag(), "setVideoView $videoView")
    }

    /**
     * Passing null clears the proxy but keeps the previous statsReporter, since let runs only for
     * a non-null proxy.
     */
    fun setPlayerProxy(playerProxy: VodPlayerProxy?) {
        this.playerProxy = playerProxy
        playerProxy?.let {
            statsReporter = VodPlayerStatusHolder(it)
        }
    }

    private fun getExecutor(): ExecutorService = executorLazy.value

    override fun onStatistics(type: Int, statistics: String?) {

    }

    fun onPlayStarted() {

    }

    fun onPlayStopped() {

    }

    fun onBufferingStarted() {

    }

    fun onBufferingEnded() {

    }

    fun reportPlayerStatistics(playerIndex: Int, playerStatisticsInfo: PlayerStatisticsInfo) {

    }

    /**
     * Only stored, with no effect on the current view.
     */
    fun setRenderViewType(renderViewType: Int) {
        this.renderViewType = renderViewType
    }

    fun setTimeoutMs(timeoutMs: Long) {

    }

    fun setEnterTime(enterTime: Long) {

    }
}
