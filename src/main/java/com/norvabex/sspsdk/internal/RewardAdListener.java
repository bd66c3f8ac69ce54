package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * What a reward ad view tells the screen that shows it.
 */
public interface RewardAdListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdComplete();

    void onAdClose();

    void onRewardPreVerify(HashMap<String, Object> params);

    void onRewardVerify(HashMap<String, Object> params);
}
