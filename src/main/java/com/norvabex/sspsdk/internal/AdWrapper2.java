/*
 * A BaseWrapper that carries one mutable WrappedAd reference in a public field.
 */
package com.norvabex.sspsdk.internal;

public final class AdWrapper2 extends BaseWrapper {

    public WrappedAd ad;
}
