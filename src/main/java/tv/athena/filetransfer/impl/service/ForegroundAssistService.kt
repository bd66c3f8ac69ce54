/*
 * Bound service whose binder hands its own instance to in-process clients. FileTransferProcess
 * names this class when it enters the foreground.
 */
package tv.athena.filetransfer.impl.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class ForegroundAssistService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        fun getService(): ForegroundAssistService {
            return this@ForegroundAssistService
        }
    }
}
