/*
 * Keeps each uid's latest receive quality and reports stalls on links with poor quality. It reacts
 * when a remote video changes to state 4: it looks up that uid's quality, or uid "0" if the uid
 * has none. If the value is above 2, it posts player message 403. statMap[0] in that message
 * records which lookup succeeded. clear empties the stored qualities.
 */
package app.thunder

import app.live.log.Logger2
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * 远端视频卡顿监听，结合各 uid 的网络质量上报卡顿统计
 */
class ThunderFrozenProcessor {
    private val tag = "ThunderFrozenProcessor"
    /**
     * Only rxquality is stored; txquality is just logged, and each report replaces the uid's
     * earlier value.
     */
    private val uidQualityMap = mutableMapOf<String, Int>() // uid to quality

    fun onNetworkQuality(uid: String?, txquality: Int, rxquality: Int) {
        // A null uid is dropped without logging.
        if (uid == null) return
        uidQualityMap[uid] = rxquality
        Logger2.debug(
            tag,
            "onNetworkQuality: uid:" + uid + ", tx:" + txquality + ", rx:" + rxquality
        )
    }

    fun onRemoteVideoStateChangedOfUid(uid: String?, state: Int, reason: Int, elapsed: Int) {
        if (uid == null) return
        // 4: 远端视频卡顿
        if (state == 4) {
            Logger2.info(
                tag,
                "onRemoteVideoStateChangedOfUid: uid:" + uid + ", uidNetworkMap:" + uidQualityMap
            )
            // Used only to check whether the fallback to uid "0" found a value.
            var mainStreamQuality: Int? = null
            // 1: 取到该 uid 的网络质量，2: 改用 uid "0" 的网络质量
            var type = 1
            // Example: with the map {"7":3}, uid "7" gives 3 with type 1, and since 3 > 2 a
            // message is posted. With {"0":1}, uid "9" gives 1 with type 2, and nothing is posted.
            var locUidNetworkQuality = uidQualityMap[uid]
            if (locUidNetworkQuality == null) {
                locUidNetworkQuality = uidQualityMap["0"]
                mainStreamQuality = locUidNetworkQuality
                if (mainStreamQuality == null) {
                    Logger2.info(
                        tag,
                        "onRemoteVideoStateChangedOfUid: unKnownUid:$uid"
                    )
                    // Neither the uid nor "0" has a quality, so nothing is posted.
                    return
                }
                type = 2
            }
            if (isPoorQuality(locUidNetworkQuality)) {
                val info: PlayerMessageModels.VideoViewLossNotifyInfo = PlayerMessageModels.VideoViewLossNotifyInfo()
                info.statMap[0] = type
                val message =
                    PlayerMessage.create(403, info, ThunderManager.getInstance().channel)
                PlayerMessageCenter.INSTANCE.post(message)
                return
            }
        }
    }

    private fun isPoorQuality(networkQuality: Int?): Boolean {
        if (networkQuality == null) {
            return false
        }
        // Values 3 and higher count as poor, while 0 to 2 and null do not.
        return networkQuality > 2
    }

    fun clear() {
        Logger2.info(tag, "clear: ")
        uidQualityMap.clear()
    }
}
