/*
 * Abstract layout that holds an action hint's view references, presenter and dismissed flag. The
 * final onShow and onHide pass the base layout's visibility callbacks on to onContentShow and
 * onContentHide, which are the only hooks subclasses implement.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public abstract class ActionHintView extends VisibilityTrackingLayout {
    public TextView titleView;
    public TextView messageView;
    public View contentView;
    /** Optional icon, main and sub texts of an action hint (full-screen layouts resize them). */
    public android.widget.ImageView iconView;
    public TextView mainText;
    public TextView subText;
    public AdEventListener presenter;

    public boolean dismissed = false;

    public ActionHintView(Context context) {
        super(context);
    }

    /**
     * Does nothing while messageView is still null, so text set before the views are bound is
     * dropped.
     */
    public void setMessage(String message) {
        TextView messageView = this.messageView;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public final void onHide() {
        onContentHide();
    }

    @Override
    public final void onShow() {
        onContentShow();
    }

    public abstract void onContentShow();

    public abstract void onContentHide();
}
