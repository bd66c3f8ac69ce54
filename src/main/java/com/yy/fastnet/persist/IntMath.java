package com.yy.fastnet.persist;

public final class IntMath {
    /**
     * Adds i and i2 as unsigned 32-bit values (UInt), wrapping on overflow.
     */
    public static int addWrapped(int i, int i2) {
        return i + i2;
    }
}
