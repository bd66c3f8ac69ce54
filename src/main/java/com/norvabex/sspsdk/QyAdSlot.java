package com.norvabex.sspsdk;

import android.content.Context;
import android.util.DisplayMetrics;

import com.norvabex.sspsdk.internal.AppEnv;

/**
 * What the host asks for in one ad request: the code id of the ad position and how the ad is to
 * be shown. Built with {@link #newQyAdSlot()} or {@link #newQyAwardAdSlot()}.
 */
public class QyAdSlot {
    /** Native ads. */
    public static final int AD_TYPE_NATIVE = 2;
    /** Native ads loaded with a timeout. */
    public static final int AD_TYPE_NATIVE_TIMEOUT = 3;

    private String codeId;
    private int adType = AD_TYPE_NATIVE;
    private int timeOut;
    private int adCount = 1;
    private int adSize;
    private int adWidth;
    private int adHeight;
    private String albumId;
    private String videoId;
    private long channelId = Long.MIN_VALUE;
    private String environment;
    private String extInfo;
    private String mediaExtra;
    private String showInfo;
    private String playerMode;
    private String rewardTips;
    private int rewardAmount;
    private int splashLogo;
    private int timerStyle;
    private int videoAdOrientation = 1;
    private boolean hideMuteButton;
    private boolean mute = true;
    private boolean autoPlay = true;
    private boolean preload;
    private boolean autoDownloadInLandingPage;
    private boolean supportDeepLink = true;
    private boolean supportNegativeFeedback = true;
    private boolean supportPreRequest;
    private QyBannerStyle qyBannerStyle;
    private QyVideoPlayOption qyVideoPlayOption;
    private volatile int requestCount;
    private volatile String videoEventId;

    protected QyAdSlot() {
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    /** A slot for reward videos: muted by default, portrait unless set. */
    public static Builder newQyAwardAdSlot() {
        Builder builder = new Builder();
        builder.slot.adType = 4;
        return builder;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdType() {
        return adType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdSize() {
        return adSize;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public String getPlayerMode() {
        return playerMode;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getSplashLogo() {
        return splashLogo;
    }

    public int getTimerStyle() {
        return timerStyle;
    }

    public int getVideoAdOrientation() {
        return videoAdOrientation;
    }

    public boolean getHideMuteButton() {
        return hideMuteButton;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isAutoDownloadInLandingPage() {
        return autoDownloadInLandingPage;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isSupportNegativeFeedback() {
        return supportNegativeFeedback;
    }

    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }

    public QyBannerStyle getQyBannerStyle() {
        return qyBannerStyle;
    }

    public QyVideoPlayOption getQyVideoPlayOption() {
        return qyVideoPlayOption;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public String getVideoEventId() {
        return videoEventId;
    }

    public void setVideoEventId(String videoEventId) {
        this.videoEventId = videoEventId;
    }

    /** An unset width becomes the screen width in dp. */
    public void adjustWidth() {
        if (adWidth <= 0) {
            DisplayMetrics dm = metrics();
            if (dm != null) {
                adWidth = (int) (dm.widthPixels / dm.density);
            }
        }
    }

    /** An unset height becomes the screen height in dp. */
    public void adjustHeight() {
        if (adHeight <= 0) {
            DisplayMetrics dm = metrics();
            if (dm != null) {
                adHeight = (int) (dm.heightPixels / dm.density);
            }
        }
    }

    private static DisplayMetrics metrics() {
        Context context = AppEnv.appContext;
        return context != null ? context.getResources().getDisplayMetrics() : null;
    }

    public static class Builder {
        final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder timeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder videoId(String videoId) {
            slot.videoId = videoId;
            return this;
        }

        public Builder isMute(boolean mute) {
            slot.mute = mute;
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            slot.supportNegativeFeedback = support;
            return this;
        }

        /** 1 portrait, 2 landscape. */
        public Builder rewardVideoAdOrientation(int orientation) {
            slot.videoAdOrientation = orientation;
            return this;
        }

        public Builder preload(boolean preload) {
            slot.preload = preload;
            return this;
        }

        public Builder setAutoDownloadInLandingPage(boolean auto) {
            slot.autoDownloadInLandingPage = auto;
            return this;
        }

        public Builder mediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder extInfo(String extInfo) {
            slot.extInfo = extInfo;
            return this;
        }

        public Builder qyBannerStyle(QyBannerStyle style) {
            slot.qyBannerStyle = style;
            return this;
        }

        public Builder qyVideoPlayOption(QyVideoPlayOption option) {
            slot.qyVideoPlayOption = option;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
