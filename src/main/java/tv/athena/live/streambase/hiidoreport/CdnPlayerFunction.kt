/*
 * Models calls made to a CDN player and events it reports as a closed set of values; every case
 * hands its cdps string up to the shared playerCdps, so code holding only the base type can read
 * it.
 */
package tv.athena.live.streambase.hiidoreport

import androidx.annotation.Keep

sealed class CdnPlayerFunction(val playerCdps: String) {

    /**
     * Both singletons pass an empty playerCdps, so they can only be told apart by type, not by
     * that field.
     */
    object EmptyCdnPlayer : CdnPlayerFunction("")

    object IdleCdnPlayer : CdnPlayerFunction("")

    /**
     * With its default, cdps is empty, giving the same playerCdps as the two singletons.
     */
    @Keep
    data class CallCreateLivePlayer(val cdps: String = "") : CdnPlayerFunction(cdps) {
    }

    @Keep
    data class CallSetVideoEnable(val videoEnable: Boolean, val playerUuid: Int, val cdps: String) :
        CdnPlayerFunction(cdps)

    /**
     * playerUuid defaults to -1 here and in every later case; CallSetVideoEnable has no default,
     * so callers must always pass one.
     */
    @Keep
    data class CallPlayerResumePauseStatus(
        val playerUuid: Int = -1,
        val cdps: String,
        val isResume: Boolean
    ) : CdnPlayerFunction(cdps) {
    }

    @Keep
    data class CallStartPlay(
        val playerUuid: Int = -1,
        val cdps: String,
        val hasVideo: Boolean,
        val videoEnable: Boolean
    ) : CdnPlayerFunction(cdps) {
    }

    @Keep
    data class CdnPlayerOnFirstVideo(val playerUuid: Int = -1, val cdps: String) :
        CdnPlayerFunction(cdps) {
    }

    @Keep
    data class CdnPlayerStopPlay(val playerUuid: Int = -1, val cdps: String) :
        CdnPlayerFunction(cdps) {
    }

    @Keep
    data class CallDestroyCdnPlayer(val playerUuid: Int = -1, val cdps: String) :
        CdnPlayerFunction(cdps) {
    }

    /**
     * As a data class, two error events with equal uuid, cdps and code compare equal.
     */
    @Keep
    data class CallPlayerOnErrorEvent(
        val playerUuid: Int = -1,
        val cdps: String,
        val errorCode: String
    ) : CdnPlayerFunction(cdps) {
    }
}
