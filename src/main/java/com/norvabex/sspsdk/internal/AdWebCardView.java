/*
 * A card view that shows an ad's landing page in a web panel and, for style 3 ads, an app download
 * button below it. setSize is the entry point: backgroundStyle 4 builds the web container, the
 * button and the height presets, and backgroundStyle 8 animates the card to full height. Each of
 * these records a card state. bindData must supply the presenter holder before showHalfWebview
 * forwards a click, and release tears down the views and the web panel.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;

import org.json.JSONObject;

/**
 * 带 WebView 落地页的卡片视图。
 */
public final class AdWebCardView extends DownloadGuideView implements Marker {
    public final AdItem adItem;
    /**
     * Only created by setSize case 4 and null until then, which release and isHandlingBack check
     * for.
     */
    public QyWebViewPanel webViewPanel;
    /**
     * Set by bindData; showHalfWebview dereferences it, so it must be bound first.
     */
    public PresenterHolder listener;
    /**
     * Copied from the ad item; 3 adds the download button and moves the web container's bottom
     * constraint onto it.
     */
    public final int style;
    public final String apkName, appName;
    public final long[] timestamps = new long[2];
    /**
     * Two heights filled by setSize case 4: for displayMode 10 the half and original heights,
     * otherwise the original height twice.
     */
    public int[] sizes;

    @Override
    public void setSize(int backgroundStyle, int displayMode) {
        // Only 8 and 4 act; any other backgroundStyle leaves the card unchanged.
        switch (backgroundStyle) {
            // Animates from the current measured height to screen height minus status bar over 500
            // ms, with HeightAnimatorListener applying each frame, then records state -1.
            case 8:
                // 动画切换到全屏高度
                ValueAnimator valueAnimator =
                        ValueAnimator.ofFloat(getMeasuredHeight(),
                                ViewUtils.getScreenHeight(activity) - ViewUtils.getStatusBarHeight(activity));
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new HeightAnimatorListener(this));
                valueAnimator.start();
                // 记录状态
                updateState(CardState.of(-1));
                break;
            // The constraints below point at qy_card_view, which resolves to this view because the
            // constructor sets that id.
            case 4:
                // 设置 WebView 容器
                ConstraintLayout constraintLayout = this;
                WebViewContainer webViewContainer = new WebViewContainer(activity);
                webViewContainer.setId(R.id.qy_card_webview_container);

                // 约束到 card
                ConstraintLayout.LayoutParams params =
                        new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                // A height of 0 means match constraints, so the container fills the space between
                // the card top and its bottom anchor.
                params.topToTop = R.id.qy_card_view;
                if (style == 3) { // 绑定下面的下载按钮
                    params.bottomToTop = R.id.qy_card_download_btn;
                } else { // 无下载按钮，绑定 card 底部
                    params.bottomToBottom = R.id.qy_card_view;
                }
                constraintLayout.addView(webViewContainer, params);

                // 设置 webview 本身
                QyWebViewDataBean dataBean = QyWebViewDataBean.from(adItem.landingPageUrl, adItem);
                // The card-mode, header and footer presets are applied to the bean before it is
                // bound to the panel.
                dataBean.applyCardMode();
                dataBean.applyCardHeader();
                dataBean.applyCardFooter();
                webViewPanel = new QyWebViewPanel(activity);
                webViewPanel.bind(dataBean);
                webViewPanel.setClickTracker(this);
                webViewContainer.addView(webViewPanel);

                // apk 下载按钮设置;预置初始化数据
                if (style == 3) {
                    DownloadGuideView downloadGuideView = this;
                    Resources resources = activity.getResources();
                    // The width is the shorter display side less 20 dp, so it fits in either
                    // orientation; for example 1080 × 2340 px at density 3 gives 1080 - 60 = 1020
                    // px.
                    int width = Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) - ViewUtils.dpToPx(activity, 20);
                    int height = ViewUtils.dpToPx(activity, 42);
                    downloadButton = new DownloadButtonView(downloadGuideView.getContext());
                    downloadButton.setId(R.id.qy_card_download_btn);
                    downloadButton.setWidth(width);
                    downloadButton.setHeight(height);
                    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    downloadButton.setCornerRadius(ViewUtils.dpToPx(getContext(), 4));
                    // 初始化状态
                    if (style == 3) {
                        DownloadButtonController downloadButtonController =
                                new DownloadButtonController(downloadButton);
                        // The controller is given the app and apk names, then bound to the button.
                        downloadButtonController.show(appName, apkName);
                        downloadButton.bindController(downloadButtonController);
                    }
                    // 自身位置布局
                    ConstraintLayout.LayoutParams btnParams =
                            new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // The button's top goes to the web container and its bottom to the card, while
                    // the container's bottom points at this button, so the two stack with 10 dp
                    // and 20 dp margins.
                    btnParams.bottomToBottom = R.id.qy_card_view;
                    btnParams.topToBottom = R.id.qy_card_webview_container;
                    btnParams.rightToRight = R.id.qy_card_view;
                    btnParams.leftToLeft = R.id.qy_card_view;
                    btnParams.bottomMargin = ViewUtils.dpToPx(activity, 20);
                    btnParams.topMargin = ViewUtils.dpToPx(activity, 10);
                    constraintLayout.addView(downloadButton, btnParams);
                }

                // 基本信息、尺寸配置
                int screenHeight = ViewUtils.getScreenHeight(activity) - ViewUtils.getStatusBarHeight(
                        activity
                );
                // Screen height less a 16:9 band of the screen width; for example screenHeight
                // 2000 and width 1080 give 1080*9/16 = 607 in integer math, so originHeight 1393
                // and halfHeight 800.
                int originHeight = screenHeight - activity.getResources().getDisplayMetrics().widthPixels * 9 / 16;
                int halfHeight = screenHeight * 4 / 10;
                // Mode 10 makes the container draggable, with WrappedSource as drag handler, and
                // pairs the half and original heights; other modes store originHeight twice.
                if (displayMode == 10) {
                    sizes = new int[]{halfHeight, originHeight};
                    webViewContainer.dragEnabled = true;
                    webViewContainer.dragHandler = new WrappedSource(this);
                } else {
                    sizes = new int[]{originHeight, originHeight};
                }
                // PanelCallback is registered on the container, then state 0 is recorded, against
                // -1 in the full-height case.
                PanelCallback iResultCallback2 = new PanelCallback(this);
                webViewContainer.callbacks.add(iResultCallback2);
                updateState(CardState.of(0));
                break;
        }
    }

    @Override
    public void release() {
        // Views are cleared first; the panel is released only if setSize case 4 created it.
        clearViews();
        if (webViewPanel != null) {
            webViewPanel.release();
        }
    }

    @Override
    public boolean isHandlingBack() {
        // Back is consumed only while the web panel has history; returning false lets the host
        // handle it.
        if (webViewPanel != null && webViewPanel.canGoBack()) {
            webViewPanel.goBack();
            return true;
        }
        return false;
    }

    /**
     * apkName comes from the ad's app-info JSON, and optString yields an empty string when the key
     * is absent.
     */
    public AdWebCardView(AppCompatActivity activity, AdItem adItem, AdInfo metadata) {
        super(activity, metadata);
        setId(R.id.qy_card_view); // 添加 id 默认值
        this.adItem = adItem;
        // 设置广告 apk 信息
        JSONObject jsonObject = adItem.getAppInfo();
        this.apkName = jsonObject.optString("apkName");
        this.appName = adItem.appName;
        this.style = adItem.style;
    }

    public void showHalfWebview() {
        // Builds a HALF_WEBVIEW touch event labelled with the panel's on-screen coordinates and
        // hands it to the bound presenter as a click request.
        TouchInfo event = new TouchInfo();
        event.source = AdElementType.HALF_WEBVIEW;
        event.view = webViewPanel;
        event.label = AdUtils.getViewCoordinate(event.view);
        ClickRequest request = new ClickRequest(event);
        listener.presenter.handleClick(request);
    }

    @Override
    public void bindData(PresenterHolder catcher) {
        this.listener = catcher;
    }
}
