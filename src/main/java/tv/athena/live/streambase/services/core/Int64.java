package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * Signed 8-byte value of the wire codec.
 */
@Keep
public class Int64 extends Number implements Comparable<Int64> {
    private final long value;

    public Int64(long value) {
        this.value = value;
    }

    public Int64(String value) {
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
    public int compareTo(Int64 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Int64 && ((Int64) o).value == value;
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
