/*
 * Forwards Thunder audio route changes to a SpeakerEventHandler set by the caller. Setting a
 * non-null handler registers this controller with ThunderManager. Setting null unregisters it and
 * clears the handler, which stops the forwarding. onAudioRouteChanged keeps the base behaviour
 * before forwarding.
 */
package tv.athena.live.streamanagerchor

import app.live.log.Logger2
import speaker.SpeakerEventHandler
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager

class SpeakerphoneController : AbscThunderEventListener() , ISpeakerphoneApi {

    companion object {
        const val logTag = "Speakerphone"
    }

    private var speakerEventHandler: SpeakerEventHandler? = null

    override fun setSpeakerEventHandler(speakerEventHandler: SpeakerEventHandler?) {
        Logger2.info(logTag, "setSpeakerEventHandler: $speakerEventHandler")
        this.speakerEventHandler = speakerEventHandler
        this.speakerEventHandler?.let {
            ThunderManager.getInstance().registerThunderEventListener(this)
        } ?: ThunderManager.getInstance().unregisterThunderEventListener(this)
    }

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)
        speakerEventHandler?.onAudioRouteChanged(routing)
    }
}
