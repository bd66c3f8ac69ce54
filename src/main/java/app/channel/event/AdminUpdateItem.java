package app.channel.event;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * One user's data in a channel user or admin list: number properties (1 uid, 2 yy number, 3 gender,
 * 4 top channel, 5 sub channel) and byte properties (100 nick, 101 sign, 106 sub channel roles).
 */
public class AdminUpdateItem {

    private final HashMap<Integer, Long> intValues;
    private final SparseArray<byte[]> byteValues;

    public AdminUpdateItem(HashMap<Integer, Long> intValues, SparseArray<byte[]> byteValues) {
        this.intValues = intValues != null ? intValues : new HashMap<Integer, Long>();
        this.byteValues = byteValues != null ? byteValues : new SparseArray<byte[]>();
    }

    /**
     * An absent number property reads as 0.
     */
    public long getLongValue(int key) {
        Long value = intValues.get(key);
        return value != null ? value : 0L;
    }

    /**
     * An absent byte property reads as an empty array.
     */
    public byte[] getBytesValue(int key) {
        byte[] value = byteValues.get(key);
        return value != null ? value : new byte[0];
    }

    public long getUid() {
        return getLongValue(1);
    }

    public String getName() {
        return new String(getBytesValue(100));
    }

    public SparseArray<byte[]> getAvatars() {
        return byteValues;
    }

    @Override
    public String toString() {
        return "AdminUpdateItem{uid=" + getUid() + ", name=" + getName() + '}';
    }
}
