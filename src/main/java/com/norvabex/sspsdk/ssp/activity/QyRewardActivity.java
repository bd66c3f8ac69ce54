package com.norvabex.sspsdk.ssp.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.internal.AdItem;
import com.norvabex.sspsdk.internal.Logger2;
import com.norvabex.sspsdk.internal.PlaybackCallback;
import com.norvabex.sspsdk.internal.RewardAdArgs;
import com.norvabex.sspsdk.internal.RewardAdListener;
import com.norvabex.sspsdk.internal.RewardAdView;
import com.norvabex.sspsdk.internal.RewardInsetsListener;
import com.norvabex.sspsdk.internal.SspRewardVideoAd;

import java.util.HashMap;

/**
 * The full-screen page of a reward ad: plays the ad's videos one after another (RewardAdView) and
 * tells the app's listener what happens.
 */
public class QyRewardActivity extends AppCompatActivity implements RewardAdListener, PlaybackCallback {
    public SspRewardVideoAd rewardAd;
    public RewardAdView adView;
    public int index;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String key = getIntent() != null ? getIntent().getStringExtra(SspRewardVideoAd.EXTRA_KEY) : null;
        rewardAd = key != null ? SspRewardVideoAd.showing.get(key) : null;
        if (rewardAd == null || rewardAd.ads.isEmpty()) {
            Logger2.log("ssp_reward", "no reward ad to show: " + key, null);
            finish();
            return;
        }
        showAd(0);
    }

    /** Shows the ad at position i. */
    public void showAd(int i) {
        index = i;
        if (adView != null) {
            adView.destroy();
        }
        AdItem item = rewardAd.ads.get(i);
        RewardAdArgs args = new RewardAdArgs();
        args.context = this;
        args.adListener = this;
        args.adItem = item;
        args.adSlot = rewardAd.slot;
        args.volumeOff = rewardAd.slot.isMute();
        args.interactiveMode = item.getJson().optInt("interactiveMode", 0);
        args.adIndex = i + 1;
        args.adCount = rewardAd.ads.size();
        args.isLastAd = i == rewardAd.ads.size() - 1;
        adView = new RewardAdView(args);
        adView.setOnApplyWindowInsetsListener(new RewardInsetsListener(this));
        setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private IQyRewardVideoAd.IAdInteractionListener listener() {
        return rewardAd != null ? rewardAd.interactionListener : null;
    }

    @Override
    public void onAdShow() {
        IQyRewardVideoAd.IAdInteractionListener l = listener();
        if (l != null) {
            if (index == 0) {
                l.onAdShow();
            } else {
                l.onAdNextShow();
            }
        }
    }

    @Override
    public void onAdClick() {
        IQyRewardVideoAd.IAdInteractionListener l = listener();
        if (l != null) {
            l.onAdClick();
        }
    }

    @Override
    public void onAdSkip() {
        if (rewardAd != null && index + 1 < rewardAd.ads.size()) {
            showAd(index + 1);
            return;
        }
        onAdClose();
    }

    @Override
    public void onAdComplete() {
        IQyRewardVideoAd.IAdInteractionListener l = listener();
        if (l != null) {
            l.onVideoComplete();
        }
        if (rewardAd != null && index + 1 < rewardAd.ads.size()) {
            showAd(index + 1);
        }
    }

    @Override
    public void onAdClose() {
        if (closed) {
            return;
        }
        closed = true;
        IQyRewardVideoAd.IAdInteractionListener l = listener();
        if (l != null) {
            l.onAdClose();
        }
        finish();
    }

    @Override
    public void onRewardPreVerify(HashMap<String, Object> params) {
        Logger2.log("ssp_reward", "onRewardPreVerify " + params, null);
    }

    @Override
    public void onRewardVerify(HashMap<String, Object> params) {
        IQyRewardVideoAd.IAdInteractionListener l = listener();
        if (l != null) {
            l.onRewardVerify(params);
        }
    }

    @Override
    public void onError(int code, String message) {
        IQyRewardVideoAd.IAdInteractionListener l = listener();
        if (l != null) {
            l.onVideoError(code, message);
        }
        closed = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (rewardAd != null) {
            SspRewardVideoAd.showing.remove(rewardAd.key);
        }
        super.onDestroy();
    }
}
