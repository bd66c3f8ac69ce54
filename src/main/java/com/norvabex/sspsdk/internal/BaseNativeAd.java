/*
 * Base native ad that reads title, size, icon and cover from an AdItem's creative JSON and wires
 * user interaction for subclasses that implement onBindView. registerViewForInteraction adds an
 * ExposureTracker to the container and binds touch and click listeners to each view list, tagged
 * with an AdElementType; those clicks end in handleViewClick, which reports the click, runs
 * ClickHandler and notifies the interaction listener. For interaction type 3 the constructor
 * registers adStatusCallback with DownloadTaskManager, and destroy unregisters it. setActionStart
 * and setActionStop configure the shared ShakeDetector and add or remove this ad's
 * ShakeAnimationTask.
 */
package com.norvabex.sspsdk.internal;


import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQyAppComplianceInfo;
import com.norvabex.sspsdk.IQyAppDownloadListener;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseNativeAd implements IQyNativeAd {
  static {
    // Runs once when the class is initialized; the new instance is discarded, so only its
    // constructor's effects matter.
    new ShakeDetectorStarter();
  }

  public final QyAdSlot adSlot;
  public final AdItem adInfo;
  public final Context context;
  public final JSONObject adJson;
  public final AdImage coverImage;
  public AdImage icon;

  public ViewGroup container;
  public IQyNativeAd.IQyVideoAdListener videoAdListener;

  public View adView;

  public volatile int clickState = 0;
  public ExposureTracker clickAreaView = null;
  public final AtomicBoolean clickPending = new AtomicBoolean(false);
  public AdSlotInfo clickAreaConfig;

  public DownloadTask2 downloadRequest;
  public AdTaskData landingPageInfo;
  public IQyNativeAd.IQyNativeAdInteractionListener interactionListener;
  public IQyAppDownloadListener downloadListener;

  // 摇一摇相关。
  public ShakeAnimationTask actionTracker;
  public NativeActionHandler actionHandler;
  public boolean actionStarted = false;

  // 手指按下的位置。
  public float touchDownX = -999f;
  /**
   * The -999 values stand until something writes a touch-down point; handleViewClick passes them
   * to TouchInfo.setPosition.
   */
  public float touchDownY = -999f;
  /**
   * One observer per ad, used both to register and to unregister, so destroy removes exactly what
   * the constructor added.
   */
  public final DownloadStateObserver adStatusCallback = new DownloadStateObserver(this);

  public BaseNativeAd(Context context, QyAdSlot adSlot, AdItem adInfo) {
    this.adSlot = adSlot;
    this.adInfo = adInfo;
    // This writes renderMode on the AdItem passed in, not on a copy made here.
    this.adInfo.renderMode = 1;
    this.context = context;
    this.adJson = adInfo.getCreativeJson();
    this.coverImage = new AdImage(adInfo.getCoverUrl());

    String appIcon = adJson.optString("appIcon");
    if (!TextUtils.isEmpty(appIcon)) {
      // Without a non-empty appIcon, icon stays null and getIcon returns null; otherwise the URL
      // goes through AdUtils.toHttps.
      this.icon = new AdImage(AdUtils.toHttps(appIcon));
    }

    // 若为应用推广，需要监听应用下载状态。
    if (AdTypeUtil.isType(3, adInfo.interactionType)
        && AdTypeUtil.isType(3, adInfo.interactionType)) {
      DownloadInfo2 downloadInfo = new DownloadInfo2();
      // apkName is stored in the version field; the returned AdTaskData becomes landingPageInfo,
      // whose status and progress later feed clicks and setDownloadListener.
      downloadInfo.version = adInfo.getCreativeJson().optString("apkName");
      downloadInfo.title = adInfo.appTitle;
      downloadRequest = new DownloadTask2(downloadInfo);
      landingPageInfo =
          DownloadTaskManager.getInstance().registerListener(downloadRequest, adStatusCallback);
    }
  }

  public abstract void onBindView();

  @Override
  public final Map getAdExtra() {
    return adInfo.getExtraMap();
  }

  @Override
  public final View getAdView() {
    return adView;
  }

  @Override
  public final void setAppVideoAdListener(IQyNativeAd.IQyVideoAdListener videoAdListener) {
    this.videoAdListener = videoAdListener;
  }

  @Override
  public String getButtonText() {
    return adInfo.getButtonText();
  }

  @Override
  public final QyImage getCoverImage() {
    return coverImage;
  }

  @Override
  public final int getHeight() {
    return adJson.optInt("height");
  }

  @Override
  public final QyImage getIcon() {
    return icon;
  }

  @Override
  public final String getTitle() {
    return adJson.optString("title");
  }

  @Override
  public final int getWidth() {
    return adJson.optInt("width");
  }

  @Override
  public void destroy() {
    // Releases the tracker and detaches it from the container, unregisters the download observer,
    // then stops shake detection; each step is skipped when its object is absent.
    ExposureTracker clickAreaView = this.clickAreaView;
    if (clickAreaView != null) {
      clickAreaView.release();
      ViewGroup container = this.container;
      if (container != null) {
        container.removeView(this.clickAreaView);
      }
    }
    if (downloadRequest != null) {
      DownloadTaskManager.getInstance().unregisterListener(downloadRequest, adStatusCallback);
    }
    setActionStop();
  }

  @Override
  public final int getActionType() {
    // 4 when unionType is 4 or the server enables shake, otherwise 0; setActionStart proceeds only
    // on 4. actionConfig must not be null.
    return adInfo.unionType == 4 || adInfo.actionConfig.serverShake == 1
        ? 4
        : 0;
  }

  @Override
  public final long getDuration() {
    return adInfo.duration;
  }

  @Override
  public final String getName() {
    return adInfo.appName;
  }

  @Override
  public final int getTemplateType() {
    return adInfo.templateType;
  }

  @Override
  public final int getClickThroughType() {
    int type;
    // Maps interaction types 1 to 5 to click-through codes, e.g. 3 gives 11; any other type
    // reaches throw null and raises a NullPointerException.
    switch (adInfo.interactionType) {
      case 1:
        type = -1;
        break;
      case 2:
        type = 0;
        break;
      case 3:
        type = 11;
        break;
      case 4:
        type = 14;
        break;
      case 5:
        type = 67;
        break;
      default:
        throw null;
    }
    return type;
  }

  @Override
  public final String getDspName() {
    return adInfo.dspName;
  }

  @Override
  public final IQyAppComplianceInfo getAppComplianceInfo() {
    return adInfo.hasComplianceInfo()
        ? new AppComplianceInfo(adInfo.appName, adInfo.complianceInfo)
        : null;
  }

  public final void bindClickListeners(List views, AdElementType adElementType) {
    // A null or empty list binds nothing and null views are skipped; each view gets fresh touch
    // and click listeners carrying the element type, replacing any already set.
    if (views == null || views.isEmpty()) {
      return;
    }

    for (View view : (List<View>) views) {
      if (view == null) {
        continue;
      }
      view.setOnTouchListener(new AdTouchListener(this));
      view.setOnClickListener(
          new ItemClickListener(this, adElementType));
    }
  }

  @Override
  public final void registerViewForInteraction(
      ViewGroup container,
      List clickViews,
      List creativeViews,
      List directActionViews,
      View closeView,
      IQyNativeAd.IQyNativeAdInteractionListener listener) {
    // Only container and clickViews are required; null creativeViews or directActionViews are
    // ignored by bindClickListeners.
    if (container == null || clickViews == null) {
      throw new IllegalArgumentException("container和clickViews不能为空");
    }

    this.container = container;
    // The tracker is built with widthPx 50 and heightPx 100 and added to the container once per
    // ad; later calls reuse it, re-enable it and restart tracking if it stopped.
    if (this.clickAreaView == null) {
      AdSlotInfo config = new AdSlotInfo();
      config.view = container;
      config.heightPx = 100;
      config.widthPx = 50;

      this.clickAreaConfig = config;
      this.clickAreaView = new ExposureTracker(context, this.clickAreaConfig);
      this.clickAreaView.listener =
          new NativeAdExposureListener(this);
      this.container.addView(this.clickAreaView);
    }
    this.clickAreaView.enabled = true;
    if (!this.clickAreaView.running) {
      this.clickAreaView.startTracking();
    }

    bindClickListeners(clickViews, AdElementType.GRAPHIC);
    bindClickListeners(creativeViews, AdElementType.BUTTON);
    bindClickListeners(directActionViews, AdElementType.DIRECT_ACTION_BTN);

    // 关闭按钮。
    List closeViewList = new ArrayList(1);
    // closeView may be null: the list then holds null, which bindClickListeners skips.
    closeViewList.add(closeView);
    bindClickListeners(closeViewList, AdElementType.NEGATIVE);

    // 设置回调。
    interactionListener = listener;
  }

  @Override
  public final void registerViewForInteraction(
      ViewGroup container,
      List clickViews,
      List creativeViews,
      View closeView,
      IQyNativeAd.IQyNativeAdInteractionListener listener) {
    registerViewForInteraction(container, clickViews, creativeViews, null, closeView, listener);
  }

  @Override
  public final void setActivityForDownloadApp(Activity activity) {
    new WeakReference<>(activity);
  }

  @Override
  public final synchronized void setActionStart() {
    Logger2.log("ssp_native_ad", adInfo.adId + ", setActionStart 1");

    // Repeated starts are no-ops while started, and ads whose getActionType is not 4 never start.
    if (actionStarted || getActionType() != 4) {
      return;
    }

    final AdInfo actionConfig = adInfo.actionConfig;
    if (actionTracker == null) {
      // Created once and reused across stop and start, so its server-shake flag is fixed at that
      // first creation.
      actionTracker = new ShakeAnimationTask(this, actionConfig.serverShake == 1);
    }

    actionStarted = true;
    if (actionConfig.serverShake == 1) {
      // 基于服务配置，开启摇一摇。
      ShakeDetector detector = ShakeDetector.getInstance();
      int interval = actionConfig.shakeInterval;
      float threshold = actionConfig.shakeThreshold;
      int count = actionConfig.shakeCount;
      // ShakeDetector is one shared instance, so these values apply to every callback it holds and
      // the last ad started sets them.
      detector.shakeInterval = interval;
      // A shake count below 1, e.g. 0, becomes 1; interval and threshold are used as given.
      detector.shakeCount = Math.max(count, 1);
      detector.shakeThreshold = threshold;
    } else {
      // 默认摇一摇参数。
      ShakeDetector detector = ShakeDetector.getInstance();
      detector.shakeInterval = 1000;
      detector.shakeThreshold = 12.0F;
      detector.shakeCount = 1;
    }

    Logger2.log("ssp_native_ad", adInfo.adId + ", setActionStart 2");
    ShakeDetector.getInstance().addCallback(actionTracker);
  }

  @Override
  public final synchronized void setActionStop() {
    Logger2.log("ssp_native_ad", adInfo.adId + ", setActionStop 1");
    // Does nothing unless a start has completed; the tracker is kept for a later restart.
    if (!actionStarted || actionTracker == null) {
      return;
    }

    actionStarted = false;
    ShakeDetector.getInstance().removeCallback(actionTracker);
    Logger2.log("ssp_native_ad", adInfo.adId + ", setActionStop 2");
  }

  @Override
  public final void setDownloadListener(IQyAppDownloadListener downloadListener) {
    // Only interaction type 3 stores the listener and runs a DownloadStatusNotifier with
    // landingPageInfo on ExecutorHolder.executor; other types ignore the call.
    if (AdTypeUtil.isType(3, adInfo.interactionType)) {
      this.downloadListener = downloadListener;
      ExecutorHolder.executor.execute(
          new DownloadStatusNotifier(this, landingPageInfo));
    }
  }

  @Override
  public void setMute(boolean mute) {}

  /**
   * 当点击“不感兴趣”时会触发。
   *
   * @param view 被点击的View。
   */
  public void reportClose(View view) {
    Map clickParams = new HashMap<>(1);
    clickParams.put(AdConstants.KEY_CLICK_AREA, AdElementType.NEGATIVE);
    // Same event 21 that handleViewClick reports for clicks, here tagged with the NEGATIVE click
    // area.
    StatsReporter.getInstance().report(21, adInfo, clickParams);
    // 不感兴趣上报
    if (adInfo.needsCloseReport()) {
      StatsReporter.getInstance().report(17, adInfo, null);
    }

    if (interactionListener != null) {
      interactionListener.onAdClose(BaseNativeAd.this);
    }
  }

  public static void handleViewClick(BaseNativeAd ad, AdElementType adElementType, View view) {
    Integer adId = ad.adInfo.adId;
    Logger2.log("ssp_native_ad", "setOnGenericMotionListener: " + adId);

    int landingPageType;
    // NEGATIVE clicks only go through reportClose; other clicks do nothing unless the AdItem is
    // clickable.
    if (adElementType.equals(AdElementType.NEGATIVE)) {
      ad.reportClose(view);
      return;
    } else if (ad.adInfo.isClickable()) {
      ad.clickPending.set(true);

      // 构建点击信息。
      TouchInfo touch = new TouchInfo();
      touch.source = adElementType;
      touch.view = view;
      touch.label = AdUtils.getViewCoordinate(view);
      // Down and up points both come from clickAreaView, so registerViewForInteraction must have
      // run first; setPosition then receives the ad's own touch-down point.
      touch.downX = touch.upX = ad.clickAreaView.touchX;
      touch.downY = touch.upY = ad.clickAreaView.touchY;

      ClickRequest clickRequest =
          new ClickRequest(touch.setPosition(ad.touchDownX, ad.touchDownY));
      if (ad.landingPageInfo != null) {
        // Download status and progress are attached only when a download task was registered.
        clickRequest.setDownloadStatus(ad.landingPageInfo.status);
        clickRequest.downloadProgress = ad.landingPageInfo.progress;
      }

      Map clickParams = AdUtils.buildClickParams(clickRequest, ad.container);

      // Only ad type 2 resolves a click action, passing 4 for a SHAKE_TEMPLATE click area and 0
      // otherwise; other types use -1.
      if (ad.adSlot.getAdType() == 2) {
        landingPageType =
            ad.adInfo.resolveClickAction(clickRequest.clickArea == AdElementType.SHAKE_TEMPLATE
                ? 4
                : 0);
      } else {
        landingPageType = -1;
      }

      StatsReporter.getInstance().report(21, ad.adInfo, clickParams);

      // Copied before ClickHandler.handle runs, so the handler sees the slot's current setting on
      // the AdItem.
      ad.adInfo.autoDownloadInLandingPage = ad.adSlot.isAutoDownloadInLandingPage();

      int landingPageResult = ClickHandler.handle(ad.context, ad.adInfo, clickRequest);
      if (landingPageResult == 4) {
        StatsReporter.getInstance().report(25, ad.adInfo, null);
      }

      // The listener hears about the click unless landingPageType is 0; e.g. any slot not of type
      // 2 has -1 and always notifies.
      if (landingPageType != 0
          && ad.interactionListener != null) {
        // 触发广告点击回调。
        ad.interactionListener.onAdClicked(view, ad);
      }
    }
  }
}
