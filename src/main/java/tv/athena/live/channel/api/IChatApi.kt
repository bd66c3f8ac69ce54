/*
 * Chat interface with one call that sends a single chat message, plus add, remove and clear for
 * PluginEventListenerExt listeners.
 */
package tv.athena.live.channel.api

import event.PluginEventListenerExt
import request.ChannelRequests

interface IChatApi : IFuncApi {

    fun sendOneChat(request: ChannelRequests.SendOneChatRequest)

    fun addEventHandler(listener: PluginEventListenerExt)

    fun removeEventHandler(listener: PluginEventListenerExt)

    fun clearEventHandler()
}
