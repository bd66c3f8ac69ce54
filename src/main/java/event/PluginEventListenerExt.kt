/*
 * Adds two more callbacks, for token and extension events, each empty by default.
 */
package event

import channelevent.ChannelExtEventArgs
import app.channel.event2.ChannelTokenEventArgs

abstract class PluginEventListenerExt{
   open fun onChannelToken(event: ChannelTokenEventArgs){}
   open fun onChannelExt(event: ChannelExtEventArgs){}
}
