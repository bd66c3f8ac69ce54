package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * Unsigned 2-byte value of the wire codec: stored as a long in [0, 0xFFFFL], written little-endian by Pack.
 */
@Keep
public class Uint16 extends Number implements Comparable<Uint16> {
    private final long value;

    public Uint16(long value) {
        this.value = value & 0xFFFFL;
    }

    public Uint16(int value) {
        this((long) value);
    }

    public Uint16(short value) {
        this((long) value);
    }

    public Uint16(String value) {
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
    public int compareTo(Uint16 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && (((Uint16) o).value == value);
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
