/*
 * Turns a live-info JSON into a preload download on the player engine. startPreload first resolves
 * the gear, using the live module's last gear when it is -1. parseInputSource builds the LiveInfo
 * entries and picks the one matching preferSource. findMatchGearStreamInfo asks the
 * StreamLineSelector for the best line and a stream with a URL on it, findPlayUrl tags that URL
 * for preload, and isP2pEnabled chooses between a P2P data-source download and a plain URL
 * download. Each lookup that finds nothing logs and makes startPreload return null.
 */
package app.preload

import app.garretra.VodPlayerPreference
import app.live.log.Logger2
import app.host.ServiceLocator
import tv.athena.live.api.video.preload.IPreloadManager
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.streamaudience.CdnSdkInit
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.PreloadEntry
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.utils.AthLiveLog

/**
 * The viewer component API is the only source of the live module, which supplies both the quality
 * switch strategy and the last used gear.
 */
class PreloadManagerImpl(private val viewerComponentApi: YYViewerComponentApiImpl) :
    IPreloadManager {

    /**
     * One selector instance serves every call and is used twice per lookup: first to pick a line,
     * then to find a stream on that line that has a URL.
     */
    private val streamLineChooser = StreamLineSelector()

    init {
        AthLiveLog.info(PreloadConstants.TAG, "PreloadManagerImpl init")
    }

    /**
     * Returns null for a null LiveInfo or when the selector finds no stream with a URL. The
     * strategy is read from the live module and force-unwrapped, so a null strategy throws. The
     * qualitySwitchStrategy argument of startPreload is only logged and is not used here.
     */
    private fun findMatchGearStreamInfo(liveInfo: LiveInfo?, curPreferGear: Int): StreamInfo? {
        if (liveInfo != null) {
            // 质量切换策略
            val qualitySwitchStrategy = viewerComponentApi.getYLKLive().getQualitySwitchStrategy()!!

            val bestMatchLine = streamLineChooser.findBestMatch(
                liveInfo.videoQuality,
                curPreferGear,
                qualitySwitchStrategy
            )
            val streamMap = liveInfo.streamsForCurrentProperties()
            val realStreamInfoWithOutBitrate =
                streamLineChooser.findAvailableUrlStreamInfo(streamMap, bestMatchLine)

            AthLiveLog.info(
                PreloadConstants.TAG,
                "findMatchGearStreamInfo: needGear=$curPreferGear, bestMatch=$bestMatchLine, bestStreamInfo=$realStreamInfoWithOutBitrate"
            )
            return realStreamInfoWithOutBitrate
        }
        return null
    }

    /**
     * The gear read here feeds only the warning. The URL comes solely from the stream's line, so a
     * missing line or a missing URL gives null.
     */
    private fun findPlayUrl(si: StreamInfo?): String? {
        val module = viewerComponentApi.getYLKLive()
        val preferGear = module.getLastGear()


        if (null != si) {
            val lineHasUrl = si.lineHasUrl
            if (null != lineHasUrl?.url) {
                return appendPreloadParam(lineHasUrl!!.url!!)
            }
        }

        AthLiveLog.warn(
            PreloadConstants.TAG,
            "findPlayUrl: ignore, not find preferGear($preferGear)"
        )
        return null
    }

    private fun appendPreloadParam(inputUrl: String): String {
        return "$inputUrl&ptype=preload"
    }


    /**
     * A local preference of 1 or 2 overrides the result from the line flag and the system config,
     * and any other value keeps it. The result must then also pass the SDK P2P switch, the
     * IP-stack check and a non-null video.
     */
    private fun isP2pEnabled(streamInfo: StreamInfo): Boolean {
        //P2p是否同时做了云端控制以及本地开关的控制
        var cdnP2pEnable: Boolean =
            streamInfo.lineHasUrl?.isP2p == 1 && SystemConfigManager.isP2pEnabled()
        // 1: 本地强制开启, 2: 本地强制关闭
        if (VodPlayerPreference.getPreferenceValue() == 1) {
            cdnP2pEnable = true
            Logger2.info(PreloadConstants.TAG, "Local force open p2p")
        } else if (VodPlayerPreference.getPreferenceValue() == 2) {
            cdnP2pEnable = false
            Logger2.info(PreloadConstants.TAG, "Local force close p2p")
        }
        // An AB value of 2 turns P2P off on IP stack 3 but has no effect on stack 1.
        val queryVodCdnAbEnablePv6ConfigStatus =
            YLKAbTest.getAbValue(YLKAbTest.IPV6) == 2
        val ipv6Status = IPv6Manager.getInstance().getIpStack()
        // Example: stack 3 with AB value 2 gives false even when every other condition is true.
        // Stack 1 ignores the AB value, and any stack value other than 1 or 3 always gives false.
        return CdnSdkInit.isUseP2p()
                && cdnP2pEnable
                && (ipv6Status == 1L || (ipv6Status == 3L && !queryVodCdnAbEnablePv6ConfigStatus))
                && streamInfo.video != null
    }

    /**
     * 将传入的json解析成LiveInfo格式
     */

    private fun parseInputSource(
        liveInfoJson: String?,
        curPreferGear: Int,
        preferSource: Int
    ): Pair<Set<LiveInfo>, LiveInfo?>? {
        if (liveInfoJson.isNullOrEmpty()) {
            AthLiveLog.warn(PreloadConstants.TAG, "parseInputSource: ignore, json is empty")
            return null
        }
        val liveInfoList = LiveInfo.generateByJson(liveInfoJson, curPreferGear)
        if (liveInfoList.isNullOrEmpty()) {
            AthLiveLog.warn(
                PreloadConstants.TAG,
                "parseInputSource: ignore, json parse result is empty, curPreferGear=$curPreferGear"
            )
            return null
        }

        // The first entry in iteration order whose source equals preferSource wins. Without a
        // match the first entry is used, so a non-null Pair always has a non-null second value,
        // because the empty case already returned.
        for (liveInfo in liveInfoList) {
            if (liveInfo.source == preferSource) {
                AthLiveLog.info(PreloadConstants.TAG, "parseInputSource: hit preferSource")
                return Pair(liveInfoList, liveInfo)
            }
        }
        return Pair(liveInfoList, liveInfoList.first())
    }

    /**
     * 解析[liveInfoJson]，选出[preferGear]档对应的流并开始预下载其播放地址
     *
     * @param preferGear 优先档位，为-1时使用上次的档位
     * @return 线路号与解析出的LiveInfo集合，失败时返回null
     */
    override fun startPreload(
        liveInfoJson: String?,
        uid: Long?,
        preferGear: Int,
        preferSource: Int,
        qualitySwitchStrategy: Int,
        subSid: String?
    ): PreloadEntry? {
        AthLiveLog.info(
            PreloadConstants.TAG,
            "startPreload: preferGear=$preferGear, preferSource=$preferSource, qualitySwitchStrategy=$qualitySwitchStrategy"
        )
        // A preferGear of -1 means reuse the live module's last gear, or 0 when there is none. For
        // example, -1 with no last gear gives needGear 0.
        val needGear = if (preferGear == -1) {
            val lastGear = viewerComponentApi.getYLKLive().getLastGear()
            lastGear?.gear ?: 0
        } else {
            preferGear
        }

        val parseJsonResult = parseInputSource(liveInfoJson, needGear, preferSource)
        if (parseJsonResult == null) {
            AthLiveLog.errorFormat(
                PreloadConstants.TAG,
                "startPreload: ignore, invalid input json"
            )
            return null
        }
        val (parseList, liveInfo) = parseJsonResult
        val realStreamInfoWithOutBitrate =
            findMatchGearStreamInfo(liveInfo, needGear)
        if (realStreamInfoWithOutBitrate == null) {
            AthLiveLog.errorFormat(
                PreloadConstants.TAG,
                "startPreload: ignore, findMatchGearStreamInfo is null, targetGear=$needGear"
            )
            return null
        }
        val isP2pEnable = isP2pEnabled(realStreamInfoWithOutBitrate)
        val playUrl = findPlayUrl(realStreamInfoWithOutBitrate)
        // The -1 fallback never reaches the returned entry. A missing line also makes findPlayUrl
        // return null, so the empty-URL check returns first.
        val lineNo = realStreamInfoWithOutBitrate.lineHasUrl?.no ?: -1

        if (playUrl.isNullOrEmpty()) {
            AthLiveLog.errorFormat(
                PreloadConstants.TAG,
                "startPreload: ignore, findPlayUrl is null, targetGear=$needGear"
            )
            return null
        }

        val liveEngineInstance =
            ServiceLocator.getService(IAthLivePlayerEngine::class.java)
        // Without a registered engine nothing is downloaded and the caller gets null, even though
        // a URL was found.
        if (null == liveEngineInstance) {
            AthLiveLog.warn(
                PreloadConstants.TAG,
                "startPreload: ignore, IAthLivePlayerEngine is null"
            )
            return null
        } else {
            AthLiveLog.info(
                PreloadConstants.TAG,
                "startPreload: $playUrl, isP2pEnable=$isP2pEnable, uid=$uid, gear=$preferGear, lineNo=$lineNo, url=$playUrl"
            )
            // The P2P path also needs a uid. Without one, or when P2P is off, the plain URL
            // download is started with false as its flag.
            if (isP2pEnable && uid != null) {
                val uriInfo = playUrl.split("?")
                liveEngineInstance.startDownloadMedia(
                    P2pLiveDataSourceParam(
                        playUrl,
                        uriInfo.getOrNull(0),
                        subSid ?: "",
                        uid.toString()
                    )
                )
            } else
                liveEngineInstance.startDownloadMedia(playUrl, false)

        }

        // The entry carries every parsed LiveInfo, not only the one chosen for download.
        return PreloadEntry(lineNo, parseList)
    }

    /**
     * 拓展接口
     */
    override fun startPreload(
        liveInfoJson: String?,
        preferGear: Int,
        qualitySwitchStrategy: Int,
        isSupportQuic: Boolean
    ): Boolean {
        return false
    }

    override fun enablePreload(isEnable: Boolean) {

    }
}
