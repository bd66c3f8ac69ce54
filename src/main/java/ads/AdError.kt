package ads

/**
 * An ad SDK's error (code and message): the same type the ad loaders report through AdError2.
 */
typealias AdError = ads.reward.AdError2
