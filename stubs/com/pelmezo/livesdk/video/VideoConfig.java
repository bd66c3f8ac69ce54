/*
 * Stand-in for the Thunder RTC engine's video settings (the engine library is not in the
 * project): the CPU scale is the number of processors this machine has.
 */
package com.pelmezo.livesdk.video;

public final class VideoConfig {
    private VideoConfig() {
    }

    public static double getCpuScale() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
