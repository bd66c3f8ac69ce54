package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.norvabex.sspsdk.internal.JsPromptCancelListener;
import com.norvabex.sspsdk.internal.PromptConfirmListener;

/**
 * The landing page's chrome: its progress bar and the page's prompt() dialogs.
 */
public final class LandingPageChromeClient extends WebChromeClient {
    public final QyWebViewPanel panel;
    public final Context context;

    public LandingPageChromeClient(QyWebViewPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar bar = QyWebViewPanel.getProgressBar(panel);
        if (bar != null) {
            bar.setProgress(newProgress);
            bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            EditText input = new EditText(context);
            input.setText(defaultValue);
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setView(input)
                    .setPositiveButton("确定", new PromptConfirmListener(input, result))
                    .setNegativeButton("取消", new JsPromptCancelListener(result))
                    .create()
                    .show();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
