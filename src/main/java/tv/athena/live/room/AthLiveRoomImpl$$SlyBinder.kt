/*
 * Bridges SlyBridge messages to an AthLiveRoomImpl. messages() declares a single option for
 * BzChannelStatusEvent, and handlerMessage forwards each such event to the room's
 * onChannelStatusEvent.
 */
package tv.athena.live.room

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import tv.athena.live.status.BzChannelStatusEvent

internal class `AthLiveRoomImpl$$SlyBinder`(impl: AthLiveRoomImpl, private var messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    /**
     * Held weakly so the binder does not keep the room alive; once the room is collected, incoming
     * messages are dropped.
     */
    private var target: WeakReference<AthLiveRoomImpl>

    init {
        target = WeakReference(impl)
    }

    override fun handlerMessage(msg: Message) {
        val sink = target.get() ?: return
        // Messages whose payload is not a BzChannelStatusEvent are ignored.
        val data = msg.obj as? BzChannelStatusEvent ?: return
        sink.onChannelStatusEvent(data)
    }

    override fun messages(): ArrayList<SlyBridge.MessageOption> {

        val list = ArrayList<SlyBridge.MessageOption>()
        list.add(
            SlyBridge.MessageOption(
                BzChannelStatusEvent::class.java,
                true,
                false,
                0L
            )
        )
        return list
    }
}
