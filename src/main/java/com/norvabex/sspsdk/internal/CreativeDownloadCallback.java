/*
 * Turns the integer outcome of a creative download into load callbacks: status 1 keeps the view's
 * current image on the owner and reports success, and any other status reports error code 9.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

public final class CreativeDownloadCallback implements ResultCallback2 {
    public final BaseAdView owner;
    public final QYNiceImageView imageView;
    public final GenericLoadCallback callback;

    public CreativeDownloadCallback(BaseAdView owner, QYNiceImageView imageView, GenericLoadCallback callback) {
        this.owner = owner;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a non-null Integer, because the comparison below unboxes it.
        Integer status = (Integer) result;
        if (status == 1) {
            owner.cachedImage = imageView.getImage();
            AdItem adInfo = owner.adInfo;
            callback.onLoaded(true);
        } else {
            // The raw status is appended to the message, for example "creative download error:3"
            // for status 3.
            callback.onError(9, "creative download error:" + status);
        }
    }
}
