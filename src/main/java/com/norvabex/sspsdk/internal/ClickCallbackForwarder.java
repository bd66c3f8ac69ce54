package com.norvabex.sspsdk.internal;

public final class ClickCallbackForwarder implements AdEventListener {
  public final AdCardView2 clickHost;

  public ClickCallbackForwarder(AdCardView2 adCardView) {
    clickHost = adCardView;
  }

  @Override
  public final void onAction(ClickRequest event) {
    AdCardView2 clickHost = this.clickHost;
    // The event is ignored; the host's own listener fires with the host's click target.
    clickHost.clickListener.onClick(clickHost.clickTarget);
  }
}
