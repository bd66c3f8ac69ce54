/*
 * Empty final class with no members or behavior.
 */
package com.norvabex.sspsdk.internal;

public final class Placeholder {
}
