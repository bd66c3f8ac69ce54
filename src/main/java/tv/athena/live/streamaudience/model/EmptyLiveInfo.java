package tv.athena.live.streamaudience.model;

import java.util.ArrayList;

/**
 * A LiveInfo with no anchor and no streams, for a player created before anything is known to play.
 */
public class EmptyLiveInfo extends LiveInfo {
    public EmptyLiveInfo() {
        super(0, 0, 0, new ArrayList<StreamInfo>(), false);
    }
}
