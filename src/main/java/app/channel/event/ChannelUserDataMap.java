package app.channel.event;

import android.util.SparseArray;

/**
 * The extra properties of a user event, by property key.
 */
public class ChannelUserDataMap {

    private final SparseArray<byte[]> values;

    public ChannelUserDataMap(SparseArray<byte[]> values) {
        this.values = values;
    }

    public byte[] getValue(int key) {
        return values.get(key);
    }

    public SparseArray<byte[]> getValues() {
        return values;
    }
}
