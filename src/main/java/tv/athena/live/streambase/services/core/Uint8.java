package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * Unsigned 1-byte value of the wire codec: stored as a long in [0, 0xFFL], written little-endian by Pack.
 */
@Keep
public class Uint8 extends Number implements Comparable<Uint8> {
    private final long value;

    public Uint8(long value) {
        this.value = value & 0xFFL;
    }

    public Uint8(int value) {
        this((long) value);
    }

    public Uint8(byte value) {
        this((long) value);
    }

    public Uint8(String value) {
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
    public int compareTo(Uint8 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint8 && (((Uint8) o).value == value);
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
