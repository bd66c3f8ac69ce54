/*
 * Releases one count of the owning RewardInteractiveView's loadLatch when it receives the Integer
 * 1; null or any other value leaves the latch untouched.
 */
package com.norvabex.sspsdk.internal;

public final class CountDownListener implements ResultCallback2 {
    public final RewardInteractiveView owner;

    @Override
    public final void onResult(Object value) {
        Integer flag = (Integer) value;
        if (flag != null && flag == 1) {
            this.owner.loadLatch.countDown();
        }
    }

    public CountDownListener(RewardInteractiveView view) {
        this.owner = view;
    }
}
