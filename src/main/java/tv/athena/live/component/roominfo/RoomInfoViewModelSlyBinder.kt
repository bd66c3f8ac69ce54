/*
 * Delivers Sly bridge messages to a RoomInfoViewModel. messages() declares interest in
 * ApplicationStatus, and handlerMessage passes matching payloads to appStatus.
 */
package tv.athena.live.component.roominfo

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import tv.athena.live.status.ApplicationStatus

class `RoomInfoViewModel$$SlyBinder`(model: RoomInfoViewModel, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * The view model is held weakly so this binder does not keep it alive; once it is collected,
     * handlerMessage returns early and drops messages.
     */
    private val target: WeakReference<RoomInfoViewModel> = WeakReference(model)

    override fun handlerMessage(message: Message) {
        val targetTmp: RoomInfoViewModel = target.get() ?: return
        val obj = message.obj
        // Payloads of any other type are ignored.
        when (obj) {
            is ApplicationStatus -> {
                targetTmp.appStatus(obj)
            }
            else -> {
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.MessageOption> {
        val list: ArrayList<SlyBridge.MessageOption> = arrayListOf()
        list.add(SlyBridge.MessageOption(ApplicationStatus::class.java, true, false, 0L))
        return list
    }
}
