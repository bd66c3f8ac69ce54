/*
 * Exposes a channel's id and name as read-only strings.
 */
package tv.athena.live.streambase.services

interface IChannel {
    val channelId: String
    val channelName: String
}
