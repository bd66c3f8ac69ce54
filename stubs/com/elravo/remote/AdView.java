// Stand-in for the huichuan ad SDK (outside code, not rebuilt): a template view the SDK renders for a
// native ad (its title and description in text). Showing it counts as the ad's show; a tap is a click.
package com.elravo.remote;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.api.AdRenderParam;
import com.elravo.api.NativeAd;

public class AdView extends LinearLayout {
    private NativeAd nativeAd;

    public AdView(Context context, NativeAd ad, AdRenderParam param) {
        super(context);
        nativeAd = ad;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getAdAssets().getTitle());
        addView(title);
        TextView description = new TextView(context);
        description.setText(ad.getAdAssets().getDescription());
        addView(description);
        if (param != null) {
            setLayoutParams(new ViewGroup.MarginLayoutParams(
                param.width > 0 ? param.width : ViewGroup.LayoutParams.MATCH_PARENT,
                param.height > 0 ? param.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            setPadding(param.leftMargin, 0, param.rightMargin, 0);
        }
        ad.setCustomView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.setNativeView(this);
    }

    public void destroy() {
        setOnClickListener(null);
        nativeAd = null;
        removeAllViews();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
