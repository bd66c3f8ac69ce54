package tv.athena.registry

import ads.reward.StatusProvider
import app.host.ServiceLocator
import com.bratevik.api.IProtoMgr
import com.bratevik.outlet.ProtoMgr
import env.DebugSwitch
import hostapi.kmm.caltenia.login.resource.ResourceServiceRegister
import kmp.athena.api.ServiceRegistry
import tv.athena.feedback.api.IFeedbackService
import tv.athena.feedback.hide.FeedbackService
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.filetransfer.impl.FileTransferService

/**
 * Registers the athena services (the @ServiceRegister classes of feedback, file transfer and the
 * signalling protocol manager, the KMM status and the login resources) with the app's one
 * registry. The app calls register() once at its start.
 */
object AthenaServiceRegistry {

    fun register() {
        ServiceLocator.register(IFeedbackService::class.java) { FeedbackService() }
        // The file transfer service binds its worker process when it starts.
        ServiceLocator.register(IFileTransferService::class.java) { FileTransferService().apply { init() } }
        ServiceRegistry.register(StatusProvider::class) { AppStatus }
        ResourceServiceRegister.register()
        // The signalling SDK's protocol manager (one per process); SignalManager inits it.
        ServiceLocator.register(IProtoMgr::class.java) { ProtoMgr.getInstance() }
    }

    /** The app status the KMM view helpers read: debug mode follows the app's debug switch. */
    private object AppStatus : StatusProvider {
        override val isReady: Boolean get() = true
        override val isLoading: Boolean get() = false
        override val isExpired: Boolean get() = false
        override fun isDebugMode(): Boolean = DebugSwitch.isDebugMode()
    }
}
