package cache;

import android.util.LongSparseArray;

/** The channel's per-uid info (admin entries), keyed by uid. */
public class ChannelUserInfoCache<E> extends LongSparseArray<E> {
}
