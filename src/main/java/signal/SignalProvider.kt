package signal

import app.host.ServiceLocator
import signalapi.SignalService

/** The signal channel the login waits for before it sends. */
object SignalProvider {
    fun getClient(): SignalService = ServiceLocator.get(SignalService::class.java)
}
