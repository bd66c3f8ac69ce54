/*
 * Handles a loaded logo bitmap by posting an ImageApplyTask to the label view's message queue; if
 * posting throws, the error is logged and not rethrown.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

public final class AdLogoCallback implements BitmapCallback {

    public final AdLabelView logoView;

    public AdLogoCallback(AdLabelView view) {
        logoView = view;
    }

    @Override
    public final void onLogoBitmap(Bitmap bitmap) {
        try {
            logoView.post(new ImageApplyTask(this, bitmap));
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "set ad logo error", e);
        }
    }
}
