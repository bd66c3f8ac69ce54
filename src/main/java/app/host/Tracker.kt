package app.host

import ads.reward.MessageChannel
import ads.reward.ProtocolChannel
import ads.reward.PayLauncher

/**
 * What plugins hand to the host (see PluginHostService). The member names do not say what they
 * store (see each one); plugins call them by these names, so they stay.
 */
interface Tracker {

  /** Stores the face-verify provider. */
  fun recordEvent(faceVerifyProvider: PayLauncher)

  /** Stores the dialog priority manager. */
  fun recordCrash(dialogPriorityManager: MessageChannel)

  fun setProtocolChannel(protocolChannel: ProtocolChannel)

  /** Sets the plugin app version. */
  fun logMessage(pluginVersion: String)

  /**
   * Sets the auth secret. The key may be null; the encoded secret is always required.
   */
  fun logTagged(skEncoded: String, key: String?, useAuthCode: Boolean)

  /** Sets the tips text (by default the QR-scan hint). */
  fun setUser(tips: String)

}
