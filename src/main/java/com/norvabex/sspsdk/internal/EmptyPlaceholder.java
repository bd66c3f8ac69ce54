/*
 * Final class with no fields or methods, so it carries no state.
 */
package com.norvabex.sspsdk.internal;

public final class EmptyPlaceholder {}
