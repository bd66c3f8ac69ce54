package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

/**
 * A native ad load (type 2): every ad of the response becomes a native ad.
 */
public final class NativeAdRequest extends BaseAdLoader {
    public NativeAdRequest(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public void onAdResponse(AdResponse response) {
        deliver(buildAds(response));
    }
}
