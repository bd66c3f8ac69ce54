/*
 * Holds one untyped, process-wide AtomicReference in a static field; it starts out holding null.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicHolder {
    public static final AtomicReference holder = new AtomicReference();
}
