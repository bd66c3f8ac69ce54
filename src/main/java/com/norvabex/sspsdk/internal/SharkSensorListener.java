package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.component.interaction.QySharkView;

/**
 * A shake on a reward card: it counts as a click on the card's shake area.
 */
public final class SharkSensorListener extends WeakViewBase {
    public final AdCardView card;
    public final QySharkView sharkView;

    public SharkSensorListener(AdCardView card, View view, QySharkView sharkView) {
        super(view);
        this.card = card;
        this.sharkView = sharkView;
    }

    @Override
    public void onAction() {
        TouchInfo touch = new TouchInfo();
        touch.source = AdElementType.SHAKE;
        touch.view = sharkView;
        touch.label = AdUtils.getViewCoordinate(sharkView);
        if (card.cardListener != null) {
            card.cardListener.presenter.handleClick(new ClickRequest(touch));
        }
    }
}
