/*
 * Dismisses its popup window whenever the view it is attached to is clicked.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {
  public final PopupWindow popupWindow;

  public PopupDismissClickListener(PopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View v) {
    this.popupWindow.dismiss();
  }
}
