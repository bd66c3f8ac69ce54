/*
 * Describes a rewarded video ad slot by its code ID, orientation (vertical by default), mute,
 * preload and landing-page download flags; toString shows only the code ID's length.
 */
package ads.reward

class RewardVideoAdSlot(
    val codeId: String,
    val rewardVideoAdOrientation: Int = ORIENTATION_VERTICAL,
    val isMute: Boolean = false,
    val preload: Boolean = false,
    val autoDownloadInLandingPage: Boolean = false
) {
    companion object {
        const val ORIENTATION_VERTICAL = 1
        const val ORIENTATION_HORIZONTAL = 2
    }

    override fun toString(): String = "IqiyiRewardVideoAdSlot(" +
        "codeIdLength=${codeId.length}, " +
        "rewardVideoAdOrientation=$rewardVideoAdOrientation, " +
        "isMute=$isMute, " +
        "preload=$preload, " +
        "autoDownloadInLandingPage=$autoDownloadInLandingPage)"
}
