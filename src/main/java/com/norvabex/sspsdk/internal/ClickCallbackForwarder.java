/*
 * Forwards any ad event to the card view's click listener, passing the card's click target; the
 * event's contents are ignored.
 */
package com.norvabex.sspsdk.internal;

public final class ClickCallbackForwarder implements AdEventListener {
  public final AdCardView clickHost;

  public ClickCallbackForwarder(AdCardView adCardView) {
    clickHost = adCardView;
  }

  @Override
  public final void onAdEvent(ClickRequest event) {
    AdCardView clickHost = this.clickHost;
    clickHost.clickListener.onClick(clickHost.clickTarget);
  }
}
