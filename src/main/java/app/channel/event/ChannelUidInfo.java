package app.channel.event;

import android.util.SparseArray;

/**
 * The properties of one channel, by property key (257 sid, 256 name, ...), as the server sends
 * them.
 */
public class ChannelUidInfo {

    private final SparseArray<byte[]> values;

    public ChannelUidInfo(SparseArray<byte[]> values) {
        this.values = values != null ? values : new SparseArray<byte[]>();
    }

    /**
     * The bytes of a property; an absent property gives an empty array.
     */
    public byte[] getValue(int key) {
        byte[] value = values.get(key);
        return value != null ? value : new byte[0];
    }
}
