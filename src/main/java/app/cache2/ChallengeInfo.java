package app.cache2;

import java.io.Serializable;

/**
 * One risk challenge as the server describes it (cainfo and extjson of the risk info) and as the
 * challenge page or dialog shows it.
 */
public class ChallengeInfo implements Serializable {
    public String mode;
    public String methods;
    public String h5ModeVal;
    public String type;
    public String reqState;
    public String appId;
    public String deviceId;
    public String ip;
    public String lang;
    public String purpose;
    public String uid;
    public String rid;
    public int uiHeight;
    public int uiWidth;
    public String challengeId;

    @Override
    public String toString() {
        return "ChallengeInfo{mode=" + mode + ", methods=" + methods + ", type=" + type + ", reqState=" + reqState
                + ", purpose=" + purpose + ", appId=" + appId + ", uid=" + uid + ", rid=" + rid
                + ", ui=" + uiWidth + "x" + uiHeight + "}";
    }
}
