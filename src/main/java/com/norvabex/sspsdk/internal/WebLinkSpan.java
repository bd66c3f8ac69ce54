/*
 * Clickable span that, on click, opens a web view popup for its URL and title through
 * DeveloperInfoPopup, using the stored text view.
 */
package com.norvabex.sspsdk.internal;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Span for display WebView.
 */
public final class WebLinkSpan extends ClickableSpan {

    public final TextView view;
    public final String url;
    public final String title;

    public WebLinkSpan(TextView textView, String url, String title) {
        this.view = textView;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        // Errors while showing the popup are logged and swallowed, so the click never throws into
        // the TextView's touch handling.
        try {
            DeveloperInfoPopup.showDeveloperInfoWebView(view, view.getContext(), url, title);
        } catch (Exception e) {
            Logger2.e("ssp_sdk", "PopWindowWebview error", e);
        }
    }
}
