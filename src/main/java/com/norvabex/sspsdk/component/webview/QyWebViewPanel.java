/*
 * Hosts a landing-page ad. bind() inflates the layout, wires the WebView's clients, loads the ad
 * URL and, driven by the extra JSON config, shows a download button, collects SDK URLs and fills
 * in developer info. Navigations go through handleUri, which dials tel links, hands non-http
 * schemes to other apps and leaves http(s) to the WebView. Downloads funnel into
 * handleDownloadClick, which opens an installed app or starts one lazily built DownloadTask2,
 * either directly or after a confirmation dialog. Static accessors give code holding the panel its
 * private state, and release() tears the WebView down.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.internal.AdWebCardView;
import com.norvabex.sspsdk.internal.AdWebViewClient;
import com.norvabex.sspsdk.internal.PackageUtils;
import com.norvabex.sspsdk.internal.DownloadButtonController;
import com.norvabex.sspsdk.internal.ViewUtils;
import com.norvabex.sspsdk.internal.DeveloperInfoHelper;
import com.norvabex.sspsdk.internal.DownloadTask2;
import com.norvabex.sspsdk.internal.DownloadInfo2;
import com.norvabex.sspsdk.internal.DownloadTaskManager;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QyWebViewPanel extends ConstraintLayout implements View.OnClickListener {

    /**
     * The context exactly as passed in. The superclass gets the application context, while this
     * one starts activities, builds the dialog and posts toasts.
     */
    private final Context context;

    private QyWebViewCore webView;
    private ProgressBar progressBar;

    private QyWebViewDataBean dataBean;
    private JSONObject config;

    private DownloadButtonView downloadButton = null;
    /**
     * Built lazily on the first download click for an app that is not installed, then reused for
     * every later click.
     */
    private DownloadTask2 downloadTask = null;

    private String downloadUrl;
    private String landingUrl;
    /**
     * Set from the config's canDownloadApk. When false, a download request with source 1 only
     * posts a toast.
     */
    private boolean canDownloadApk = true;

    private AdWebCardView clickTracker;

    /**
     * Set by the first touch that passes through this layout and never cleared. Until then,
     * handleUri may swallow non-http navigations.
     */
    private volatile boolean touchIntercepted = false;
    /**
     * Starts with the data's lpSdk and then gains the config's lpSdks entries. getUrlList hands
     * out this same list, not a copy.
     */
    private final ArrayList<String> urlList = new ArrayList<>();

    public QyWebViewPanel(@NonNull Context context) {
        this(context, null);
    }

    public QyWebViewPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyWebViewPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * These static accessors let code that holds a panel read private fields or trigger private
     * actions. bind creates its web clients and download listener with this panel.
     */
    public static QyWebViewDataBean getDataBean(QyWebViewPanel panel) {
        return panel.dataBean;
    }

    public static void showDownloadButton(QyWebViewPanel panel) {
        panel.setupDownloadButton();
    }

    public static AdWebCardView getClickTracker(QyWebViewPanel panel) {
        return panel.clickTracker;
    }

    public static DownloadButtonView getDownloadButton(QyWebViewPanel panel) {
        return panel.downloadButton;
    }

    public static Context getHostContext(QyWebViewPanel panel) {
        return panel.context;
    }

    public static ProgressBar getProgressBar(QyWebViewPanel panel) {
        return panel.progressBar;
    }

    public static ArrayList<String> getUrlList(QyWebViewPanel panel) {
        return panel.urlList;
    }

    public static void setDownloadUrl(QyWebViewPanel panel, String url) {
        panel.downloadUrl = url;
    }

    public static void performDownload(QyWebViewPanel panel, int source) {
        panel.handleDownloadClick(source);
    }

    /**
     * Handles a navigation to the given uri. Returns true when the uri was consumed.
     */
    public static boolean handleUri(QyWebViewPanel panel, Uri uri) {
        // A uri with no scheme is not consumed, so the WebView handles it itself.
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        AdWebCardView tracker = panel.clickTracker;
        if (tracker != null) {
            uri.toString();
            // a pending card click shortly before this navigation opens the half web view
            if (tracker.timestamps[0] == 1L) {
                long now = System.currentTimeMillis();
                long[] clickState = tracker.timestamps;
                // Only a click within 500 ms counts. A click at t=1000 and a navigation at t=1400
                // give 400, so both slots reset and the half view opens. At t=1600 the state is
                // left as it is.
                if (now - clickState[1] <= 500L) {
                    clickState[1] = 0L;
                    clickState[0] = 0L;
                    tracker.showHalfWebview();
                }
            }
        }
        // Lowercasing makes TEL: and Tel: match as well.
        String lowerScheme = scheme.toLowerCase();
        if (lowerScheme.equals("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            // NEW_TASK lets the stored context start the dialer even when it is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            panel.context.startActivity(intent);
            return true;
        }
        // Any scheme that begins with http, https included, skips this branch and returns false,
        // so the WebView loads it.
        if (!lowerScheme.startsWith("http")) {
            // other schemes are only opened once the user touched the page, unless allowed
            if (!panel.touchIntercepted && panel.dataBean.isBlockAutoJump()) {
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the target to be resolved from the uri
                // and the browsable category alone.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                panel.context.startActivity(intent);
            } catch (Exception ignored) {
            }
            // The uri counts as consumed even when no activity could be started.
            return true;
        }
        return false;
    }

    public final boolean canGoBack() {
        return webView == null || webView.canGoBack();
    }

    /**
     * Children are removed before the WebView is destroyed. Afterwards, the null checks make
     * goBack and the JavaScript toggles no-ops, and getWebView returns null.
     */
    public final void release() {
        if (webView != null) {
            removeAllViews();
            webView.destroy();
        }
        webView = null;
        progressBar = null;
    }

    public final QyWebViewCore getWebView() {
        return webView;
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public final void enableJavaScript() {
        if (webView != null) {
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
        }
    }

    public final void disableJavaScript() {
        if (webView != null) {
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(false);
        }
    }

    /**
     * Meant to run once: a second call inflates the layout again and appends to urlList again. If
     * the extra JSON fails to parse, config stays null and every config-driven step below is
     * skipped, although lpSdk has already been added.
     */
    public final void bind(QyWebViewDataBean data) {
        dataBean = data;
        downloadUrl = data.getDownloadUrl();
        landingUrl = data.getPackageName();

        try {
            urlList.add(dataBean.getLpSdk());
            config = new JSONObject(data.getExtraJson());
        } catch (Exception ignored) {
        }

        // Inflates into this panel, so the findViewById calls below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_web_view, this, true);
        progressBar = findViewById(R.id.qy_web_view_progressbar);
        webView = findViewById(R.id.qy_web_view_core);

        AdWebViewClient webClient = new AdWebViewClient(this, context);
        webView.setWebChromeClient(new LandingPageChromeClient(this, context));
        // ChooseDialog
        if (config != null && config.optInt("chooseDialog", 0) == 1) {
            webClient.chooseDialog = true;
        }
        webView.setWebViewClient(webClient);
        webView.setDownloadListener(new QyDownloadListener(this));
        // Loads the data's URL after passing it through AdUtils.toHttps.
        webView.loadUrl(AdUtils.toHttps(dataBean.getUrl()));

        if (dataBean.isLandingPageEnabled()) {
            try {
                if (config != null) {
                    // landingPageBtn
                    JSONObject landingPageButton = config.optJSONObject("landingPageBtn");
                    // A missing landingPageBtn and a missing showType both count as showType 1 and
                    // show the button. {"landingPageBtn":{"showType":2}} gives 2, so no button
                    // appears.
                    if (dataBean.isAppDownload() && (landingPageButton != null && landingPageButton.has("showType")
                            ? landingPageButton.optInt("showType", 1) : 1) == 1) {
                        setupDownloadButton();
                    }
                    // lpSdks
                    JSONArray lpSdks = config.optJSONArray("lpSdks");
                    // Each lpSdks entry is appended as a string after the lpSdk added earlier.
                    if (lpSdks != null) {
                        try {
                            for (int index = 0; index < lpSdks.length(); ++index) {
                                urlList.add(lpSdks.optString(index));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // canDownloadApk
                    this.canDownloadApk = config.optBoolean("canDownloadApk", true);
                    // landingPageAppInfo
                    if (1 == config.optInt("landingPageAppInfo", 1)) {
                        JSONObject appInfo = config.optJSONObject("appInfo");
                        if (appInfo != null) {
                            TextView appInfoTextView = findViewById(R.id.qy_web_view_app_info);
                            // The text view is shown, centered, only when the helper reports that
                            // it bound the info.
                            if (DeveloperInfoHelper.bindDeveloperInfo(context, appInfo, appInfoTextView)) {
                                appInfoTextView.setVisibility(VISIBLE);
                                appInfoTextView.setGravity(Gravity.CENTER);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Auto download creates the button if needed, still subject to setupDownloadButton's
        // checks, and clicks it unless its state is 1. performClick invokes onClick, which runs
        // handleDownloadClick(2) and opens the half web view.
        if (dataBean.isAutoDownload()) {
            if (downloadButton == null) {
                setupDownloadButton();
            }
            if (downloadButton != null) {
                if (downloadButton.getState() != 1) {
                    downloadButton.performClick();
                }
            }
        }
    }

    public final void setClickTracker(AdWebCardView tracker) {
        this.clickTracker = tracker;
    }

    @Override
    public final void onClick(View view) {
        // Only the download button is handled, and always as source 2.
        if (view == downloadButton) {
            handleDownloadClick(2);
            if (clickTracker != null) {
                clickTracker.showHalfWebview();
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records that the user touched. ViewGroup calls this as touches head to children such as
        // the WebView, and the superclass result is returned unchanged.
        touchIntercepted = true;
        return super.onInterceptTouchEvent(ev);
    }

    private void setupDownloadButton() {
        // Does nothing unless the ad is an app download, a download URL exists and no button has
        // been set up yet, so repeated calls create at most one button.
        if (dataBean.isAppDownload() && downloadButton == null && !TextUtils.isEmpty(downloadUrl)) {
            downloadButton = findViewById(R.id.qy_web_view_download_btn);
            downloadButton.setCornerRadius(ViewUtils.dpToPx(context, 8f));
            downloadButton.setOnClickListener(this);
            downloadButton.setVisibility(View.VISIBLE);
            DownloadButtonController delegate = new DownloadButtonController(downloadButton);
            delegate.show(downloadUrl, landingUrl);
            downloadButton.bindController(delegate);
            delegate.refresh();
        }
    }

    private void handleDownloadClick(int source) {
        // Source 2 comes from the download button's onClick. A source-1 request is refused with a
        // toast when canDownloadApk is false.
        if (source == 1 && !canDownloadApk) {
            ToastHelper.postToast(context, "请点击最底部的【下载按钮】进行下载。");
            return;
        }
        // Expects downloadButton to exist. An empty package name from it falls back to landingUrl,
        // which bind filled from the data's package name.
        String packageName = downloadButton.getAppPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = landingUrl;
        }

        if (PackageUtils.isInstalled(packageName)) {
            String fileMD5 = dataBean.getApkMd5();
            // Tries openPackage first, then launchApp. The error toast follows only when both
            // return false.
            if (PackageUtils.openPackage(true, context, fileMD5, packageName) ||
                    PackageUtils.launchApp(context, packageName))
                return;
            ToastHelper.postToast(context, "发生未知错误。");
        } else {
            // The task is built once from the values current at that moment, so a later
            // setDownloadUrl does not change it.
            if (downloadTask == null) {
                DownloadInfo2 tmpDownloadInfo = new DownloadInfo2();
                tmpDownloadInfo.version = landingUrl;
                tmpDownloadInfo.iconUrl = dataBean.getIconUrl();
                tmpDownloadInfo.appName = dataBean.getAppName();
                tmpDownloadInfo.title = downloadUrl;
                tmpDownloadInfo.md5 = dataBean.getApkMd5();
                // The task is built from the object that parseJson returns for the download JSON.
                DownloadInfo2 downloadInfo = tmpDownloadInfo.parseJson(dataBean.getDownloadJson());
                downloadTask = new DownloadTask2(downloadInfo);
            }
            // When the state is not 1, source 1 asks for confirmation with DownloadConfirmListener
            // on the positive button, and any other source starts at once. When the state is 1,
            // source 1 only posts a toast, source 2 starts the task again, and other sources do
            // nothing.
            if (downloadButton.getState() != 1) {
                if (source == 1) {
                    new AlertDialog.Builder(context)
                            .setMessage("是否下载该应用？")
                            .setNegativeButton("取消", null).setPositiveButton("确定", new DownloadConfirmListener(this))
                            .create()
                            .show();
                } else {
                    DownloadTaskManager.getInstance().startDownload(downloadTask);
                }
            } else {
                if (1 == source) {
                    ToastHelper.postToast(context, "已添加下载管理器中");
                } else if (2 == source) {
                    DownloadTaskManager.getInstance().startDownload(downloadTask);
                }
            }
        }
    }
}
