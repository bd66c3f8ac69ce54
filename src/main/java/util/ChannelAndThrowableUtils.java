package util;

import android.content.Context;

import appbase.MarketChannelProvider;

/** The app's market channel, and the unchecked wrapper for a hook's checked exception. */
public final class ChannelAndThrowableUtils {

    private ChannelAndThrowableUtils() {
    }

    /** The market channel the app was published to. */
    public static String getChannel(Context context) {
        return new MarketChannelProvider().getChannel();
    }

    /** The throwable itself when unchecked, else a RuntimeException around it. */
    public static RuntimeException wrapThrowable(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }
}
