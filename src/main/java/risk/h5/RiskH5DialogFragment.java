/*
 * Full-screen, non-cancelable dialog that shows a risk challenge page in a WebView and reports the
 * outcome through a ResultReceiver. onCreateDialog reads the close flag and onCreateView builds
 * the window and WebView. onViewCreated then takes the receiver and ChallengeInfo from the
 * arguments, and setChallengeData loads either the remote h5 page or a bundled HTML template.
 * Pages answer through JsBridge or JsBridgeV2, whose handlers send result bundles and dismiss the
 * dialog. Status requests are answered by injecting SDK config JSON through evaluateJs, which
 * needs setActivity to have been called; onDestroy tears the WebView down.
 */
package risk.h5;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.platform.riskcontrol.sdk.core.R;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.platform.riskcontrol.sdk.core.SdkConfig;
import com.platform.riskcontrol.sdk.core.ui.RoundAngleRelativeLayout;

import app.cache2.ChallengeInfo;
import risk.bundle.ChallengeBundle;
import x6.RiskExtraInfo;
import logging.LogRegistry;
import x6.RiskSession;
import x6.ScreenUtil2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskH5DialogFragment extends DialogFragment {
    private static final String TAG = "risk-H5DialogFragment";
    /**
     * Script template used by sendDataToJs. The first %s is the callback name, which sits inside
     * single quotes and is therefore passed through escapeJsString first. The second %s is a raw
     * JSON object literal. An exception thrown in the page is caught and logged to the console, so
     * it does not surface as a script error.
     */
    public static final String JS_INVOKE_FORMAT = "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s);}catch(e){if(console)console.log(e)}";
    /**
     * Set only through setActivity and cleared in onDestroy; evaluateJs needs it to reach the UI
     * thread, so while it is null no reply reaches the page.
     */
    private Activity activity;
    private Context context;
    private ImageView closeButton;
    private ChallengeInfo challengeInfo;
    private String challengeKey;
    private String challengeType;
    private String challengeUrl;
    private String closeDialogFlag;
    private LinearLayout container;
    /**
     * Navigations to URLs with this prefix are handed from webViewClient to nativeWebViewClient
     * instead of being loaded.
     */
    private String nativeUrlPrefix = "native://webview?";
    private ResultReceiver resultReceiver;
    private RoundAngleRelativeLayout roundLayout;
    private RiskSession riskSession;
    private long startTime;
    private int viewWidth;
    private int viewHeight;
    /**
     * updateCount and verifyFailCount count respCode 2 and respCode 1 reports from
     * JsBridge.verifyCallback; setChallengeData resets both to zero for each challenge.
     */
    private int updateCount = 0;
    private int verifyFailCount = 0;
    /**
     * Cleared once a verify result has been sent through resultReceiver.
     */
    private boolean verifyPending = true;
    /**
     * Asset used as a template for challenge types other than h5; every %s in it is replaced by
     * the decoded challengeUrl.
     */
    private String validationHtmlAsset = "yy_risk_web_validation.html";
    private WebView webView;
    /**
     * Never installed on the WebView itself; it is reached only through
     * webViewClient.shouldOverrideUrlLoading for native-prefixed URLs.
     */
    private WebViewClient nativeWebViewClient;
    /**
     * The client actually installed on the WebView: it mostly logs page events and decides which
     * navigations stay inside the WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            LogRegistry.debug(RiskH5DialogFragment.TAG, "onLoadResource:" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogRegistry.debug(RiskH5DialogFragment.TAG, "onPageFinished:" + url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            LogRegistry.debug(RiskH5DialogFragment.TAG, "onPageStarted:" + url);
        }

        // Both onReceivedError overloads only log, so a failed load sends nothing to
        // resultReceiver and the dialog stays open.
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            LogRegistry.info(RiskH5DialogFragment.TAG, "onReceivedError-description:" + description + ", failingUrl:" + failingUrl);
        }

        // Only logs, then leaves the decision to the base WebViewClient.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            LogRegistry.info(RiskH5DialogFragment.TAG, "onReceivedSslError");
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogRegistry.info(RiskH5DialogFragment.TAG, "onReceivedError:" + webResourceRequest.getUrl());
            LogRegistry.info(RiskH5DialogFragment.TAG, "onReceivedError-errorCode:" + webResourceError.getErrorCode() + ", description:" + webResourceError.getDescription());
        }

        // Returning true swallows the navigation. Native-prefixed URLs go to nativeWebViewClient;
        // any other URL loads only when its host matches the host of the URL-decoded challengeUrl,
        // with case ignored. A link to another host, a URL with no host, or any link while
        // challengeUrl is empty is dropped.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogRegistry.debug(RiskH5DialogFragment.TAG, "shouldOverrideUrlLoading:" + url);
            if (url.startsWith(RiskH5DialogFragment.this.nativeUrlPrefix) && RiskH5DialogFragment.this.nativeWebViewClient != null) {
                return RiskH5DialogFragment.this.nativeWebViewClient.shouldOverrideUrlLoading(webView, url);
            }
            String challengeHost = TextUtils.isEmpty(RiskH5DialogFragment.this.challengeUrl) ? null : Uri.parse(URLDecoder.decode(RiskH5DialogFragment.this.challengeUrl)).getHost();
            return challengeHost == null || !challengeHost.equalsIgnoreCase(Uri.parse(url).getHost());
        }
    };

    /**
     * Bridge for the bundled-template path, registered under the name jsi. Its methods run on a
     * WebView background thread, which is why replies to the page go through evaluateJs.
     */
    public final class JsBridge {
        public JsBridge() {
        }

        /**
         * Dispatches on module and funcName; unknown pairs are ignored.
         */
        @JavascriptInterface
        public void invoke(String module, String funcName, String jsonStr, String callback) {
            LogRegistry.info(RiskH5DialogFragment.TAG, "invoke-module: " + module + ", funcname:" + funcName + ", jsonStr:" + jsonStr + ", callback:" + callback);
            if (module.equals("ui") && funcName.equals("lgnBindMobileSuccess")) {
                // uid and credit are required JSON fields: getString throws when one is missing,
                // which is caught and skips both the result and the dismiss. When both are present
                // but one is empty, nothing is sent, yet the dialog still closes.
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String uid = json.getString("uid");
                    String credit = json.getString("credit");
                    if (!(uid == null || credit == null || uid.equals("") || credit.equals(""))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        bundle.putString("credit", credit);
                        bundle.putString("json", jsonStr);
                        // Result code 0 carries uid, credit and the raw JSON.
                        RiskH5DialogFragment.this.resultReceiver.send(0, bundle);
                        Toast.makeText(RiskH5DialogFragment.this.context, "\u6960\u5c83\u7609\u95ab\u6c33\u7e43", 0).show();
                    }
                    RiskH5DialogFragment.this.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The page asks for SDK status, and the reply is pushed to the JS function named by
            // callback.
            if (module.equals("data") && funcName.equals("riskControlStatusInfo")) {
                RiskH5DialogFragment.this.sendDataToJs(callback);
            }
        }

        /**
         * With no callback name, the reply invokes invokeWebMethod with an empty method name.
         */
        @JavascriptInterface
        public void riskControlStatusInfo() {
            LogRegistry.info(RiskH5DialogFragment.TAG, "riskControlStatusInfo");
            RiskH5DialogFragment.this.sendDataToJs("");
        }

        /**
         * Reports a verify outcome from the template page. respCode 1 counts as a failure and 2 as
         * a refresh, and any other code changes neither counter. The counters are bumped before
         * the code is checked, so they also count reports with an empty verifyCode. Only a
         * non-empty verifyCode sends result 0 and closes the dialog.
         */
        @JavascriptInterface
        public void verifyCallback(String verifyCode, int respCode) {
            LogRegistry.info(RiskH5DialogFragment.TAG, "verifyCallback-verifycode: " + verifyCode + ", respCode:" + respCode);
            if (respCode == 1) {
                RiskH5DialogFragment.this.verifyFailCount = RiskH5DialogFragment.this.verifyFailCount + 1;
            } else if (respCode == 2) {
                RiskH5DialogFragment.this.updateCount = RiskH5DialogFragment.this.updateCount + 1;
            }
            Bundle bundle = new Bundle();
            bundle.putString(ChallengeBundle.Keys.VALUE, verifyCode);
            bundle.putString(ChallengeBundle.Keys.CHALLENGE_ID, RiskH5DialogFragment.this.challengeInfo.challengeId);
            bundle.putString(ChallengeBundle.Keys.CHALLENGE_KEY, RiskH5DialogFragment.this.challengeKey);
            bundle.putString(ChallengeBundle.Keys.REQ_STATE, RiskH5DialogFragment.this.challengeInfo.reqState);
            bundle.putInt("h5VerifyFailCount", RiskH5DialogFragment.this.verifyFailCount);
            bundle.putInt("h5UpdateCount", RiskH5DialogFragment.this.updateCount);
            bundle.putLong(ChallengeBundle.Keys.ELAPSED_MS, System.currentTimeMillis() - RiskH5DialogFragment.this.startTime);
            // An empty code returns after filling the bundle without sending it, so nothing
            // reaches resultReceiver and the dialog stays open.
            if (verifyCode.equals("")) {
                bundle.putInt(ChallengeBundle.Keys.RESULT_CODE, -1);
                bundle.putString(ChallengeBundle.Keys.MESSAGE, "challenge fail,verifycode is null!");
                return;
            }
            RiskH5DialogFragment.this.verifyPending = false;
            bundle.putInt(ChallengeBundle.Keys.RESULT_CODE, 0);
            bundle.putString(ChallengeBundle.Keys.MESSAGE, "challenge is success!");
            RiskH5DialogFragment.this.resultReceiver.send(0, bundle);
            // Dismissal happens one second later on a Timer thread, after the result has already
            // been sent.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    RiskH5DialogFragment.this.dismissAllowingStateLoss();
                }
            }, 1000);
        }
    }

    /**
     * Bridge for the h5 path, exposed as AndroidJSInterfaceV2. It handles the same bind-success
     * and status requests as JsBridge, but verification arrives through invoke as JSON instead of
     * as a separate method.
     */
    public class JsBridgeV2 {
        public static final String INTERFACE_NAME = "AndroidJSInterfaceV2";

        public JsBridgeV2() {
        }

        @JavascriptInterface
        public void invoke(String module, String funcName, String jsonStr, String callback) {
            LogRegistry.info(RiskH5DialogFragment.TAG, "invoke-module: " + module + ", funcname:" + funcName + ", jsonStr:" + jsonStr + ", callback:" + callback);
            if (module.equals("ui") && funcName.equals("lgnBindMobileSuccess")) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String uid = json.getString("uid");
                    String credit = json.getString("credit");
                    if (!(uid == null || credit == null || uid.equals("") || credit.equals(""))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        bundle.putString("credit", credit);
                        bundle.putString("json", jsonStr);
                        RiskH5DialogFragment.this.resultReceiver.send(0, bundle);
                        Toast.makeText(RiskH5DialogFragment.this.context, "\u6960\u5c83\u7609\u95ab\u6c33\u7e43", 0).show();
                    }
                    RiskH5DialogFragment.this.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Expects jsonStr such as {"verifyToken":"..."}. An empty body, unparsable JSON, or a
            // missing or empty token returns without sending, leaving the dialog open.
            if (module.equals("ui") && funcName.equals("verifyCallback")) {
                if (TextUtils.isEmpty(jsonStr)) {
                    return;
                }
                String verifyToken = null;
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    verifyToken = json.getString("verifyToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(verifyToken)) {
                    return;
                }
                RiskH5DialogFragment.this.verifyPending = false;
                // Unlike JsBridge.verifyCallback, this bundle carries no h5VerifyFailCount or
                // h5UpdateCount.
                Bundle bundle = new Bundle();
                bundle.putString(ChallengeBundle.Keys.VALUE, verifyToken);
                bundle.putString(ChallengeBundle.Keys.CHALLENGE_ID, RiskH5DialogFragment.this.challengeInfo.challengeId);
                bundle.putString(ChallengeBundle.Keys.CHALLENGE_KEY, RiskH5DialogFragment.this.challengeKey);
                bundle.putString(ChallengeBundle.Keys.REQ_STATE, RiskH5DialogFragment.this.challengeInfo.reqState);
                bundle.putLong(ChallengeBundle.Keys.ELAPSED_MS, System.currentTimeMillis() - RiskH5DialogFragment.this.startTime);
                bundle.putInt(ChallengeBundle.Keys.RESULT_CODE, 0);
                bundle.putString(ChallengeBundle.Keys.MESSAGE, "challenge is success!");
                RiskH5DialogFragment.this.resultReceiver.send(0, bundle);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        RiskH5DialogFragment.this.dismissAllowingStateLoss();
                    }
                }, 1000);
            }
            if (module.equals("data") && funcName.equals("riskControlStatusInfo")) {
                RiskH5DialogFragment.this.sendDataToJs(callback);
            }
        }
    }

    /**
     * Resizes the rounded container to the challenge's uiWidth by uiHeight, passed through
     * ScreenUtil2.dpToPx. If either value is zero, or the layout or challenge is not yet set, the
     * layout keeps its inflated size. setChallengeData calls this after starting each load.
     */
    private void updateLayoutSize() {
        ViewGroup.LayoutParams layoutParams;
        if (this.roundLayout != null && this.challengeInfo != null && this.challengeInfo.uiWidth != 0 && this.challengeInfo.uiHeight != 0) {
            layoutParams = this.roundLayout.getLayoutParams();
            layoutParams.width = ScreenUtil2.dpToPx(this.context, this.challengeInfo.uiWidth);
            layoutParams.height = ScreenUtil2.dpToPx(this.context, this.challengeInfo.uiHeight);
            this.roundLayout.setLayoutParams(layoutParams);
            LogRegistry.info(TAG, "requestLayout::uiWidth:" + this.challengeInfo.uiWidth + ", uiHeight:" + this.challengeInfo.uiHeight);
        }
    }

    /**
     * Builds the WebView inside roundLayout, so roundLayout and closeButton must already be found;
     * onCreateView calls this right after findViewById. The page gets content only later, in
     * setChallengeData.
     */
    private void initWebView(Context context2) {
        WebView webView2 = new WebView(context2);
        this.webView = webView2;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView2.setBackgroundColor(Color.WHITE);
        this.webView.startAnimation(AnimationUtils.loadAnimation(context2, R.anim.risk_web_enter));
        webView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView2.setVerticalScrollBarEnabled(false);
        this.roundLayout.addView(webView2, layoutParams);
        this.nativeWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e("shouldUrl", url);
                if (url.startsWith(RiskH5DialogFragment.this.nativeUrlPrefix)) {
                    // Everything after the prefix is split on '=', and only exactly two parts
                    // count; the name is not checked. For example, token=abc gives [token, abc]
                    // and closes the dialog, token=-1 keeps it open, and a=b=c gives three parts
                    // and is ignored.
                    String[] split = url.substring(RiskH5DialogFragment.this.nativeUrlPrefix.length()).split("=");
                    if (split != null && split.length == 2) {
                        Log.e("shouldUrl", split[0] + "=" + split[1]);
                        String token = split[1];
                        if (!(token == null || token.equals("-1"))) {
                            Intent intent = new Intent();
                            intent.putExtra("token", split[1]);
                            RiskH5DialogFragment.this.dismissAllowingStateLoss();
                        }
                    }
                    return true;
                }
                // Loads other URLs directly. webViewClient delegates only native-prefixed URLs
                // here, so this branch is not reached from it.
                webView.loadUrl(url);
                return false;
            }
        };
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setDomStorageEnabled(false);
        // Cached copies are used whenever present, even if stale; setChallengeData calls
        // clearCache(true) before each load, which removes them.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.webView.getSettings().setAppCacheEnabled(false);
        this.webView.getSettings().setDatabaseEnabled(false);
        this.webView.setWebViewClient(this.webViewClient);
        // A secure page may not load insecure http subresources.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            // Close sends result code -1 to the receiver, with RESULT_CODE -2 and value close,
            // then dismisses at once.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ChallengeBundle.Keys.VALUE, "close");
                    bundle.putString(ChallengeBundle.Keys.CHALLENGE_ID, RiskH5DialogFragment.this.challengeInfo.challengeId);
                    bundle.putString(ChallengeBundle.Keys.CHALLENGE_KEY, RiskH5DialogFragment.this.challengeKey);
                    bundle.putString(ChallengeBundle.Keys.REQ_STATE, RiskH5DialogFragment.this.challengeInfo.reqState);
                    bundle.putLong(ChallengeBundle.Keys.ELAPSED_MS, System.currentTimeMillis() - RiskH5DialogFragment.this.startTime);
                    bundle.putInt(ChallengeBundle.Keys.RESULT_CODE, -2);
                    RiskH5DialogFragment.this.resultReceiver.send(-1, bundle);
                    RiskH5DialogFragment.this.dismissAllowingStateLoss();
                }
            });
            // Visibility is decided once, here; a later change to the extras does not update it.
            this.closeButton.setVisibility(isShowClose() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The CLOSE_FLAG argument wins when it is exactly "true". Otherwise the SDK config extras
     * decide through their showClose param, also compared exactly, so "True" or "1" hides the
     * button. Missing extras or empty params also hide it.
     */
    private boolean isShowClose() {
        LogRegistry.info(TAG, "showClose-mCloseDialog:" + this.closeDialogFlag);
        if (TextUtils.equals("true", this.closeDialogFlag)) {
            return true;
        }
        RiskExtraInfo extras = RiskImpl.getInstance().getConfig().getExtras();
        if (extras == null) {
            return false;
        }
        Map<String, String> params = extras.getParams();
        if (params == null || params.isEmpty()) {
            return false;
        }
        return TextUtils.equals("true", params.get("showClose"));
    }

    /**
     * Detaches from the parent first, then stops loading, disables JS, clears and destroys. The
     * field is nulled last, so LoadUrlTask runs and evaluateJs runnables queued earlier see null
     * and do nothing. Any exception is only logged, and the field then stays set.
     */
    private void destroyWebView() {
        try {
            if (this.webView != null) {
                ViewParent parent = this.webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.webView);
                }
                this.webView.stopLoading();
                this.webView.getSettings().setJavaScriptEnabled(false);
                this.webView.clearHistory();
                this.webView.clearView();
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            LogRegistry.info(TAG, "webViewDestroy:" + e.getMessage());
        }
    }

    /**
     * Reads CLOSE_FLAG here because onCreateDialog runs before onCreateView, where initWebView
     * calls isShowClose.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        LogRegistry.info(TAG, "onCreateDialog");
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.closeDialogFlag = arguments.getString(ChallengeBundle.Keys.CLOSE_FLAG, (String) null);
        }
        LogRegistry.info(TAG, "onCreateDialog-mCloseDialog:" + this.closeDialogFlag);
        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogRegistry.info(TAG, "onCreateView");
        // Must come before the layout is attached to the dialog; requesting a window feature after
        // content is added throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding, MATCH_PARENT size and a transparent background make the window cover
        // the whole screen while the inflated layout draws the visible card.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close it. The remaining exits are the close
        // button, bridge results, a native token URL and the failure path of setChallengeData.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the challenge cannot be dismissed
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View inflate = layoutInflater.inflate(R.layout.risk_h5_dialog, viewGroup, false);
        this.closeButton = (ImageView) inflate.findViewById(R.id.risk_close_button);
        this.roundLayout = (RoundAngleRelativeLayout) inflate.findViewById(R.id.risk_round_layout);
        // The inflater's context is kept for toasts, assets and dp conversion.
        Context context2 = layoutInflater.getContext();
        this.context = context2;
        initWebView(context2);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogRegistry.info(TAG, "onDestroy");
        // Runs after super.onDestroy. Clearing activity stops evaluateJs from posting further
        // scripts.
        destroyWebView();
        this.activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogRegistry.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogRegistry.info(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogRegistry.info(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogRegistry.info(TAG, "onStop");
    }

    /**
     * Second half of setup: the arguments must hold the receiver and a serializable ChallengeInfo.
     * Without arguments nothing loads and the dialog stays empty.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LogRegistry.info(TAG, "onViewCreated:" + (getDialog() != null && getDialog().isShowing()));
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.resultReceiver = (ResultReceiver) arguments.getParcelable(ChallengeBundle.Keys.RECEIVER);
            ChallengeInfo challengeInfo2 = (ChallengeInfo) arguments.getSerializable(ChallengeBundle.Keys.CHALLENGE_INFO);
            this.challengeInfo = challengeInfo2;
            setChallengeData(this.resultReceiver, challengeInfo2);
            return;
        }
        LogRegistry.info(TAG, "onViewCreated bundle is null");
    }

    public void setActivity(Activity activity2) {
        this.activity = activity2;
    }

    /**
     * Can also be called directly, but works only once the WebView exists; a missing WebView,
     * receiver or challenge dismisses the dialog at once. Otherwise it resets per-challenge state
     * and picks the loading path by challenge type.
     */
    public void setChallengeData(ResultReceiver resultReceiver2, ChallengeInfo challengeInfo2) {
        this.resultReceiver = resultReceiver2;
        this.challengeInfo = challengeInfo2;
        if (this.webView == null || resultReceiver2 == null || challengeInfo2 == null) {
            LogRegistry.info(TAG, "setData::mWebView == null || mResultReceiver == null || mChallengeJsonInfo == null");
            dismissAllowingStateLoss();
            return;
        }
        this.webView.clearHistory();
        // Drops history and cached files from any earlier challenge before the new load.
        this.webView.clearCache(true);
        // Plain string concatenation of methods and purpose with no separator, sent back as
        // CHALLENGE_KEY.
        this.challengeKey = this.challengeInfo.methods + this.challengeInfo.purpose;
        this.challengeType = this.challengeInfo.type;
        this.challengeUrl = this.challengeInfo.h5ModeVal;
        this.updateCount = 0;
        this.verifyFailCount = 0;
        // Start of the ELAPSED_MS interval reported in every result bundle.
        this.startTime = System.currentTimeMillis();
        // A process-wide switch, not tied to this WebView.
        WebView.setWebContentsDebuggingEnabled(false);
        LogRegistry.info(TAG, "setData::mChallengeJsonInfo:" + this.challengeInfo.toString());
        // The call is reversed: it is true when the type is any suffix of h5, so "h5", "5" and an
        // empty type all take the remote-page path.
        if ("h5".endsWith(this.challengeType)) {
            // The flag is appended with '&' to the URL exactly as given.
            this.webView.loadUrl(this.challengeUrl + "&ifyyapi=true");
            this.webView.addJavascriptInterface(new JsBridgeV2(), JsBridgeV2.INTERFACE_NAME);
            updateLayoutSize();
            return;
        }
        // Template path: the asset is read line by line with newlines restored. If reading fails,
        // str stays empty and an empty page is loaded.
        String str = "";
        try {
            InputStream open = this.context.getAssets().open(this.validationHtmlAsset);
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                    sb.append("\n");
                } else {
                    str = sb.toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When challengeUrl is empty, nothing is loaded and no bridge is added, but the layout is
        // still resized.
        if (!TextUtils.isEmpty(this.challengeUrl)) {
            // Every %s in the template becomes the URL-decoded challengeUrl, and a fixed https
            // base URL serves as the page's origin.
            this.webView.loadDataWithBaseURL("https://www.baidu.com", str.replace("%s", URLDecoder.decode(this.challengeUrl)), "text/html; charset=UTF-8", "utf-8", null);
            this.webView.addJavascriptInterface(new JsBridge(), "jsi");
        }
        updateLayoutSize();
    }

    /**
     * Uses super.show only on API 26 and up while state is not yet saved. Otherwise it adds the
     * fragment with commitAllowingStateLoss, since super.show commits normally and that throws
     * after state is saved. The version check short-circuits, so isStateSaved is called only on
     * API 26 and up.
     */
    @Override
    public void show(FragmentManager fragmentManager, String str) {
        LogRegistry.info(TAG, "show::tag:" + str);
        if (fragmentManager == null) {
            LogRegistry.info(TAG, "show::fragmentManager is nul");
            return;
        }
        int i = Build.VERSION.SDK_INT;
        if (i < Build.VERSION_CODES.O || fragmentManager.isStateSaved()) {
            // A destroyed manager is checked only on API 26 and up.
            if (i >= Build.VERSION_CODES.O && fragmentManager.isDestroyed()) {
                LogRegistry.info(TAG, "show::fragmentManager is isDestroyed");
                return;
            }
            // An empty tag falls back to the class's canonical name.
            String tag = TextUtils.isEmpty(str) ? getClass().getCanonicalName() : str;
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(tag);
            // With no fragment under the tag, this one is added. If another instance holds the tag
            // but is not added, that instance is added instead of this one; if it is already
            // added, nothing happens.
            if (findFragmentByTag == null) {
                beginTransaction.add(this, tag).commitAllowingStateLoss();
            } else if (!findFragmentByTag.isAdded()) {
                beginTransaction.add(findFragmentByTag, tag).commitAllowingStateLoss();
            }
            LogRegistry.info(TAG, "show::run end");
            return;
        }
        LogRegistry.info(TAG, "show::super.show(manager, tag)");
        super.show(fragmentManager, str);
    }

    /**
     * Alternative to show for use after state is saved. Reflection failures are only printed, and
     * the add still proceeds.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        // DialogFragment's private flags are set by hand because the fragment is added without show()
        try {
            Field declaredField = DialogFragment.class.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field declaredField2 = DialogFragment.class.getDeclaredField("mShownByMe");
            declaredField2.setAccessible(true);
            declaredField2.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            // Removing first, in its own commit, lets a repeat call re-add this fragment instead
            // of adding it twice, which the manager rejects.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(this, tag);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogRegistry.error(TAG, new StringBuilder("showAllowingStateLoss: ").append(e).toString());
        }
    }

    /**
     * Builds the status reply: uid, hdid and is_active from the SDK config, then every extras
     * param copied on top, so a param named uid replaces the config value. The result goes to
     * evaluateJs, so it reaches the page only when an activity has been set.
     */
    private void sendDataToJs(String callback) {
        try {
            SdkConfig config = RiskImpl.getInstance().getConfig();
            JSONObject json = new JSONObject();
            json.put("uid", config.getUid());
            json.put("hdid", config.getHdid());
            json.put("is_active", config.getStatus().isActive());
            RiskExtraInfo extras = config.getExtras();
            if (!(extras == null || extras.getParams() == null)) {
                Map<String, String> params = extras.getParams();
                for (String next : params.keySet()) {
                    json.put(next, params.get(next));
                }
            }
            LogRegistry.info(TAG, "sendDataToJs::object: " + json.toString());
            evaluateJs(String.format(JS_INVOKE_FORMAT, escapeJsString(callback), json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String escapeJsString(String str) {
        String value = String.valueOf(str);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Posts the script to the UI thread through the activity, because bridge calls arrive on
     * another thread and WebView must be used on the UI thread. The script is dropped when there
     * is no script, WebView or activity.
     */
    private void evaluateJs(final String script) {
        Activity activity2;
        if (script != null && this.webView != null && (activity2 = this.activity) != null) {
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because destroyWebView may run between posting and running.
                    if (RiskH5DialogFragment.this.webView == null) {
                        return;
                    }
                    RiskH5DialogFragment.this.webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * Static accessors let other classes in the package, such as LoadUrlTask, read and change the
     * fragment's private state.
     */
    public static Context getContext(RiskH5DialogFragment fragment) {
        return fragment.context;
    }

    public static void dispatchDataToJs(RiskH5DialogFragment fragment, String callback) {
        fragment.sendDataToJs(callback);
    }

    public static WebView getWebView(RiskH5DialogFragment fragment) {
        return fragment.webView;
    }

    public static String getNativeUrlPrefix(RiskH5DialogFragment fragment) {
        return fragment.nativeUrlPrefix;
    }

    public static ChallengeInfo getChallengeInfo(RiskH5DialogFragment fragment) {
        return fragment.challengeInfo;
    }

    public static String getChallengeKey(RiskH5DialogFragment fragment) {
        return fragment.challengeKey;
    }

    public static long getStartTime(RiskH5DialogFragment fragment) {
        return fragment.startTime;
    }

    public static ResultReceiver getResultReceiver(RiskH5DialogFragment fragment) {
        return fragment.resultReceiver;
    }

    public static int getVerifyFailCount(RiskH5DialogFragment fragment) {
        return fragment.verifyFailCount;
    }

    /**
     * Returns the old value, like i++: a count of 2 returns 2 and leaves 3.
     */
    public static int incrementVerifyFailCount(RiskH5DialogFragment fragment) {
        int i = fragment.verifyFailCount;
        fragment.verifyFailCount = i + 1;
        return i;
    }

    public static int getUpdateCount(RiskH5DialogFragment fragment) {
        return fragment.updateCount;
    }

    /**
     * Returns the old value, the same way incrementVerifyFailCount does.
     */
    public static int incrementUpdateCount(RiskH5DialogFragment fragment) {
        int i = fragment.updateCount;
        fragment.updateCount = i + 1;
        return i;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setVerifyPending(RiskH5DialogFragment fragment, boolean pending) {
        fragment.verifyPending = pending;
        return pending;
    }
}
