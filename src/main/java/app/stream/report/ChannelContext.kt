package app.stream.report

/**
 * The player a pending CDN timeout message is about: its uuid and cdps (CdnPlayerReportUtil reuses
 * one instance for every timeout message).
 */
class ChannelContext {
    var playerUuid: Int = -1
    var playerCdps: String = ""
}
