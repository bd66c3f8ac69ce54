/*
 * Final empty class with no fields or methods of its own.
 */
package com.norvabex.sspsdk.internal;

public final class Stub {
}
