package ads.reward

/**
 * 激励发放时机
 */
data class RewardMoment(val value: Int)
