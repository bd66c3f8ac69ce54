// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the answer to a reward query.
package com.elravo.api;

import java.util.Map;

public interface IRewardsQueryCallback {
    /** status 0 rewarded, 1 not rewarded, 2 request error; taskReward is the server's record or null. */
    void onResult(int status, int rewardType, Map<String, Object> taskReward);
}
