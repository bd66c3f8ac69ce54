/*
 * Adapts an audio file player from a ThunderEngine to IAthAudioFilePlayer, passing each call on to
 * it and logging the call through ThunderLogWrapper. The player is created once, in the
 * constructor. If it is missing, methods log instead and return 0 for success and -1 for failure,
 * -1 or -1L for a missing getter value, false for isMixStandard, or nothing for the setters.
 * Events from the SDK player go through an adapter that reads eventCallback. setAudioSourceType
 * goes to the engine, not the player.
 */
package tv.athena.live.thunderimpl

import com.pelmezo.livesdk.IThunderAudioFilePlayerEventCallback
import com.pelmezo.livesdk.ThunderAudioFilePlayer
import com.pelmezo.livesdk.ThunderEngine

import tv.athena.live.thunderapi.IAthAudioFilePlayer
import tv.athena.live.thunderimpl.ThunderLogWrapper.log

/**
 * Thunder 音频文件播放器实现
 */
class AudioFilePlayerImpl(thunderEngine: ThunderEngine?) : IAthAudioFilePlayer {

    /**
     * Kept only so setAudioSourceType can reach the engine directly.
     */
    private var engine: ThunderEngine? = null
    /**
     * Stays null when the engine is null or createAudioFilePlayer gives null, and nothing but init
     * assigns it.
     */
    private var audioFilePlayer :ThunderAudioFilePlayer? = null

    /**
     * The SDK adapter reads this field when each event fires, so a later setPlayerEventCallback
     * changes where events from the earlier adapter go.
     */
    private var eventCallback: IAthAudioFilePlayer.IAudioPlayerEventCallback? = null

    init {
        engine = thunderEngine
        // A null engine skips the call, so the player is left null.
        audioFilePlayer = thunderEngine?.createAudioFilePlayer()
        log(TAG, "init")
    }

    /**
     * Returns 0 once the adapter is registered, or -1 with no player. Each call registers a new
     * adapter object with the SDK.
     */
    override fun setPlayerEventCallback(callback: IAthAudioFilePlayer.IAudioPlayerEventCallback): Int {
        audioFilePlayer?.let {
            log(TAG, "setPlayerEventCallback($callback)")
            // Set before registering so the adapter already has a target for the first event.
            eventCallback = callback
            it.setPlayerEventCallback(object : IThunderAudioFilePlayerEventCallback() {
                /**
                 * 音频文件状态改变回调
                 */
                override fun onAudioFileStateChange(playerState: Int, errorType: Int) {
                    // The base-class handler runs before the event is passed to eventCallback, if
                    // one is set.
                    super.onAudioFileStateChange(playerState, errorType)
                    eventCallback?.onAudioFileStateChange(playerState, errorType)
                }

                /**
                 * 音频文件音量回调
                 */
                override fun onAudioFileVolume(curMs: Long, totalMs: Long, localMs: Long) {
                    super.onAudioFileVolume(curMs, totalMs, localMs)
                    eventCallback?.onAudioFileVolume(curMs, totalMs, localMs)
                }
            })
            // This return leaves setPlayerEventCallback itself, not just the lambda, so the lines
            // below run only when there is no player.
            return RESULT_OK
        }
        log(TAG, "player == null, can not setPlayerEventCallback")
        return RESULT_ERROR
    }

    /**
     * open has no status result, so a missing player only shows up in the log.
     */
    override fun open(path: String) {
        audioFilePlayer?.let {
            it.open(path)
            log(TAG, "open $path")
        }?:log(TAG, "player == null, can not open")
    }

    override fun play(): Int {
        audioFilePlayer?.let {
            log(TAG, "play()")
            it.play()
            return RESULT_OK
        }
        log(TAG, "player == null, can not play")
        return RESULT_ERROR
    }

    override fun stop(): Int {
        audioFilePlayer?.let {
            log(TAG, "stop()")
            it.stop()
            return RESULT_OK
        }
        log(TAG, "player == null, can not stop")
        return RESULT_ERROR
    }

    override fun pause(): Int {
        audioFilePlayer?.let {
            log(TAG, "pause()")
            it.pause()
            return RESULT_OK
        }
        log(TAG, "player == null, can not pause")
        return RESULT_ERROR
    }

    override fun resume(): Int {
        audioFilePlayer?.let {
            log(TAG, "resume()")
            it.resume()
            return RESULT_OK
        }
        log(TAG, "player == null, can not resume")
        return RESULT_ERROR
    }

    override fun close(): Int {
        audioFilePlayer?.let {
            log(TAG, "close()")
            it.close()
            return RESULT_OK
        }
        log(TAG, "player == null, can not close")
        return RESULT_ERROR
    }

    override fun seek(timeMs: Long): Int {
        audioFilePlayer?.let {
            log(TAG, "seek($timeMs)")
            it.seek(timeMs)
            return RESULT_OK
        }
        log(TAG, "player == null, can not seek")
        return RESULT_ERROR
    }

    /**
     * A null player makes let yield null, so the elvis branch logs instead.
     */
    override fun setSemitone(level: Int) {
        audioFilePlayer?.let {
            log(TAG, "setSemitone leval : $level")
            it.setSemitone(level)
        }?: log(TAG, "player == null, can not setSemitone")
    }

    override fun setMixStandard(standard: Boolean) {
        audioFilePlayer?.let {
            log(TAG, "setMixStandard standard: $standard")
            it.setMixStandard(standard)
        }?: log(TAG, "player == null, can not setMixStandard")
    }

    /**
     * With no player this returns false, the same as a real false from the SDK.
     */
    override fun isMixStandard(): Boolean? {
        audioFilePlayer?.let {
            log(TAG, "isMixStandard ")
            return it.isMixStandard
        }?: log(TAG, "player == null, can not setMixStandard")

        return false
    }

    override fun setTempo(temp: Float) {
        audioFilePlayer?.let {
            log(TAG, "setTempo temp : $temp")
            it.setTempo(temp)
        }?: log(TAG, "player == null, can not setTempo")
    }

    override fun setPlayerLocalVolume(volume: Int) {
        audioFilePlayer?.let {
            log(TAG, "setPlayerLocalVolume volume : $volume")
            it.setPlayerLocalVolume(volume)
        }?:log(TAG, "player == null, can not setPlayerLocalVolume")
    }

    override fun getPlayerLocalVolume(): Int? {
        audioFilePlayer?.let {
            val localVolume = it.playerLocalVolume
            log(TAG, "getPlayerLocalVolume localVolume : $localVolume")
            return localVolume
        }
        log(TAG, "player == null, can not setPlayerPublishVolume")

        // -1 from RESULT_ERROR is returned in place of a volume. The nullable Int return type is
        // never null here.
        return RESULT_ERROR
    }

    override fun setPlayerPublishVolume(volume: Int) {
        audioFilePlayer?.let {
            log(TAG, "setPlayerPublishVolume volume : $volume")
            it.setPlayerPublishVolume(volume)
        }?:log(TAG, "player == null, can not setPlayerPublishVolume")
    }

    override fun getPlayerPublishVolume(): Int? {
        audioFilePlayer?.let {
            val localVolume = it.playerPublishVolume
            log(TAG, "getPlayerPublishVolume localVolume : $localVolume")
            return localVolume
        }
        log(TAG, "player == null, can not getPlayerPublishVolume")

        // As with the local volume, -1 stands for "no player".
        return RESULT_ERROR
    }

    override fun setPlayVolume(volume: Int) {
        audioFilePlayer?.let {
            log(TAG, "setPlayVolume volume : $volume")
            it.setPlayVolume(volume)
        }?:log(TAG, "player == null, can not setPlayVolume")
    }

    override fun setPosition(azimuth: Int) {
        audioFilePlayer?.let {
            log(TAG, "setPosition azimuth : $azimuth")
            it.setPosition(azimuth)
        }?:log(TAG, "player == null, can not setPosition")
    }

    /**
     * The SDK call's own result is ignored, and 0 only means a player existed.
     */
    override fun enablePublish(enablePublish: Boolean): Int {
        audioFilePlayer?.let {
            log(TAG, "enablePublish $enablePublish ")
            it.enablePublish(enablePublish)

            return RESULT_OK
        }
        log(TAG, "player == null, can not enablePublish")

        return RESULT_ERROR
    }

    /**
     * enable and interval go to the SDK unchanged. No range check is done here.
     */
    override fun enableVolumeIndication(enable: Boolean, interval: Int) {
        audioFilePlayer?.let {
            log(TAG, "enableVolumeIndication enable : $enable, interval: $interval")
            it.enableVolumeIndication(enable, interval)
        }?:log(TAG, "player == null, can not enableVolumeIndication")
    }

    /**
     * With no player, -1 is returned rather than a track count.
     */
    override fun getAudioTrackCount(): Int? {
        audioFilePlayer?.let {
            val audioTrackCount = it.audioTrackCount
            log(TAG, "getAudioTrackCount localVolume : $audioTrackCount")
            return audioTrackCount
        }
        log(TAG, "player == null, can not getAudioTrackCount")

        return RESULT_ERROR
    }

    /**
     * The audioFilePlayer reference is not cleared here, so later calls still go to the same
     * object.
     */
    override fun destroyAudioFilePlayer(): Int {
        audioFilePlayer?.let {
            log(TAG, "destroyAudioFilePlayer ")
            it.destroyAudioFilePlayer()
            return RESULT_OK
        }
        log(TAG, "player == null, can not destroyAudioFilePlayer")

        return RESULT_ERROR
    }

    override fun setLooping(cycle: Int) {
        audioFilePlayer?.let {
            log(TAG, "setLooping cycle : $cycle")
            it.setLooping(cycle)
        }?:log(TAG, "player == null, can not setLooping")
    }

    /**
     * Goes to the engine, not the player, so it does not depend on audioFilePlayer. A null engine
     * makes it do nothing beyond logging.
     */
    override fun setAudioSourceType(type: Int) {
        log(TAG, "setAudioSourceType($type)")
        engine?.setAudioSourceType(type)
    }

    override fun getTotalPlayTimeMS(): Long? {
        audioFilePlayer?.let {
            val totalPlayTimeMs = it.totalPlayTimeMS
            log(TAG, "getTotalPlayTimeMS totalPlayTimeMs : $totalPlayTimeMs")
            return totalPlayTimeMs
        }
        log(TAG, "player == null, can not getCurrentPlayTimeMS")

        // RESULT_ERROR is widened to -1L to match the Long return type.
        return RESULT_ERROR.toLong()
    }

    override fun getCurrentPlayTimeMS(): Long? {
        audioFilePlayer?.let {
            val timeMs = it.currentPlayTimeMS
            log(TAG, "getCurrentPlayTimeMS timeMs : $timeMs")
            return timeMs
        }
        log(TAG, "player == null, can not getCurrentPlayTimeMS")

        // As in getTotalPlayTimeMS, -1L stands for "no player".
        return RESULT_ERROR.toLong()
    }

    override fun selectAudioTrack(audioTrack: Int) {
        audioFilePlayer?.let {
            log(TAG, "selectAudioTrack audioTrack : $audioTrack")
            it.selectAudioTrack(audioTrack)
        }?:log(TAG, "player == null, can not selectAudioTrack")
    }

    /**
     * 0 and -1 are the status codes every Int-returning method above uses.
     */
    companion object {
        const val TAG = "AudioFilePlayerImpl"
        const val RESULT_OK = 0
        const val RESULT_ERROR = -1
    }
}
