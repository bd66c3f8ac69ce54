/*
 * Single no-argument callback; implementers put whatever should run on an ad action in onAction.
 */
package com.norvabex.sspsdk.internal;

public interface AdActionCallback {
    void onAction();
}
