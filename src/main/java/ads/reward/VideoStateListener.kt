/*
 * Player lifecycle callbacks. onInit receives an AdErrorInfo, and every other event receives the
 * PlayerHost.
 */
package ads.reward

public interface VideoStateListener {
    public fun onInit(errorInfo: AdErrorInfo)

    public fun onPlay(playerHost: PlayerHost)

    public fun onPause(playerHost: PlayerHost)

    public fun onResume(playerHost: PlayerHost)

    public fun onComplete(playerHost: PlayerHost)

    public fun onError(playerHost: PlayerHost)

    public fun onStop(playerHost: PlayerHost)

    public fun onRelease(playerHost: PlayerHost)
}
