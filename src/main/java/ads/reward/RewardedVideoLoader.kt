package ads.reward

import android.content.Context

fun interface RewardedVideoLoader {
    /**
     * Loads the rewarded video ad of the slot key; the outcome goes to listener.
     */
    fun load(context: Context, slotKey: String, requestInfo: HuichuanRequestInfo, listener: VideoStateListener)
}
