/*
 * Shows a developer-information page in a full-screen popup that holds a title bar and a
 * QyWebViewCore loading the given URL, centred over the anchor's window.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.webview.QyWebViewCore;

public abstract class DeveloperInfoPopup {
    public static void showDeveloperInfoWebView(TextView anchor, Context context, String title, String url) {
        View rootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.qy_layout_developer_webview, null);
        // Both sizes are -1 (MATCH_PARENT), so the popup fills the window, and focusable is true,
        // so it takes key and touch focus while open.
        PopupWindow popupWindow = new PopupWindow(rootView, -1, -1, true);
        PopupDismissListener listener = new PopupDismissListener(popupWindow);
        // Turning clipping off lets the popup extend past the screen bounds, so it can cover the
        // status-bar area.
        popupWindow.setClippingEnabled(false);
        TextView titleView = (TextView) rootView.findViewById(R.id.qy_app_developer_info_webview_title);
        titleView.setText(title);
        QyWebViewCore webViewCore = rootView.findViewById(R.id.qy_layout_developer_webview_core);
        webViewCore.loadUrl(url);
        // The close button and the outline view share one PopupDismissListener built around this
        // popup.
        rootView.findViewById(R.id.qy_app_developer_info_webview_close).setOnClickListener(listener);
        rootView.findViewById(R.id.qy_app_developer_info_webview_outline).setOnClickListener(listener);
        // Showing is the last step, after the title, URL and click listeners are in place.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
