package app.channel.event;

import android.util.SparseArray;

/** One channel's properties, each a string's bytes under its numeric key. */
public class ChannelUidInfo {
    private static final byte[] NONE = new byte[0];

    private final SparseArray<byte[]> values;

    public ChannelUidInfo(SparseArray<byte[]> values) {
        this.values = values != null ? values : new SparseArray<byte[]>();
    }

    /** The bytes under the key; empty when the property was not sent. */
    public byte[] getValue(int key) {
        byte[] value = values.get(key);
        return value != null ? value : NONE;
    }

    @Override
    public String toString() {
        return "ChannelUidInfo{" + values.size() + " values}";
    }
}
