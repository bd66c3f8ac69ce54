package app.channel.event;

import android.util.SparseArray;

/** The user data a text result carries, as bytes under numeric keys. */
public class ChannelUserDataMap {
    private final SparseArray<byte[]> values;

    public ChannelUserDataMap(SparseArray<byte[]> values) {
        this.values = values;
    }

    public SparseArray<byte[]> getValues() {
        return values;
    }
}
