/*
 * Decides when a viewer should move between audience (CDN) playback and the Thunder path, based on
 * the set of LiveInfo entries. When it decides to switch, it posts a code 500 SwitchModeInfo
 * message to PlayerMessageCenter. onJoinSuccess must run first to store the channel those messages
 * carry, and onLeave clears it. The hasSwitchedToThunder flag ties the two public checks together:
 * a switch back to audience mode only happens after a switch to anchor mode in the same channel
 * session.
 */
package app.player

import app.live.log.Logger2
import tv.athena.live.streamanagerchor.StreamLogUtil
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.model.Channel

class PureAudioManager {
    /**
     * True from a switch to Thunder until the switch back, onJoinSuccess or onLeave;
     * switchToAudienceModeIfNeeded does nothing while it is false.
     */
    private var hasSwitchedToThunder = false
    private var channel: Channel? = null

    /**
     * Returns true as soon as any mixed LiveInfo has a stream whose video has supportCDN == 1;
     * non-mix entries, null stream lists and streams without video are skipped.
     */
    private fun hasVideoOnCdn(liveInfoSet: Set<LiveInfo>): Boolean {
        if (liveInfoSet.isEmpty()) {
            return false
        }
        for (liveInfo in liveInfoSet) {
            if (liveInfo.isMix) {
                val streamInfoList = liveInfo.streamInfoList
                if (streamInfoList != null) {
                    for (streamInfo in streamInfoList) {
                        streamInfo.video?.let { video ->
                            if (video.supportCDN == 1) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    private fun postSwitchMode(switchCdn: Boolean) {
        StreamLogUtil.log("postSwitchModeNotify: switchCdn=", switchCdn, "PureAudioManager")
        // The flag is the inverse of the requested mode, so a switch to anchor mode (false) is
        // what later allows a return to audience mode.
        hasSwitchedToThunder = !switchCdn
        val data = PlayerMessageModels.SwitchModeInfo()
        data.useAudienceSystem = switchCdn
        // Carries the channel stored by onJoinSuccess, which is null after onLeave or before any
        // join.
        val m = PlayerMessage.obtain(
            500, data, channel
        )
        m.sync = false
        PlayerMessageCenter.INSTANCE.post(m)

    }

    /**
     * Mixed streams count as pure audio only if none has video and every audio part is mix with
     * supportCDN == 0; any video, or any audio that is not mix or has another supportCDN, returns
     * false at once. Example: one stream with mix audio and supportCDN 0 gives true, and adding a
     * stream whose audio has supportCDN 1 gives false. An empty set, or one with no mixed audio,
     * gives false.
     */
    private fun hasPureAudioMix(liveInfoSet: Set<LiveInfo>): Boolean {
        var hasPureAudio = false
        for (liveInfo in liveInfoSet) {
            if (liveInfo.isMix) {
                val streamInfoList = liveInfo.streamInfoList
                if (streamInfoList != null) {
                    for (streamInfo in streamInfoList) {
                        streamInfo.video?.let { video ->
                            return false
                        }
                        streamInfo.audio?.let { audio ->
                            if (audio.isMix && audio.supportCDN == 0) {
                                hasPureAudio = true
                            } else {
                                return false
                            }
                        }
                    }
                }
            }
        }
        return hasPureAudio
    }

    fun onJoinSuccess(channel: Channel) {
        Logger2.info(TAG, "onJoinSuccess: ")
        this.channel = channel
        hasSwitchedToThunder = false
    }

    fun onLeave() {
        Logger2.info(TAG, "onLeave: ")
        channel = null
        hasSwitchedToThunder = false
    }

    /**
     * Posting a switch with false sets hasSwitchedToThunder, which switchToAudienceModeIfNeeded
     * needs later.
     */
    fun switchToAnchorModeIfNeeded(viewerInfo: Set<LiveInfo>): Boolean {
        val willSwitch = hasPureAudioMix(viewerInfo)
        StreamLogUtil.log("switchToAnchorModeIfNeeded: willSwitch=", willSwitch, TAG)
        if (willSwitch) {
            postSwitchMode(false)
            return true
        }
        return false
    }

    fun switchToAudienceModeIfNeeded(viewerInfo: Set<LiveInfo>): Boolean {
        val hasXV = hasVideoOnCdn(viewerInfo)
        Logger2.info(TAG, "switchToAudienceModeIfNeeded: hasXV:$hasXV, hasSwitchToThunderOnPureAudio:${hasSwitchedToThunder}")
        // Both must hold: only a viewer moved to Thunder by this class goes back, and only once
        // CDN video exists.
        if (hasSwitchedToThunder && hasXV) {
            postSwitchMode(true)
            return true
        }
        return false
    }

    companion object {
        const val TAG = "PureAudioManager"
    }
}
