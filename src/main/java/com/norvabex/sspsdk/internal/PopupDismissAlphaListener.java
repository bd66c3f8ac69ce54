/*
 * On popup dismissal, sets the alpha of the activity window behind the anchor view's context back
 * to 1.0.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDismissAlphaListener implements PopupWindow.OnDismissListener {

  public final View anchorView;

  public PopupDismissAlphaListener(View anchorView) {
    this.anchorView = anchorView;
  }

  @Override
  public final void onDismiss() {
    Context context = this.anchorView.getContext();

    try {
      Activity activity = ViewUtils.getActivity(context);
      // A context with no activity leaves the window alone, and exceptions inside the try are
      // swallowed.
      if (activity != null) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
