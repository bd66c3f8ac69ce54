/*
 * Carries reward-query metadata in which every field defaults to null except the reward list,
 * which defaults to empty; toString hides identifiers and prints only the list's size.
 */
package ads.reward

import java.util.Collections

/**
 * Reward query metadata.
 *
 * [toString] redacts pid and sessionId and reports only the size of the reward info list.
 */
class RewardQueryExtra(
    val pid: String? = null,
    val taskType: Int? = null,
    val sessionId: String? = null,
    val completeTime: Long? = null,
    val rewardName: String? = null,
    val rewardCount: Int? = null,
    rewardInfoList: List<HuichuanRewardInfo> = emptyList(),
    val rewardType: RewardType? = null
) {
    /**
     * Copies the passed list and then wraps it read-only, so later changes to the caller's list
     * never show here.
     */
    val rewardInfoList: List<HuichuanRewardInfo> = Collections.unmodifiableList(ArrayList(rewardInfoList))

    /**
     * rewardName is printed in full, unlike pid and sessionId; for example, sessionId "abc" prints
     * as <redacted:length=3>.
     */
    override fun toString(): String = "HuichuanRewardQueryExtra(" +
        "pid=${pid.redactForLog()}, " +
        "taskType=$taskType, " +
        "sessionId=${sessionId.redactForLog()}, " +
        "completeTime=$completeTime, " +
        "rewardName=${rewardName}, " +
        "rewardCount=$rewardCount, " +
        "rewardInfoListSize=${rewardInfoList.size}, " +
        "rewardType=$rewardType)"
}
