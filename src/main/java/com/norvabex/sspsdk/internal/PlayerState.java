package com.norvabex.sspsdk.internal;

/**
 * What a video player remembers across surface changes: where it was and whether it was muted.
 */
public final class PlayerState {
    public int position;
    public boolean muted;
    public final RetryConfig config = new RetryConfig();
}
