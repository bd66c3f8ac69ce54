/*
 * Click listener bound to one ad element type; each click is forwarded with the clicked view to
 * BaseNativeAd.handleViewClick for the owning ad.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseNativeAd owner;
    public final AdElementType data;

    public ItemClickListener(BaseNativeAd owner, AdElementType data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        BaseNativeAd.handleViewClick(owner, data, v);
    }
}
