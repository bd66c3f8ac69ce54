/*
 * Holds a single public untyped ArrayList created with room for eight entries.
 */
package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

public final class ItemPool {
    public final ArrayList items = new ArrayList(8);
}
