package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * Unsigned 4-byte value of the wire codec: stored as a long in [0, 0xFFFFFFFFL], written little-endian by Pack.
 */
@Keep
public class Uint32 extends Number implements Comparable<Uint32> {
    private final long value;

    public Uint32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public Uint32(int value) {
        this((long) value);
    }

    public Uint32(String value) {
        this(Long.parseLong(value));
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public int compareTo(Uint32 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && (((Uint32) o).value == value);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
