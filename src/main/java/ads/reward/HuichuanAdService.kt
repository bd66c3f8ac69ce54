/*
 * Contract for the ad service: initialization state as an observable StateFlow, a loaded flag, and
 * loaders and view factories for native and rewarded-video ads.
 */
package ads.reward

import kotlinx.coroutines.flow.StateFlow

public interface HuichuanAdService {

    public val state: StateFlow<SdkInitState2>

    public val isLoaded: Boolean

    public val nativeAdLoader: NativeFactory

    public val nativeViewFactory: AdViewFactory

    public val rewardedVideoLoader: RewardedVideoLoader
}
