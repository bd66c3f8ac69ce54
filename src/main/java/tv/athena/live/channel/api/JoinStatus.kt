package tv.athena.live.channel.api

/**
 * 信令频道的进入状态。
 */
enum class JoinStatus {
    UN_JOIN,
    JOINING,
    JOINED
}
