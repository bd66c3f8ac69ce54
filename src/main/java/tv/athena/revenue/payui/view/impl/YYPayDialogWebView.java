/*
 * Shows a web page inside a pay dialog and bridges that page to native pay code. The constructor
 * reads the view params, sizes the layout from screen fractions, loads the page url into a
 * YYPayWebView and registers the view with WebViewManager under a per-instance key. Calls from the
 * page arrive through the JsBridgeCallback field and are handled inline or passed to
 * PayWebViewCallHelper and WebPayApiImpl. Results go back to the page by loading javascript
 * strings into the same web view. Window dim and the back key are handled here too, and back
 * events go to a page-supplied js method once the page sets one.
 */
package tv.athena.revenue.payui.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import logging.LogRegistry;
import app.paycheck.DarkModeUtils;
import app.paycheck.GsonUtil;
import app.paycheck.JsScriptUtil;
import app.paycheck.ScreenUtils;
import app.paycheck.ThemeColorUtil;
import app.paycheck.UrlTitleUtils;
import app.paycheck.PayUrlHandler;
import app.paycheck.ViewUtils;
import app.pay2.AppInfoUtils;
import paycheck.PayServiceHelper;

import com.yy.mobile.framework.revenue.alipay.LogConcatUtil;
import com.yy.mobile.framework.revenuesdk.baseapi.IToken;
import com.yy.mobile.framework.revenuesdk.baseapi.LogBuilderUtil;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.ThreadUtils;
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;

import java.lang.ref.WeakReference;

import logging.LogRegistry;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import report.ReportUtil;
import res.R;
import tv.athena.revenue.api.MiddleRevenueConfig;
import tv.athena.revenue.api.pay.params.PayFlowType;
import tv.athena.revenue.payui.IYYPayUiKit;
import tv.athena.revenue.payui.YYPayUIKit;
import tv.athena.revenue.payui.activity.PayCommonWebActivity;
import tv.athena.revenue.payui.controller.impl.PayWebViewCallHelper;
import tv.athena.revenue.payui.controller.impl.webpay.WebPayApiImpl;
import tv.athena.revenue.payui.model.NativeOperationParams;
import tv.athena.revenue.payui.model.PageUrlParams;
import tv.athena.revenue.payui.model.PayFlowModel;
import tv.athena.revenue.payui.model.PayUIKitConfig;
import tv.athena.revenue.payui.model.TitleBarParams;
import tv.athena.revenue.payui.model.WebDialogOptions;
import tv.athena.revenue.payui.model.WebDialogParams;
import tv.athena.revenue.payui.model.WebDialogParamsParser;
import tv.athena.revenue.payui.model.WebPageUpdateOptions;
import tv.athena.revenue.payui.view.AbsViewEventHandler;
import tv.athena.revenue.payui.view.IAppBackForeChangeListener;
import tv.athena.revenue.payui.view.IPayDialogWebView;
import tv.athena.revenue.payui.view.WindowParams;
import tv.athena.revenue.payui.view.dialog.CancelType;
import tv.athena.revenue.payui.view.dialog.PayDialogType;
import tv.athena.revenue.payui.webview.BackEventDelegateParams;
import tv.athena.revenue.payui.webview.CallbackMethod;
import tv.athena.revenue.payui.webview.IWebTransmitProcessApi;
import tv.athena.revenue.payui.webview.JsBridgeCallback;
import tv.athena.revenue.payui.webview.UpdatePageParam;
import tv.athena.revenue.payui.webview.UrlPageParams;
import tv.athena.revenue.payui.webview.WebPageType;
import tv.athena.revenue.payui.webview.WebViewManager;
import util.ExceptionFormatter;

/**
 * Serves both as the dialog's content view and as an IWebTransmitProcessApi, so another registered
 * instance can push messages into this page through onHandlerWebTransmit.
 */
public class YYPayDialogWebView extends LinearLayout implements IPayDialogWebView, IWebTransmitProcessApi {
    /**
     * Base tag for logs. Joined with hashCode, it also forms the instance key and getLogTag, so
     * both share the form tag@hashCode.
     */
    private final String tag = "YYPayDialogWebView";

    private IAppPayService payService;

    private int appId;

    private int userChannel;

    private int currencyType = 0;

    private PayUIKitConfig uiKitConfig;

    private IPayDialogWebView.ViewParams viewParams;

    private YYPayWebView payWebView;

    /**
     * Api supplied by the creator. loadWebView pairs it with this view in webTransmitApis.
     */
    private IWebTransmitProcessApi transmitApi;

    /**
     * Taken from dialogOptions.url. When it is null or empty no web view is created, so payWebView
     * stays null and every later script load is skipped by its null check.
     */
    private String url;

    /**
     * Null until setCallback runs, so the failure report in parseWebParams finds no callback while
     * the constructor is still running.
     */
    private Callback callback;

    private FrameLayout webContainer;

    private IYYPayUiKit payUiKit;

    private PayFlowType payFlowType;

    /**
     * Starts true, so the background stays transparent when viewParams is null. With params
     * present, only an isBgTransparent value of exactly "1" keeps it true.
     */
    private boolean transparentBg = true;

    /**
     * Returned to the page by getInitParams, with "" in place of null.
     */
    private String webInitParams;
    /**
     * Target name for postWebMessage in onSendCallback. A null value is sent as "".
     */
    private String webContext;

    /**
     * Never assigned in this class, so onDialogStop logs the initial "".
     */
    private String orderId = "";
    private PayDialogType payDialogType;
    /**
     * 1 when viewParams is null. Otherwise copied from the params and only logged.
     */
    private int scene;

    /**
     * Set by attachWindow. refreshWindow does nothing while it is null.
     */
    private Window window;

    private Activity activity;

    /**
     * Set by the page through onSetJsBackEventDelegate. While it holds a non-empty callback method
     * and a web view exists, back keys and dialog cancels go to that js method.
     */
    private BackEventDelegateParams backEventParams;

    private String instanceKey;

    /**
     * The order matters: fields and scene are set before parseWebParams, which reads viewParams
     * and logs scene. parseWebParams sets url before initView loads it. Registration comes last,
     * once the view is built. With null viewParams: scene becomes 1, the background stays
     * transparent, url is null so no page loads, and the layout update in initView fails and is
     * caught.
     */
    public YYPayDialogWebView(Activity activity, int appId, int userChannel,
            @Nullable IPayDialogWebView.ViewParams viewParams,
            PayUIKitConfig uiKitConfig, int currencyType, PayFlowType payFlowType,
            IWebTransmitProcessApi transmitApi, String webContext) {
        super(activity);
        this.appId = appId;
        this.userChannel = userChannel;
        this.activity = activity;
        this.uiKitConfig = uiKitConfig;
        this.viewParams = viewParams;
        this.currencyType = currencyType;
        this.payFlowType = payFlowType;
        this.transmitApi = transmitApi;
        payService = PayServiceHelper.getPayService(appId, userChannel);
        payUiKit = YYPayUIKit.getUIKit(this.appId, this.userChannel);
        webInitParams = viewParams != null ? viewParams.webInitParams : null;
        scene = viewParams != null ? viewParams.scene : 1;
        this.webContext = webContext;
        if (viewParams != null) {
            // Any value other than "1", including null, makes the background opaque.
            transparentBg = "1".equals(viewParams.isBgTransparent);
        }
        parseWebParams(this.viewParams != null ? this.viewParams.dialogOptions : null);
        initView(activity);
        instanceKey = createInstanceKey();
        // Gives WebViewManager a handle to this instance, which onWebTransmit uses to route
        // messages between dialogs. onDialogCancel removes it with the same key.
        WebViewManager.INSTANCE.register(instanceKey, this);
        LogRegistry.debug(tag, "init: webContext=" + webContext
                + ", payFlowType=" + payFlowType
                + ", mWebInitParams: " + webInitParams + ", this=" + this);
    }

    /**
     * Built lazily by loadWebView: first holds the creator's api, second holds this view.
     */
    private Pair<IWebTransmitProcessApi, IWebTransmitProcessApi> webTransmitApis;

    /**
     * Looks up the kit again for appId/userChannel on each call. Returns null when no kit is
     * registered, and every caller checks for that.
     */
    private WebPayApiImpl obtainWebPayApi() {
        YYPayUIKit uiKit = YYPayUIKit.getUIKit(appId, userChannel);
        if (uiKit == null) {
            LogRegistry.error(tag, "geWebPayApi() error yyPayUIKit null");
            return null;
        }
        return uiKit.getWebPayImpl();
    }

    /**
     * Wraps the activity in the theme picked for uiKitConfig, so the inflated layout resolves
     * theme attributes from it. Inflating with attachToRoot true makes the layout a child of this
     * view, which is why findViewById can find web_container.
     */
    private void initView(Activity activity) {
        Context contextThemeWrapper = new ContextThemeWrapper(activity, ThemeColorUtil.INSTANCE.getThemeResId(uiKitConfig));
        LayoutInflater layoutInflater = LayoutInflater.from(contextThemeWrapper);
        layoutInflater.inflate(R.layout.pay_dialog_web_view, this, true);

        webContainer = findViewById(R.id.web_container);

        // 根据sdkParams的width, height更改对话框样式
        try {
            // Throws when viewParams is null. The catch keeps construction going, so the page
            // still loads at the default size.
            updateDialogLayout(viewParams.dialogOptions);
        } catch (Exception e) {
            LogRegistry.error(tag, ExceptionFormatter.append(e, new StringBuilder("updateDialogLayout: error=")));
            //ignore
        }
        // 加载sdkParams的url对应的页面
        loadWebView();

    }

    /**
     * Reads url and payDialogType from the options. An empty url is logged and reported through
     * onFail with code -1 when a callback is set. Construction continues either way, and
     * loadWebView then returns early.
     */
    private void parseWebParams(WebDialogOptions options) {
        url = options != null ? options.url : null;
        payDialogType = viewParams != null ? viewParams.payDialogType : null;

        LogRegistry.logWithValue(new StringBuilder("parseWebJsonParams params=").append(options)
                .append(" mPayDialogType=").append(payDialogType).append(" mScene="), scene, getLogTag());

        if (url == null || url.isEmpty()) {
            LogBuilderUtil.appendAndLog(new StringBuilder("parseWebJsonParams error mUrl:"), url, getLogTag());
            if (callback != null) {
                callback.onFail(-1, "url from web is empty");
            }
        }

    }

    private DialogAppBackForeListener appBackForeListener;

    /**
     * Creates the listener at most once. Its weak reference captures whatever payWebView holds at
     * the first call, so the listener does not keep the web view alive.
     */
    private void registerAppBackForeListener() {
        if (appBackForeListener == null) {
            appBackForeListener =
                    new DialogAppBackForeListener(new WeakReference<YYPayWebView>(payWebView));
        }
        LogRegistry.debug(tag, "registerAppBackForeChangeListener mAppBackForeChangeListener:" + appBackForeListener + " mPayUiKit:" + payUiKit);
    }

    private void unregisterAppBackForeListener() {
        LogRegistry.debug(tag, "unregisterAppBackForeChangeListener mAppBackForeChangeListener:" + appBackForeListener + " mPayUiKit:" + payUiKit);
    }

    /**
     * Runs once from initView. It returns before creating a web view when url is missing.
     */
    private void loadWebView() {
        LogBuilderUtil.appendAndLog(new StringBuilder("startLoadWebView url:"), url, getLogTag());
        if (url == null || url.isEmpty()) {
            return;
        }

        if (webTransmitApis == null) {
            webTransmitApis = new Pair<>(transmitApi, this);
        }

        // The web view receives the bridge field. That field is assigned by a field initializer,
        // which runs before the constructor body, so it is already set here.
        payWebView = new YYPayWebView(activity, webViewCallback);
        payWebView.load(url);
        webContainer.addView(payWebView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The layout and the web view are both cleared, because either one painting its own
        // background would show through the dialog.
        if (transparentBg) {
            // 透明时,防止有白色背景
            setBackgroundColor(Color.TRANSPARENT);
            payWebView.setBackgroundColor(Color.TRANSPARENT);
        }

        registerAppBackForeListener();
    }

    /**
     * The sdkParam width and height are fractions of screen size. For example, a 1080x2340 screen
     * with width 0.8 and height 0 gives newWidth 864, while height stays unchanged because only
     * positive results are applied. Both the container and this view get the new size, so the
     * dialog window wraps the content. A missing own LayoutParams is replaced with MATCH_PARENT on
     * both axes before the per-axis override.
     */
    private void updateDialogLayout(WebDialogOptions options) {
        if (options == null || options.sdkParam == null) {
            LogRegistry.warn(tag, "updateDialogLayout: ignore");
            return;
        }
        WebDialogOptions.WebDialogOptionsParam params = options.sdkParam;

        double widthScale = params.width;
        double heightScale = params.height;

        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int screenWidth = ScreenUtils.getScreenWidth(activity);

        if (webContainer != null) {
            ViewGroup.LayoutParams webContainerParams = webContainer.getLayoutParams();
            ViewGroup.LayoutParams vgParams = getLayoutParams();
            if (vgParams == null) {
                vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            int newWidth = 0;
            int newHeight = 0;

            if (widthScale > 0) {
                // The cast truncates, for example 1080 * 0.85 = 918.0 gives 918, and 2340 * 0.333
                // = 779.22 gives 779.
                newWidth = (int) (screenWidth * widthScale);
            }
            if (heightScale > 0) {
                newHeight = (int) (screenHeight * heightScale);
            }

            if (newWidth > 0) {
                webContainerParams.width = newWidth;
                vgParams.width = newWidth;
            }

            if (newHeight > 0) {
                webContainerParams.height = newHeight;
                vgParams.height = newHeight;
            }

            LogRegistry.debug(getLogTag(), "updateDialogLayout: "
                    + "screenHeight=" + screenHeight
                    + ", screenWidth=" + screenWidth
                    + ", newWidth=" + newWidth
                    + ", newHeight=" + newHeight);

            // The container is set first, then this view. Calling setLayoutParams is what triggers
            // a relayout after the fields were changed in place.
            webContainer.setLayoutParams(webContainerParams);
            this.setLayoutParams(vgParams);
        }

    }

    /**
     * Returns "" rather than null when no page was loaded.
     */
    private String getCurUrl() {
        if (payWebView != null) {
            return payWebView.getUrl();
        }
        return "";
    }

    /**
     * Reads the config from the registered kit instead of the uiKitConfig field, so environment
     * values reflect the kit's current config. Returns null when the kit is missing.
     */
    private PayUIKitConfig getPayUIKitConfig() {
        YYPayUIKit uiKit = YYPayUIKit.getUIKit(appId, userChannel);
        if (uiKit == null) {
            LogRegistry.error(tag, "getPayUIKitConfig() error yyPayUIKit null");
            return null;
        }
        return uiKit.getPayUIKitConfig();
    }

    /**
     * Resolves the event listener of the pay flow model for this payFlowType. Returns null when
     * the kit, the model or its listener is missing. WebDialogParamsParser receives the result,
     * which may be null.
     */
    private AbsViewEventHandler getViewEventHandler() {
        YYPayUIKit uiKit = YYPayUIKit.getUIKit(appId, userChannel);
        if (uiKit == null) {
            LogRegistry.error(tag, "getViewEventHandler() error yyPayUIKit null");
            return null;
        }
        PayFlowModel payFlowModel = uiKit.getPayFlowModel(payFlowType);
        if (payFlowModel != null && payFlowModel.viewEventListener != null) {
            return payFlowModel.viewEventListener;
        }
        LogRegistry.error(tag, "getViewEventHandler() error payFlowModel/viewEventListener null");
        return null;
    }

    /**
     * Entry point for every call from the page. Handlers either answer inline (token, init params,
     * env values), delegate to helpers, or push a result back by loading javascript or a url into
     * payWebView.
     */
    private final JsBridgeCallback webViewCallback =
            new JsBridgeCallback() {
                @Override
                public void onWebTransmit(@Nullable String params) {
                    LogConcatUtil.concatAndLog("onWebTransmit: param=", params, tag);
                    // Forwards the raw params to the api WebViewManager returns as previous, whose
                    // onHandlerWebTransmit wraps them into a script for its own page. Nothing
                    // happens when there is none.
                    IWebTransmitProcessApi transmitApi = WebViewManager.INSTANCE.getPreviousApi();
                    LogRegistry.debug(tag, "onWebTransmit: previous hit=" + (transmitApi != null));
                    if (transmitApi != null) {
                        transmitApi.onHandlerWebTransmit(params);
                    }
                }

                @Override
                public void onLoadJsMethod(final String function) {
                    LogRegistry.debug(tag, "onLoadJsMethod: " + function);
                    // Bridge calls can arrive off the main thread, and a WebView may only be
                    // driven from the main thread. The alive check skips loading into a page whose
                    // activity is finishing or destroyed.
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (checkActivityAlive() && payWebView != null) {
                                payWebView.load(function);
                            }
                        }
                    });

                }

                @Override
                public void onOpenUrl(UrlPageParams response) {
                    LogRegistry.debug(tag, "onOpenUrl: " + response);
                    // A null response opens nothing.
                    if(response == null) return;
                    TitleBarParams titleBarParams = new TitleBarParams(response.title, response.rightTitle, response.rightTitleColor, response.rightUrl, response.rightIcon, response.rightIconTitle, response.rightIconUrl,  response.pageType);
                    PageUrlParams urlParams = new PageUrlParams(response.url, response.pageType);

                    // Opens the activity only for a non-empty url. Optional extras are added only
                    // when non-empty, so the activity sees them as absent rather than blank.
                    if (urlParams.url != null && !urlParams.url.isEmpty()) {
                        // 启动新的PayCommonWebView,然后在界面内显示 规则 webview
                        Intent intent = new Intent(getContext(), PayCommonWebActivity.class);
                        if (titleBarParams.title != null && !titleBarParams.title.isEmpty()) {
                            intent.putExtra("EXTRA_TITLE", titleBarParams.title);
                        }
                        if (titleBarParams.rightTitle != null && !titleBarParams.rightTitle.isEmpty()) {
                            intent.putExtra("EXTRA_RIGHT", titleBarParams.rightTitle);
                        }
                        intent.putExtra("EXTRA_URL", urlParams.url);
                        if (titleBarParams.rightUrl != null && !titleBarParams.rightUrl.isEmpty()) {
                            intent.putExtra("EXTRA_RIGHT_URL", titleBarParams.rightUrl);
                        }
                        if (titleBarParams.rightIcon != null && !titleBarParams.rightIcon.isEmpty()) {
                            intent.putExtra("EXTRA_RIGHT_ICON", titleBarParams.rightIcon);
                        }
                        if (titleBarParams.rightIconTitle != null && !titleBarParams.rightIconTitle.isEmpty()) {
                            intent.putExtra("EXTRA_RIGHT_ICON_TITLE", titleBarParams.rightIconTitle);
                        }
                        if (titleBarParams.rightIconUrl != null && !titleBarParams.rightIconUrl.isEmpty()) {
                            intent.putExtra("EXTRA_RIGHT_ICON_URL", titleBarParams.rightIconUrl);
                        }
                        intent.putExtra("EXTRA_APP_ID", appId);
                        intent.putExtra("EXTRA_USER_CHANNEL", userChannel);
                        intent.putExtra("EXTRA_CURRENCY_TYPE", currencyType);
                        ReportUtil.report(appId, userChannel, "wallet_secondpage_title");
                        LogRegistry.logWithValue(new StringBuilder("urlPageType="), urlParams.pageType, "YYPayDialogWebView");
                        // pageType is compared with enum ordinals. A value equal to
                        // WALLET_DETAIL_PAGE's ordinal adds "walletclickdetail",
                        // RECHARGE_OTHER_PAGE's adds "walletclickdetailother", and any other value
                        // reports only the title event above.
                        if(urlParams.pageType== WebPageType.WALLET_DETAIL_PAGE.ordinal()){
                            ReportUtil.report(appId, userChannel, "walletclickdetail");
                        }else if(urlParams.pageType== WebPageType.RECHARGE_OTHER_PAGE.ordinal()){
                            ReportUtil.report(appId, userChannel, "walletclickdetailother");
                        }
                        // When the page gave no title, the title is derived from the url by
                        // UrlTitleUtils.
                        String title = TextUtils.isEmpty(titleBarParams.title)?
                                UrlTitleUtils.getTitleFromUrl(urlParams.url) : titleBarParams.title;
                        PayCommonWebActivity.startWebActivity(getContext(), payFlowType, intent, appId, userChannel, title, false);

                    }
                }

                @Override
                public void onOpenWebDialog(String params) {
                    LogRegistry.debug(tag, "onOpenWebDialog");
                    // Opens a nested web dialog only when the kit exists and an activity is held.
                    // The raw params are parsed together with the flow's event handler.
                    WebPayApiImpl api = obtainWebPayApi();
                    if (api != null && activity != null) {
                        WebDialogParams options = WebDialogParamsParser.parse(params, getViewEventHandler());
                        api.openWebDialog(activity, options, null);
                    }
                }

                @Override
                public void onHandlerUpdateWebPage(String params) {
                    // Parses leniently: a null parse, or a missing width or height, leaves the
                    // layout unchanged. For example, {"width":0.9,"height":0.5} is turned into
                    // synthetic options and resized through the same path as the initial layout,
                    // so this view and the container both change.
                    if (!TextUtils.isEmpty(params)) {
                        UpdatePageParam pageParam = GsonUtil.INSTANCE.fromJsonOrNull(params, UpdatePageParam.class);
                        LogRegistry.debug(tag, "onHandlerUpdateWebPage: " + pageParam);
                        if(pageParam != null && pageParam.getWidth() != null && pageParam.getHeight() != null) {
                            WebDialogOptions options = new WebDialogOptions();
                            options.sdkParam = new WebDialogOptions.WebDialogOptionsParam();
                            options.sdkParam.width = pageParam.getWidth().floatValue();
                            options.sdkParam.height = pageParam.getHeight().floatValue();
                            updateDialogLayout(options);
                        }
                    }
                }

                @Override
                @Nullable
                public String getToken() {
                    // Walks kit, then config, then revenue config, then token callback. Any
                    // missing link logs and returns "" instead of null.
                    YYPayUIKit yyPayUIKit = YYPayUIKit.getUIKit(appId, userChannel);
                    if (yyPayUIKit == null) {
                        LogRegistry.error(tag, "getToken() yyPayUIKit null");
                        return "";
                    }
                    PayUIKitConfig uiKitConfig = yyPayUIKit.getPayUIKitConfig();
                    if (uiKitConfig == null) {
                        LogRegistry.error(tag, "getToken()  payUIKitConfig null");
                        return "";
                    }
                    MiddleRevenueConfig revConfig = uiKitConfig.revenueConfig;
                    if (revConfig == null) {
                        LogRegistry.error(tag, "getToken()  revenueConfig null");
                        return "";
                    }
                    IToken token = revConfig.getTokenCallback();
                    if (token == null) {
                        LogRegistry.error(tag, "getToken()  iToken null");
                        return "";
                    }
                    return token.onUpdateToken();
                }

                @Override
                public void onNativeOperation(@Nullable NativeOperationParams params) {
                    LogRegistry.debugFormat(tag, "onNativeOperation: %s", params);
                    // Null params and a dead activity are both dropped before the action string is
                    // matched. Unmatched actions are ignored.
                    if (params == null) {
                        return;
                    }
                    if (!checkActivityAlive()) {
                        LogRegistry.warn(tag, "onNativeOperation: ignore");
                        return;
                    }

                    if ("openOrderPayChannel".equals(params.action)) {// 获取耗币渠道
                        handleOrderPayChannel(params);
                    } else if ("clickBanner".equals(params.action)) {// 发起广告点击
                        PayWebViewCallHelper.clickBanner(appId, userChannel, payFlowType, params);
                    } else if ("openWebPageInApp".equals(params.action)) {// 打开外链
                        PayWebViewCallHelper.openWebPageInApp(appId, userChannel, payFlowType, params);
                    } else if ("openFeedbackPage".equals(params.action)) {// 打开反馈页面
                        PayWebViewCallHelper.openFeedbackPage(appId, userChannel);
                    } else if ("openZFBPaySign".equals(params.action)) {// 获取支付宝的签名
                        handleZfbPaySign(params);
                    } else if ("openPay".equals(params.action)) {//直接拉起支付
                        PayWebViewCallHelper.openPay(appId, userChannel,
                                activity, params, payWebView);
                    } else if ("openOrderPay".equals(params.action)) {//商品支付
                        handleOrderPay(params);
                    } else if ("openPayAmount".equals(params.action)) {// 开通指定面额
                        handlePayAmount(params);
                    } else if ("closeWebPage".equals(params.action)) {//关闭弹窗
                        // onClose is posted to the main thread because the bridge thread is not
                        // guaranteed, and callback may still be null.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onClose();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSendCallback(@NotNull String data) {
                    // Requires the kit's web pay api. With none registered, the data is dropped.
                    WebPayApiImpl api = obtainWebPayApi();
                    if (api != null) {
                        if (webContext != null) {
                            api.postWebMessage(webContext, data);
                        } else {
                            api.postWebMessage("", data);
                        }
                    }
                }

                // Unlike updateDialogLayout, this resizes only the container and leaves this
                // view's size alone. The container's params are cast to LinearLayout.LayoutParams.
                // For example, width 0.5 on a 1080-wide screen gives 540, and non-positive
                // fractions leave that axis unchanged.
                public void onWebPageUpdateOptions(WebPageUpdateOptions options) {
                    LogRegistry.debug(getLogTag(), "onWebPageUpdateOptions options:" + options);
                    if (options == null) {
                        return;
                    }
                    int screenHeight = ScreenUtils.getScreenHeight(activity);
                    int screenWidth = ScreenUtils.getScreenWidth(activity);
                    if (webContainer != null) {
                        LayoutParams params = (LayoutParams) webContainer.getLayoutParams();
                        int newWidth = 0;
                        int newHeight = 0;
                        if (options.width > 0) {
                            newWidth = (int) (screenWidth * options.width);
                        }
                        if (options.height > 0) {
                            newHeight = (int) (screenHeight * options.height);
                        }
                        if (newWidth > 0) {
                            params.width = newWidth;
                        }
                        if (newHeight > 0) {
                            params.height = newHeight;
                        }
                        LogRegistry.logWithValue(new StringBuilder("onWebPageUpdateOptions options:").append(options)
                                .append(" screenHeight:").append(screenHeight).append(" screenWidth:").append(screenWidth)
                                .append(" newWidth:").append(newWidth).append(" newHeight:"), newHeight, getLogTag());
                        webContainer.setLayoutParams(params);
                    }
                }

                @Override
                public void onSetJsBackEventDelegate(BackEventDelegateParams params) {
                    LogRegistry.debug(tag, "onSetJsBackEventDelegate: " + params);
                    // Replaces any earlier delegate. Passing null turns off back-key forwarding,
                    // because dispatchBackEventToJs checks for null.
                    backEventParams = params;
                }

                @Override
                public String getInitParams() {
                    return webInitParams != null ? webInitParams : "";
                }

                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public String getName() {
                    return getLogTag();
                }

                @Nullable
                @Override
                public String getEnvValues() {
                    // Built synchronously on the calling thread each time, so it reflects the
                    // current config and dark mode.
                    return getEnvValuesSync();
                }

                @Override
                public void onCallbackMethod(@Nullable CallbackMethod method) {
                    dispatchCallbackMethod(method);
                }

                @Override
                public boolean onHandleUrl(@Nullable String url, @Nullable String params) {
                    // The return value reports to the bridge whether PayUrlHandler handled the
                    // url.
                    return PayUrlHandler.handleUrl(getActivity(), appId, userChannel, url, params);
                }

            };

    /**
     * Builds a call to the page-named method with the environment JSON as its argument and loads
     * it. When the config is missing, the argument string is "".
     */
    public void dispatchCallbackMethod(@Nullable CallbackMethod method) {
        String values = getEnvValuesSync();
        if (payWebView != null && method != null) {
            String envMethod = JsScriptUtil.INSTANCE.buildJavascriptCall(method.getCallbackMethod(), values);
            payWebView.load(envMethod);
        }
    }

    /**
     * The hashCode suffix tells concurrent dialog instances apart in logs.
     */
    public String getLogTag() {
        return tag + "@" + hashCode();
    }

    /**
     * Removing the key stops WebViewManager from returning this instance to other dialogs after
     * the cancel.
     */
    @Override
    public void onDialogCancel(CancelType cancelType) {
        LogRegistry.debug(tag, "onDialogCancel cancelType:" + cancelType);
        WebViewManager.INSTANCE.unregister(instanceKey);
        CancelType emptyAreaClick = CancelType.EMPTY_AREA_CLICK;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void onDialogStop() {
        LogBuilderUtil.appendAndLog(new StringBuilder("onDialogStop mOrderId:"), orderId, tag);
        unregisterAppBackForeListener();
    }

    @Override
    public void onDialogDestroy() {

    }

    /**
     * Window attributes can only be changed once the dialog window exists, so the params kept in
     * viewParams are applied here.
     */
    @Override
    public void attachWindow(Window window) {
        LogRegistry.debug(getLogTag(), "attachWindow window:" + window);
        this.window = window;
        if (this.viewParams != null) {
            refreshWindow(this.viewParams.windowParams);
        }
    }

    /**
     * Writes params back into viewParams, so a later attachWindow reapplies the latest values.
     * Only dimAmount is copied, and a failure in setAttributes is logged rather than thrown.
     */
    @Override
    public void refreshWindow(WindowParams params) {
        LogRegistry.debug(getLogTag(), "refreshWindow params:" + params + " mWindow:" + window);
        if (window == null || params == null) {
            return;
        }
        if (this.viewParams != null) {
            this.viewParams.windowParams = params;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = params.dimAmount;
        try {
            window.setAttributes(lp);
        } catch (Exception e) {
            LogRegistry.error(getLogTag(), "refreshWindow e:" + e);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Guards every delayed script load, since the activity may finish while a pay flow or bridge
     * call is still pending.
     */
    private boolean checkActivityAlive(){
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * The result may arrive on any thread, so it is posted to the UI thread. Liveness is checked
     * before posting and again inside the runnable, because the activity can finish in between. An
     * empty result reloads the original url. Otherwise the result string is loaded as given.
     */
    private void handlePayAmount(final NativeOperationParams paramsData) {
        PayWebViewCallHelper.openPayAmount(appId, userChannel, currencyType,
                activity, paramsData, new PayWebViewCallHelper.JsCallResult() {
                    @Override
                    public void onResult(boolean isSuccess, int amount, String orderId, final String result) {
                        if (checkActivityAlive()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!checkActivityAlive()) {
                                        return;
                                    }
                                    // 开通指定面额,支付完成后,回调 js
                                    if (TextUtils.isEmpty(result)) {
                                        if (payWebView != null && url != null && !url.isEmpty()) {
                                            payWebView.load(url);//重新加载url
                                        }
                                    } else {
                                        if (payWebView != null) {
                                            payWebView.load(result);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Also passes webContext so the helper can address this page. The liveness check here uses
     * ViewUtils on getContext() instead of the activity field, and empty data is not loaded.
     */
    private void handleOrderPayChannel(final NativeOperationParams paramsData) {
        PayWebViewCallHelper.openOrderPayChannel(appId, userChannel, payFlowType, activity, paramsData, webContext,
                new PayWebViewCallHelper.JsCallProvider() {
                    @Override
                    public void onJsCall(final String data) {
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!ViewUtils.INSTANCE.isActivityAlive(getContext())) {
                                    LogRegistry.debug(tag, "onSuccess activity not valid");
                                    return;
                                }
                                if (payWebView != null && !TextUtils.isEmpty(data)) {
                                    payWebView.load(data);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as handleOrderPayChannel, without webContext. Results are loaded on the main
     * thread, and empty data is skipped.
     */
    private void handleOrderPay(final NativeOperationParams params) {
        PayWebViewCallHelper.openOrderPay(appId, userChannel, payFlowType, activity, params, new PayWebViewCallHelper.JsCallProvider() {
            @Override
            public void onJsCall(final String data) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!checkActivityAlive()) {
                            return;
                        }
                        if (payWebView != null && !TextUtils.isEmpty(data)) {
                            payWebView.load(data);
                        }
                    }
                });
            }
        });
    }

    private void handleZfbPaySign(final NativeOperationParams params) {

    }

    /**
     * Returns "" when the kit config or its revenue config is missing. A JSONException also ends
     * in "" because env starts empty. Otherwise the result is one JSON object with ids, versions,
     * hdid, oaId and styleDark "1" or "0". For example, osVersion is the SDK_INT as text, such as
     * "33".
     */
    public String getEnvValuesSync() {
        PayUIKitConfig payUIKitConfig = getPayUIKitConfig();
        if (payUIKitConfig == null || payUIKitConfig.revenueConfig == null) {
            LogRegistry.warn(tag, "getEnvValuesSync: empty");
            return "";
        }
        JSONObject sJson = new JSONObject();
        String env = "";
        try {
            sJson.put("uid", payUIKitConfig.revenueConfig.getUid());
            sJson.put("hostId", payUIKitConfig.revenueConfig.getHostId());
            sJson.put("appid", appId);
            sJson.put("usedChannel", userChannel);
            sJson.put("appVersion", payUIKitConfig.revenueConfig.getVersion());
            sJson.put("sdkVersion", "4.4.29-yyvoice");
            sJson.put("osVersion", Build.VERSION.SDK_INT + "");
            sJson.put("hdid", AppInfoUtils.getHdid());
            sJson.put("oaId", payUIKitConfig.revenueConfig.getOaId());
            sJson.put("styleDark", DarkModeUtils.isDarkMode(getContext().getApplicationContext()) ? "1" : "0");
            env = sJson.toString();
        } catch (JSONException e) {
            LogRegistry.error(tag, "getEnvValue error" + e.getLocalizedMessage());
        }
        return env;
    }

    /**
     * Back and backslash keys are first offered to the page. They are consumed only when a js
     * delegate took them, and otherwise go to normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogRegistry.debug(tag, "onKeyDown: " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACKSLASH) {
            if (dispatchBackEventToJs()) { //按返回键事件透传给js
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a delegate with a non-empty method and a web view both exist. The
     * call is built with no environment argument, so the page method just receives the back event.
     */
    private boolean dispatchBackEventToJs() {
        if (backEventParams == null || TextUtils.isEmpty(backEventParams.getCallbackMethod())
                || payWebView == null) {
            LogRegistry.debug(tag, "dispatchBackEvent2Js: ignore");
            return false;
        }

        LogRegistry.debug(tag, "dispatchBackEvent2Js: invoke");
        String envMethod = JsScriptUtil.INSTANCE.buildJavascriptCall(backEventParams.getCallbackMethod(), null);
        payWebView.load(envMethod);
        return true;
    }

    /**
     * Reports the cancel as intercepted exactly when the back event was handed to the page.
     */
    @Override
    public boolean onDialogCancelIntercept(DialogInterface dialog, CancelType type) {
        return dispatchBackEventToJs();
    }

    /**
     * Reached through WebViewManager from another instance's onWebTransmit. For example, {"a":1}
     * becomes javascript:onWebTransmit({"a":1}), while plain text hi becomes
     * javascript:onWebTransmit("hi").
     */
    @Override
    public void onHandlerWebTransmit(String iparams) {
        LogRegistry.debug(getLogTag(), "onHandlerWebTransmit iparams:" + iparams);
        String jsMethod = "javascript:onWebTransmit(" + toJsArgument(iparams) + ")";
        LogRegistry.debug(getLogTag(), "onHandlerWebTransmit jsMethod:" + jsMethod + " params:" + iparams);
        if (payWebView != null) {
            payWebView.load(jsMethod);
        }
    }

    /**
     * Uses the same argument encoding as onHandlerWebTransmit, but targets the page's
     * onExternalMessage function.
     */
    @Override
    public void onSendExternalMessage(String msgId, String iparams) {
        LogRegistry.debug(getLogTag(), "onSendExternalMessage iparams:" + iparams);
        String jsMethod = "javascript:onExternalMessage(" + toJsArgument(iparams) + ")";
        LogRegistry.debug(getLogTag(), "onSendExternalMessage jsMethod:" + jsMethod + ", message=" + iparams);
        if (payWebView != null) {
            payWebView.load(jsMethod);
        }
    }

    /**
     * Same form as getLogTag, so the registry key matches the instance shown in log lines.
     */
    private String createInstanceKey() {
        return tag + "@" + hashCode();
    }

    /**
     * Turns a string into one JavaScript argument. Null becomes the literal null. Blank input
     * becomes "", which gives an empty argument list such as onWebTransmit(). A single complete
     * JSON value is put through JSONArray and has its brackets stripped, for example {"a":1}
     * becomes [{"a":1}], then {"a":1}. Anything else, including a value followed by more text, is
     * returned as a quoted JSON string.
     */
    private static String toJsArgument(String iparams) {
        if (iparams == null) {
            return "null";
        }
        if (iparams.trim().isEmpty()) {
            return "";
        }
        try {
            JSONTokener tokener = new JSONTokener(iparams);
            Object value = tokener.nextValue();
            // nextClean returns '\0' only at the end of input, so this accepts the text only when
            // nothing follows the first value.
            if (tokener.nextClean() == '\0') {
                String wrapped = new JSONArray().put(value).toString();
                if (wrapped != null && wrapped.length() >= 2) {
                    return wrapped.substring(1, wrapped.length() - 1);
                }
            }
        } catch (JSONException e) {
            LogRegistry.warn("YYPayDialogWebView", "toJsArgument: not json " + e.getLocalizedMessage());
        }
        return JSONObject.quote(iparams);
    }

    /**
     * Static, so it holds no reference to the outer view. It reaches the web view only through a
     * weak reference, whose get() is null once the view has been collected, and both callbacks
     * just log that value.
     */
    public static class DialogAppBackForeListener implements IAppBackForeChangeListener {
        public WeakReference<YYPayWebView> payWebViewRef;

        public DialogAppBackForeListener(WeakReference<YYPayWebView> payWebViewRef) {
            this.payWebViewRef = payWebViewRef;
        }

        @Override
        public void onAppForeToBackground() {
            LogRegistry.debug("DialogAppBackForeChangeListener", "onAppForeToBackground payWebView:" + payWebViewRef.get());
        }

        @Override
        public void onAppBackToForeground() {
            LogRegistry.debug("DialogAppBackForeChangeListener", "onAppBackToForeground payWebView:" + payWebViewRef.get());
        }
    }

}
