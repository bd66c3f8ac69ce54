/*
 * Holds a single AdWebCardView reference.
 */
package com.norvabex.sspsdk.internal;

public final class WrappedSource {
    public final AdWebCardView source;

    public WrappedSource(AdWebCardView view) {
        source = view;
    }
}
