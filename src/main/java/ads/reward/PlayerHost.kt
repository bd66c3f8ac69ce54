/*
 * Adds event reporting, a player property and release to PlayerLifecycle.
 */
package ads.reward

interface PlayerHost : PlayerLifecycle {
    fun reportEvent(type: String, payload: String)
    val player: RewardType
    fun release()
}
