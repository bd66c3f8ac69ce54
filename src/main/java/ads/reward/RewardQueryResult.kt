package ads.reward

/**
 * Result of a reward query: status, reward type and optional extra metadata.
 */
class RewardQueryResult(
    val status: RewardQueryStatus,
    val rewardType: RewardType,
    val extra: RewardQueryExtra?
) {
    /**
     * extra prints through its own toString, which redacts pid and sessionId.
     */
    override fun toString(): String = "HuichuanRewardQueryResult(" +
        "status=$status, " +
        "rewardType=$rewardType, " +
        "extra=$extra)"
}
