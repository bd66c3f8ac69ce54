/*
 * Dialog button listener that cancels the WebView's pending JavaScript prompt result, whichever
 * button it is attached to.
 */
package com.norvabex.sspsdk.internal;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class JsPromptCancelListener implements DialogInterface.OnClickListener {

    public final JsPromptResult promptResult;

    public JsPromptCancelListener(JsPromptResult result) {
        promptResult = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
