package model;

import com.platform.riskcontrol.sdk.core.ResultCallback;

/** A challenge waiting for its result: its key (methods + purpose), its riskInfo and its callback. */
public class PendingChallenge<T> {
    public String challengeKey;
    public String riskInfo;
    public ResultCallback<T> callback;

    @Override
    public String toString() {
        return "RiskInfo{challengeKey=" + challengeKey + ", riskInfo=" + riskInfo + "}";
    }
}
