/*
 * Turns a click on a graphic element into a ClickRequest and passes it to the presenter's
 * dispatcher, doing nothing when no dispatcher is set.
 */
package com.norvabex.sspsdk.internal;

import android.os.SystemClock;
import android.view.View;

public final class GraphicClickListener implements View.OnClickListener {
  public final GraphicAdPresenter owner;

  public GraphicClickListener(GraphicAdPresenter presenter) {
    this.owner = presenter;
  }

  @Override
  public final void onClick(View view) {
    TouchInfo touch = new TouchInfo();
    touch.source = AdElementType.GRAPHIC;
    touch.name = owner.getElementName() + "_graphic";
    touch.view = view;
    // Time since the presenter's showTime on the elapsedRealtime clock, so showTime must be taken
    // from that clock too.
    touch.timestamp = SystemClock.elapsedRealtime() - owner.showTime;
    touch.label = AdUtils.getViewCoordinate(view);

    ClickRequest event = new ClickRequest(touch);
    ClickDispatcher dispatcher = owner.eventHandler;
    if (dispatcher != null) {
      dispatcher.listener.dispatchClick(event);
    }
  }
}
