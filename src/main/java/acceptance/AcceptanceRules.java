package acceptance;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;

/**
 * The visibility rules the stream server gave this viewer (uid): which stream entries it may take.
 * No rules (the default) means every entry is accepted.
 */
public class AcceptanceRules {
    public final long uid;
    public final StreamCliMsg2CThunder.StreamVisibilityRule[] visibilityRules;
    public final List<StreamCliMsg2CThunder.StreamVisibilityRule> acceptRules;

    public AcceptanceRules(StreamCliMsg2CThunder.StreamVisibilityRule[] visibilityRules, long uid) {
        this.uid = uid;
        this.visibilityRules = visibilityRules == null
                ? new StreamCliMsg2CThunder.StreamVisibilityRule[0] : visibilityRules;
        this.acceptRules = Collections.unmodifiableList(Arrays.asList(this.visibilityRules));
    }

    public static AcceptanceRules createDefault(long uid) {
        return new AcceptanceRules(null, uid);
    }

    @Override
    public String toString() {
        return "AcceptanceRules{uid=" + uid + ", rules=" + visibilityRules.length + '}';
    }
}
