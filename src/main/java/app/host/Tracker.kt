package app.host

import ads.reward.MessageChannel
import ads.reward.ProtocolChannel
import ads.reward.PayLauncher

interface Tracker {

  fun recordEvent(event: PayLauncher)

  fun recordCrash(crash: MessageChannel)

  fun setProtocolChannel(channel: ProtocolChannel)

  fun logMessage(message: String)

  /**
   * The message may be null; the tag is always required.
   */
  fun logTagged(tag: String, message: String?, flag: Boolean)

  fun setUser(user: String)

}
