package app.share

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether a downloaded app update installs itself; on unless the user turns it off. */
object AutoInstallSettings {
    val flow = MutableStateFlow(true)
}
