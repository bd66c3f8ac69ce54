/*
 * Turns a shake on the owning ShakeActionView into a click. It builds a TouchInfo with the owner's
 * view and a SHAKE_TEMPLATE or SHAKE source, chosen by the owner's template flag, and sends a
 * ClickRequest to the owner's presenter. With no presenter, nothing happens.
 */
package com.norvabex.sspsdk.internal;

public final class ShakeClickTask extends WeakViewBase {
    public final ShakeActionView owner;

    public ShakeClickTask(ShakeActionView view) {
        super(view);
        this.owner = view;
    }

    @Override
    public final void onAction() {
        if (this.owner.presenter != null) {
            AdElementType clickType;
            if (this.owner.template) {
                clickType = AdElementType.SHAKE_TEMPLATE;
            } else {
                clickType = AdElementType.SHAKE;
            }
            TouchInfo touchInfo = new TouchInfo();
            touchInfo.view = this.owner.view;
            touchInfo.source = clickType;
            this.owner.presenter.onAdEvent(new ClickRequest(touchInfo));
        }
    }
}
