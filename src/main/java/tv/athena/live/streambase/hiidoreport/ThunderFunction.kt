/*
 * Declares a closed set of Thunder calls. Parameterless lifecycle steps are singleton objects, and
 * remote-video calls are data classes carrying a uid (plus a seat index for canvas setup), so they
 * compare by value.
 */
package tv.athena.live.streambase.hiidoreport

import androidx.annotation.Keep

sealed class ThunderFunction {

    object IdleFunction : ThunderFunction()

    object ResetFunction : ThunderFunction()

    object StartFunction : ThunderFunction()

    object StopFunction : ThunderFunction()

    object PauseFunction : ThunderFunction()

    object ResumeFunction : ThunderFunction()

    object DestroyFunction : ThunderFunction()

    @Keep
    data class CallStopRemoteVideoStreamByFalse(val uid: String) : ThunderFunction()

    @Keep
    data class CallStopRemoteVideoStreamByTrue(val uid: String) : ThunderFunction()

    @Keep
    data class CallSetRemoteVideoCanvas(val uid: String, val seatIndex: Int) : ThunderFunction()
}
