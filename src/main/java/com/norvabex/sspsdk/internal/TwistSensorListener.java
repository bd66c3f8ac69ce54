package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.component.interaction.QyTwistView;

/**
 * A twist on a reward card: it counts as a click on the card's twist area.
 */
public final class TwistSensorListener implements AdActionCallback {
    public final AdCardView card;
    public final QyTwistView twistView;

    public TwistSensorListener(AdCardView card, QyTwistView twistView) {
        this.card = card;
        this.twistView = twistView;
    }

    @Override
    public void onAction() {
        TouchInfo touch = new TouchInfo();
        touch.source = AdElementType.TWIST;
        touch.view = twistView;
        touch.label = AdUtils.getViewCoordinate(twistView);
        if (card.cardListener != null) {
            card.cardListener.presenter.handleClick(new ClickRequest(touch));
        }
    }
}
