/*
 * Declares an empty final class with no members.
 */
package com.yy.sdk.crashreport.anr;

public final class AnrUtils {
}
