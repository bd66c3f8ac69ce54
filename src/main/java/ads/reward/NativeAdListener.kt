/*
 * Single-callback listener that receives an ad event as a RewardQueryResult.
 */
package ads.reward

public interface NativeAdListener {
    public fun onAdEvent(
        errorInfo: RewardQueryResult
    )
}
