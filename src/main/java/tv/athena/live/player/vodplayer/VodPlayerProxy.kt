/*
 * Implements the live player interface with stubs: the playback, rendering and callback methods do
 * nothing, and the query methods return fixed values such as 0, true, an empty string or a null
 * view. The only state that changes is the tag and an optional event handler. The tag, the hash
 * code and the index make up the describe() label that the constructor logs. A lazily built
 * single-thread executor with its own named thread factory sits beside these stubs.
 */
package tv.athena.live.player.vodplayer

import android.view.View
import android.view.ViewGroup


import app.report.PCdnDataSourceParam
import app.support.Logger2

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.PlayerEventAdapter
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * Placeholder player: every playback operation is a no-op.
 */
class VodPlayerProxy(bzTag: String? = null) : IAthLiveMediaPlayer {

    companion object {
        private const val TAG = "VodPlayerProxy"
    }

    /**
     * Assigned only through attachEventHandler; the private setter keeps other classes from
     * replacing it directly, and no method in this class reads it.
     */
    var eventHandler: VodPlayerEventHandler? = null
        private set
    /**
     * No code here changes it, so describe() always shows [-1].
     */
    private var playerIndex = -1


    /**
     * Declared before init so its "" initializer runs first; if it were moved below init, that
     * initializer would overwrite the tag set there.
     */
    private var bzTag: String = ""

    /**
     * Inside init, bzTag means the constructor parameter, so a null tag is logged as "null" while
     * the stored field becomes "".
     */
    init {
        setPlayerTag(bzTag)

        Logger2.info(describe(), "new VodPlayerProxy: $bzTag")
    }

    fun attachEventHandler(handler: VodPlayerEventHandler) {
        eventHandler = handler
    }

    /**
     * A null tag becomes "", so describe() never prints "null".
     */
    override fun setPlayerTag(tag2: String?) {
        bzTag = tag2.orEmpty()
    }

    /**
     * Builds TAG, the hex hash code, the tag and the index, e.g. hash 1a2b3c with tag "live" gives
     * "VodPlayerProxy@1a2b3c_live[-1]"; if building the string throws, only TAG is returned.
     */
    fun describe(): String {
        return try {
            "$TAG@${Integer.toHexString(hashCode())}_${bzTag}[${playerIndex}]"
        } catch (t: Throwable) {
            TAG
        }
    }

    fun getStatus(): Int {
        return 0
    }

    override fun setPlayUrlFlag(url: String, flag: Boolean) {
    }

    override fun setAppLogPath(path: String) {
    }

    override fun setPlayerListener(listener: PlayerEventAdapter?) {
    }

    override fun onChannelStatus(event: ChannelStatusEvent) {
    }

    override fun onStatisticsUpdate(appId: Int, playerStatisticsInfo: PlayerStatisticsInfo) {
    }

    /**
     * Reports true, so callers gating on it go ahead even though nothing plays.
     */
    override fun isPlaying(): Boolean {
        return true
    }

    override fun enableLog(enable: Boolean, url: String) {
    }

    /**
     * Callers get no view to place in their layout.
     */
    override fun createRenderView(renderMode: Int): View? {
        return null
    }

    override fun playWithOptions(url: String, enableDns: Boolean, keepPrevViewShow: Boolean) {
    }

    override fun setExtraParams(url: String?) {
    }

    override fun startPlay(
        url: String,
        isSupportQuic: Boolean,
        fastAccess: Boolean,
        decode265: Boolean?,
        width: Int?,
        height: Int?
    ) {

    }

    override fun attachSubPlayer(viewGroup: ViewGroup, player: IAthLiveMediaPlayer?) {
    }

    override fun stop() {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun reset() {
    }

    fun reset2() {
    }

    override fun setSceneId(sceneId: Long) {
    }

    override fun setP2pParam(p2pParam: P2pLiveDataSourceParam) {
    }

    override fun playP2pSource(
        p2pParam: P2pLiveDataSourceParam,
        decode265: Boolean?,
        width: Int?,
        height: Int?
    ) {
    }

    override fun setLogLevel(level: Int) {
    }

    override fun setScaleMode(scaleMode: Int) {
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
    }

    override fun setZOrderTop(onTop: Boolean) {
    }

    /**
     * Returns an empty string rather than null, so callers checking only for null see a value.
     */
    override fun getPlayingUrl(): String? {
        return ""
    }

    override fun getPlayerState(): Int {
        return 0
    }

    /**
     * Always reports prepared, like isPlaying.
     */
    override fun isPrepared(): Boolean {
        return true
    }

    override fun releasePlayer() {
    }

    override fun halt() {
    }

    override fun updateUid(uid: Long) {
    }

    /**
     * This and the other enable methods that take a ViewGroup ignore their arguments and return 0.
     */
    override fun enableRenderSnapshot(viewGroup: ViewGroup, enable: Boolean) : Int? {
        return 0
    }

    override fun enableAudioFrameCallback(viewGroup: ViewGroup, enable: Boolean, sampleRate: Int, channel: Int) : Int? {
        return 0
    }

    override fun enableVideoPreview(viewGroup: ViewGroup, enablePlay: Boolean) : Int? {
        return 0
    }

    override fun enableVolumeIndication(viewGroup: ViewGroup, interval: Int, moreThanThd: Int, lessThanThd: Int, smooth: Int) : Int? {
        return 0
    }

    override fun enableSpectrum(viewGroup: ViewGroup, spectrumLen: Int, notifyIntervalMS: Int) : Int? {
        return 0
    }

    override fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean): Int {
        return 0
    }

    override fun setParameters(params: String) {
    }

    override fun setDynamicParams(dynamicParams: ATHJoyPkPipParameter?) {
    }

    override fun setOption(key: String, value: Any) {
    }

    override fun takeScreenShot(callback: ScreenShotCallback?, executor: Executor?) {
    }

    override fun setNumberOfLoops(numberOfLoops: Int) {
    }

    override fun enableAudio(enable: Boolean) {
    }

    override fun setAudioStreamsVolume(volume: Int) {
    }

    override fun enableVideo(enable: Boolean) {
    }

    override fun startMixVideo(timeStamp: Long, mixUrlList: ArrayList<String>?, appId: String?, p2pParam: PCdnDataSourceParam?) {
    }

    /**
     * Created on first access only; its single worker thread is named
     * "mScreenShotExecutor-thread-1".
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory2("mScreenShotExecutor"))
    }

    /**
     * Gives each thread the prefix plus "-thread-" and a running number, as a non-daemon thread
     * with normal priority.
     */
    class NamedThreadFactory2(private val namePrefix: String) : ThreadFactory {
        /**
         * Starts at 1; getAndIncrement hands out distinct numbers even when threads are created
         * concurrently.
         */
        private val threadCount = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            // appends the running thread number to the prefix
            val name = StringBuilder().append(namePrefix).append("-thread-").append(threadCount.getAndIncrement()).toString()
            val thread = Thread(r, name)
            // A new Thread inherits daemon status and priority from the thread creating it, so
            // both are reset here.
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            return thread
        }
    }
}
