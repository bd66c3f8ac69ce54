package app.network;

/**
 * Network settings the signalling requests read: the insight net type (nonzero: texts go out as
 * UTF-8, zero: as UTF-16LE) and the channel session state (the business id of the joined channel,
 * 0 when none) that the session sets and the service channel reads.
 */
public final class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();

    /** Nothing in the app changes it: texts go out as UTF-16LE. */
    private final int insightNetType = 0;

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public int getInsightNetType() {
        return insightNetType;
    }

    /** The business id of the channel session in progress; 0 when no channel is joined. */
    public static final class ChannelSessionState {
        private static final ChannelSessionState INSTANCE = new ChannelSessionState();

        private volatile int state;

        private ChannelSessionState() {
        }

        public static ChannelSessionState getInstance() {
            return INSTANCE;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
