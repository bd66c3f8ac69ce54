package app.channel.event;

import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * One user's data in a user or admin list: numbers under integer keys (1 uid, 2 yy number,
 * 3 gender, 4 and 5 the sids) and bytes under others (100 the nick).
 */
public class AdminUpdateItem {
    private static final byte[] NONE = new byte[0];

    private final HashMap<Integer, Long> intValues;
    private final SparseArray<byte[]> byteValues;

    public AdminUpdateItem(HashMap<Integer, Long> intValues, SparseArray<byte[]> byteValues) {
        this.intValues = intValues != null ? intValues : new HashMap<Integer, Long>();
        this.byteValues = byteValues != null ? byteValues : new SparseArray<byte[]>();
    }

    /** The number under the key; 0 when absent. */
    public long getLongValue(int key) {
        Long value = intValues.get(key);
        return value != null ? value : 0L;
    }

    /** The bytes under the key; empty when absent. */
    public byte[] getBytesValue(int key) {
        byte[] value = byteValues.get(key);
        return value != null ? value : NONE;
    }

    public long getUid() {
        return getLongValue(1);
    }

    public String getName() {
        return new String(getBytesValue(100), StandardCharsets.UTF_8);
    }

    public SparseArray<byte[]> getAvatars() {
        return byteValues;
    }

    @Override
    public String toString() {
        return "AdminUpdateItem{uid=" + getUid() + ", name=" + getName() + ", ints=" + intValues + "}";
    }
}
