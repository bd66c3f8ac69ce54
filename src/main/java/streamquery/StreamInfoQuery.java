/*
 * Stream-info query operation that passes its constructor arguments straight to the base class,
 * marks itself to run on a worker thread and supplies a fixed log tag.
 */
package streamquery;

import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2;
import tv.athena.live.streambase.YLKLive;

public class StreamInfoQuery extends OpBaseQueryStreamInfoV2 {

    /**
     * This same string is returned by logTag().
     */
    private static final String TAG = "all==pt==qry==OpQueryStreamInfoV2";

    @Override
    public boolean shouldRunInWorkThread() {
        return true;
    }

    @Override
    public String logTag() {
        return TAG;
    }

    public StreamInfoQuery(YLKLive ylkLive, boolean reqAVP, boolean reqAllGears, int streamId, Completion completion) {
        super(ylkLive, reqAVP, reqAllGears, streamId, completion);
    }

}
