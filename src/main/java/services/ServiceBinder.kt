package services

import android.os.Binder
import com.yy.apptemplate.host.bgplayservice.forebackground.YYMediaForeService

/** The local binder YYMediaForeService hands to BgForegroundService: it gives the service itself. */
class ServiceBinder(private val service: YYMediaForeService) : Binder() {
    fun getService(): YYMediaForeService = service
}
