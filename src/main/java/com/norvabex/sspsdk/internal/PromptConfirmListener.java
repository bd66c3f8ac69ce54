/*
 * Dialog click listener that completes a JavaScript prompt with the edit text's current contents.
 */
package com.norvabex.sspsdk.internal;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * Click listener for confirming when click the js 'prompt' dialog button.
 */
public final class PromptConfirmListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final JsPromptResult result;

    public PromptConfirmListener(EditText input, JsPromptResult result) {
        this.input = input;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // JsPromptResult.confirm makes the page's prompt() return this string. An empty field
        // yields an empty string, and the button index is not consulted.
        String value = input.getText().toString();
        result.confirm(value);
    }
}
