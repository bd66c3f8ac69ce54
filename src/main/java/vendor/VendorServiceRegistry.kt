package vendor

import app.host.ServiceLocator
import com.cyvonor.feedback.FeedBackReportService
import com.cyvonor.feedback.impl.IFeedBackReportService

/** Registers the vendor SDKs' @ServiceRegister services in the one registry, at the app's start. */
object VendorServiceRegistry {
    fun register() {
        ServiceLocator.register(IFeedBackReportService::class.java) { FeedBackReportService() }
    }
}
