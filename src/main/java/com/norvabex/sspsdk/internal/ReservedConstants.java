package com.norvabex.sspsdk.internal;

/**
 * Declares no members.
 */
public final class ReservedConstants {
}
