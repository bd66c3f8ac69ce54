package app.stream.report

/**
 * The player a pending CDN timeout message is about: its uuid and cdps (CdnPlayerReportUtil keeps
 * one instance per player uuid).
 */
class TimeoutMessage {
    var playerUuid: Int = -1
    var playerCdps: String = ""
}
