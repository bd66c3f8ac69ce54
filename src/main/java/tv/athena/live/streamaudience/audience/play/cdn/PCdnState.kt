package tv.athena.live.streamaudience.audience.play.cdn

/**
 * States of PCdnController: idle, waiting to ask, asked, answered, failed, being set on the player, in use.
 */
enum class PCdnState {
    PCDN_IDLE,
    PCDN_WAITING,
    PCDN_REQUEST_SEND,
    PCDN_REQUEST_SUCCESS,
    PCDN_REQUEST_FAIL,
    PCDN_SETTING,
    PCDN_USING
}
