/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.norvabex.sspsdk.internal;

public interface Marker {
}
