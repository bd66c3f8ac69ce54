package ads.reward

/**
 * 激励数据
 *
 * @param slotKey 广告位Key
 * @param sid 广告请求的唯一id
 * @param pid 广告位ID
 * @param adnId 请求的广告的adnId
 * @param rewardTime 激励触发时间（可为空）
 * @param rewarded 激励发放状态 rewarded 是否发放
 * @param appId 应用id
 * @param price 广告价格
 * @param rewardType 激励类型
 */
class HuichuanRewardInfo(
    val slotKey: String? = null,
    // 广告请求的唯一id
    val sid: String? = null,
    // 广告位ID
    val pid: String? = null,
    val adnId: String? = null,
    // 激励触发时间（可为空）
    val rewardTime: Long? = null,
    // 激励发放状态 rewarded 是否发放
    val rewarded: Boolean? = null,
    val appId: String? = null,
    val price: Double? = null,
    // 激励类型
    val rewardType: RewardType = RewardType.Invalid,
) {
    /**
     * slotKey, sid, pid and appId are logged redacted to their length, while adnId, price and
     * reward state print as is. Null values print as "null" either way.
     */
    override fun toString(): String {
        return "HuichuanRewardInfo(" +
                "slotKey=${slotKey.redact()}, " +
                "sid=${sid.redact()}, " +
                "pid=${pid.redact()}, " +
                "adnId=$adnId, " +
                "rewardTime=$rewardTime, " +
                "rewarded=$rewarded, " +
                "appId=${appId.redact()}, " +
                "price=$price, " +
                "rewardType=$rewardType" +
                ")"
    }
}
