package com.norvabex.sspsdk.internal;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * What a RewardAdView is built from. adListener is the screen (a RewardAdListener and
 * PlaybackCallback).
 */
public final class RewardAdArgs {
    public AppCompatActivity context;
    public AdItem adItem;
    public boolean volumeOff;
    public QyAdSlot adSlot;
    public AppCompatActivity adListener;
    public int interactiveMode;
    public int adIndex;
    public int adCount = 1;
    public boolean isLastAd = true;
}
