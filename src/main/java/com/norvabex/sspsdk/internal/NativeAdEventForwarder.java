/*
 * Relays union SDK native ad callbacks to a UnionNativeAdClickHandler: show becomes onShow, body
 * and button clicks become a GRAPHIC ClickRequest to onClick, video status is dropped, and ad
 * status changes update the owner's download button.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.unionsdk.QiNativeAd;

/** Forwards union SDK native ad events. */
public final class NativeAdEventForwarder implements QiNativeAd.AdEventListener {
  public final UnionNativeAdClickHandler owner;

  public NativeAdEventForwarder(UnionNativeAdClickHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onAdShow(QiNativeAd ad) {
    owner.onShow();
  }

  @Override
  public final void onAdClicked(View view, QiNativeAd ad) {
    TouchInfo touch = new TouchInfo();
    touch.source = AdElementType.GRAPHIC;
    ClickRequest request = new ClickRequest(touch);
    owner.onClick(request);
  }

  @Override
  public final void onAdButtonClick(View view, QiNativeAd ad) {
    // Button clicks are reported exactly like body clicks.
    onAdClicked(view, ad);
  }

  @Override
  public final void onAdVideoStatusChanged(
      int status, long currentPos, long duration, String errMsg, QiNativeAd ad) {
    // Do nothing.
  }

  @Override
  public final void onAdStatusChanged(int status, QiNativeAd ad) {
    // The owner is read through its FullScreenAdClickHandler type to reach downloadButtonView.
    FullScreenAdClickHandler fullScreenAd = this.owner;
    int downloadProgress = ad.getApkDownloadProgress();
    DownloadButtonView downloadButtonView = fullScreenAd.downloadButtonView;
    if (downloadButtonView != null) {
      int buttonState;
      // Statuses 1, 2, 5, 6 and 7 pass through unchanged; any other, such as 3, shows as 0.
      switch (status) {
        case 1:
          buttonState = 1;
          break;
        case 2:
          buttonState = 2;
          break;
        case 5:
          buttonState = 5;
          break;
        case 6:
          buttonState = 6;
          break;
        case 7:
          buttonState = 7;
          break;
        default:
          buttonState = 0;
      }

      downloadButtonView.setStatus(buttonState);
      // Only state 1 also pushes the download progress to the button.
      if (buttonState == 1) {
        fullScreenAd.downloadButtonView.setProgress(downloadProgress);
      }
    }
  }
}
