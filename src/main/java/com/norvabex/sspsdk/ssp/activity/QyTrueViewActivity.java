package com.norvabex.sspsdk.ssp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.internal.FullScreenAdView;
import com.norvabex.sspsdk.internal.InsetsPaddingListener;
import com.norvabex.sspsdk.internal.Logger2;
import com.norvabex.sspsdk.internal.SspFullScreenAd;

/**
 * The page of a full-screen ad of the SDK's own ads: the card (FullScreenAdView) over a dimmed
 * screen; the close icon ends it.
 */
public class QyTrueViewActivity extends AppCompatActivity {
    public SspFullScreenAd ad;
    public FullScreenAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String key = getIntent() != null ? getIntent().getStringExtra(SspFullScreenAd.EXTRA_KEY) : null;
        ad = key != null ? SspFullScreenAd.showing.get(key) : null;
        if (ad == null) {
            Logger2.log("ssp_fullscreen", "no full-screen ad to show: " + key, null);
            finish();
            return;
        }
        adView = new FullScreenAdView(this, ad.adView);
        adView.setOnApplyWindowInsetsListener(new InsetsPaddingListener(this));
        setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ad.adView.clickHandler.bindView(adView);
        adView.findViewById(R.id.qy_full_screen_ad_close_icon).setOnClickListener(this::onCloseClick);
        adView.post(() -> ad.adView.clickHandler.reportAdShow());
    }

    private void onCloseClick(View v) {
        ad.adView.clickHandler.handleClose();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (ad != null) {
            SspFullScreenAd.showing.remove(ad.key);
        }
        super.onDestroy();
    }
}
