package com.norvabex.sspsdk.internal;

/**
 * Made once when native ads are first used: it starts the shared shake detector's sensors
 * lazily, so the first shake ad does not wait for them.
 */
public final class ShakeDetectorStarter {
    public ShakeDetectorStarter() {
        ExecutorHolder.executor.execute(() -> {
            try {
                ShakeDetector.getInstance();
            } catch (Exception e) {
                Logger2.log("ssp_native_ad", "shake detector unavailable", e);
            }
        });
    }
}
