package com.norvabex.sspsdk.internal;

/**
 * Keeps a reward card's button text in step with the download.
 */
public final class DownloadStatusCallback {
    public final AdCardView card;

    public DownloadStatusCallback(AdCardView card) {
        this.card = card;
    }

    public void onStatus(AdTaskData data) {
        if (data != null && data.detail != null) {
            card.buttonText = data.detail;
        }
    }
}
