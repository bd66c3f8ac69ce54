package com.yy.fastnet.persist;

import kotlin.u0_2;

public final class IntMath {
    /**
     * Applies u0_2.l to i, adds i2, then applies u0_2.l again.
     */
    public static int addWrapped(int i, int i2) {
        return u0_2.l(u0_2.l(i) + i2);
    }
}
