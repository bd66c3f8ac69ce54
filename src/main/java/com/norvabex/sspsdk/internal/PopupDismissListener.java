/*
 * Click handler that dismisses its popup window and does nothing when the window is not showing.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow window;

    @Override
    public final void onClick(View v) {
        if (this.window.isShowing()) {
            this.window.dismiss();
        }
    }

    public PopupDismissListener(PopupWindow w) {
        this.window = w;
    }
}
