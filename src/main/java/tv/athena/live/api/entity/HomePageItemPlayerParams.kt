/*
 * Immutable value holder for stream JSON, P2P flag, own uid and ssid.
 */
package tv.athena.live.api.entity

data class HomePageItemPlayerParams(
    val streamInfoJsonStr: String?,
    val isP2p: Int,
    val myUid: Long,
    val ssid: String
)
