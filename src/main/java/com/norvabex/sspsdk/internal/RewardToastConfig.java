/*
 * Reward countdown settings read from an ad's rewardConfig JSON, with defaults for missing fields,
 * plus a key built from the ad and creative ids.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

public final class RewardToastConfig {
    public final AdItem ad;
    public long countdownMillis;
    public String desc;
    public final String finishToast;
    public String rdesc;
    public int status;

    public RewardToastConfig(AdItem ad) {
        this.status = 1;
        this.desc = "浏览%nrt秒后可领取奖励";
        this.rdesc = "继续浏览%nrt秒后可领取奖励";
        this.ad = ad;
        // rewardConfig must be non-null here.
        JSONObject config = ad.rewardConfig;
        // nrt is given in seconds; when it is missing the default of 15 gives 15000 ms.
        this.countdownMillis = config.optInt("nrt", 15) * 1000L;
        this.desc = config.optString("desc", "浏览%nrt秒后可领取奖励");
        this.rdesc = config.optString("rdesc", "继续浏览%nrt秒后可领取奖励");
        this.finishToast = config.optString("ftoast", "需要浏览" + this.countdownMillis + "秒才可以领取奖励！");
    }

    public final String buildKey() {
        // For example, adId 7 and creativeId 3 give "7_3".
        return this.ad.adId + "_" + this.ad.creativeId;
    }
}
