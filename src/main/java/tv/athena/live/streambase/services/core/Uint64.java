package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.math.BigInteger;

/**
 * Unsigned 8-byte value of the wire codec: the raw 64 bits in a long, compared and printed unsigned.
 */
@Keep
public class Uint64 extends Number implements Comparable<Uint64> {
    private final long value;

    public Uint64(long value) {
        this.value = value;
    }

    public Uint64(int value) {
        this(value & 0xFFFFFFFFL);
    }

    public Uint64(String value) {
        this(Long.parseUnsignedLong(value));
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
        return bigIntegerValue().floatValue();
    }

    @Override
    public double doubleValue() {
        return bigIntegerValue().doubleValue();
    }

    public BigInteger bigIntegerValue() {
        return new BigInteger(Long.toUnsignedString(value));
    }

    @Override
    public int compareTo(Uint64 o) {
        return Long.compareUnsigned(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(value);
    }
}
