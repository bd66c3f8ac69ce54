/*
 * Embeddable FrameLayout version of the privacy H5 screen. It inflates the same header-and-frame
 * layout into itself, adds a WebView, registers the same JavaScript bridge and loads the page
 * built from PrivacyPageUrl, the app id, and UserSession's uid and verifyToken. Bridge calls
 * forward "ui/gotoSubPage" to PrvHandleProxy along with the host activity, and answer
 * "data/webToken" through a javascript: call run on that activity's UI thread. The back button
 * goes to an optional IBackClickListener or to the activity, and release() detaches and destroys
 * the WebView.
 */
package com.yy.sec.yyprivacysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.callback.IPrvCallback;
import com.yy.sec.yyprivacysdk.callback.PrvHandleProxy;
import com.yy.sec.yyprivacysdk.account.UserSession;
import com.yy.sec.yyprivacysdk.task.PrivacyPageUrl;

import app.log.DualLogFacade;

import org.json.JSONException;
import org.json.JSONObject;

import res.R;

public class PrivacyWebview extends FrameLayout {
    /**
     * This initial value is replaced in init() by the string built from
     * PrivacyPageUrl.getPageUrlFormat().
     */
    private String url = "https://privacy-h5.example/pit/fe/index.html#/?appid=%s&uid=%s&verifyToken=%s";
    private FrameLayout frameWebview;
    private ImageView ivBack;
    private TextView tvTitle;
    WebView webView;
    private IBackClickListener backClickListener;
    private String TAG = "prv-PrivacyWebview";
    private Activity activity;

    private WebJavaScriptInterface mJScriptInter = new WebJavaScriptInterface();
    private static final String JScriptObject = "AndroidJSInterfaceV2";
    private static final String RESULT_TO_WEB_STRING = "javascript:try{window.YYApiCore.invokeWebMethod(%s,%s);}catch(e){if(console)console.log(e)}";

    public PrivacyWebview(Context context) {
        super(context);
        // Every constructor casts its Context, so each requires an Activity; any other Context
        // throws ClassCastException before init() runs.
        activity = (Activity) context;
        init(context);
    }

    public PrivacyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init(context);
    }

    public PrivacyWebview(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        init(context);
    }


    /**
     * 与H5进行交互的具体内容
     */
    public class WebJavaScriptInterface {
        private WebJavaScriptInterface() {
        }

        /**
         * Called by page script on a WebView background thread. Module and name must both be
         * non-empty, and any other pair is only logged.
         */
        @JavascriptInterface
        public void invoke(String module, String name, String parameters,
                           String callback) {
            DualLogFacade.debug(TAG, "module: " + module + ",name: " + name + ",callback: " + callback);
            DualLogFacade.debug(TAG, "parameters: " + parameters);


            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(name)) {
                return;
            }

            if (TextUtils.equals("ui", module) && TextUtils.equals("gotoSubPage", name)) {
                // Forwards the raw parameters string unparsed, with the host Activity as the
                // context argument.
                PrvHandleProxy.Instance
                        .onAuthRes(IPrvCallback.AuthType.onH5GotoSubPageEvent, parameters,
                                activity);
            }
            if (TextUtils.equals("data", module) && TextUtils.equals("webToken", name)) {
                String sign = UserSession.INSTANCE.getVerifyToken();
                JSONObject json = new JSONObject();

                try {
                    json.put("data", sign);
                    DualLogFacade.debug(TAG, "webToken: ***");
                    // Uses the same reply format as the activity: callback cb1 with token t yields
                    // ...invokeWebMethod("cb1",{"data":"t"})..., and a null token leaves the
                    // object as {}.
                    callback = String.format(RESULT_TO_WEB_STRING, JSONObject.quote(callback), json.toString());
                    invokeJavascript(callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A listener set through setBackClickListener() replaces the default behaviour, which calls
     * the activity's onBackPressed(). With no activity, nothing happens.
     */
    private void onBackClicked(View v) {
        if (activity == null) {
            return;
        }
        if (backClickListener != null) {
            backClickListener.onBack(activity);
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Runs from every constructor after the field initializers, so mJScriptInter and mChromeClient
     * are already set. The bridge is added before loadUrl() so the first page sees it. The uid and
     * token come from UserSession rather than from intent extras.
     */
    private void init(Context context){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout and returns this view.
        View view = vi.inflate(R.layout.activity_double_list, this);
        frameWebview = view.findViewById(R.id.frame_Webview);
        ivBack = view.findViewById(R.id.iv_header_back);
        tvTitle = view.findViewById(R.id.tv_header_title);
        webView = new WebView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        frameWebview.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(mChromeClient);
        webSettings.setJavaScriptEnabled(true); // 支持与JS交互
        webSettings.setSupportZoom(false); // 不缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(mJScriptInter, JScriptObject);

        String uid = UserSession.INSTANCE.getUid();
        String verifyToken = UserSession.INSTANCE.getVerifyToken();
        // Three %s values in order: app id, uid and verifyToken.
        url = String.format(PrivacyPageUrl.getPageUrlFormat(),
                PrvControlManager.getInstance().getAppId(), uid,
                verifyToken);
        DualLogFacade.debug(TAG, "url loaded, uid:" + uid);
        webView.loadUrl(url);
        ivBack.setOnClickListener(v -> onBackClicked(v));
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            DualLogFacade.debug(TAG, "onReceivedTitle: " + title);
            // Copies each page title into the header text.
            tvTitle.setText(title);
        }
    };

    private void invokeJavascript(final String javascript) {
        if (null == javascript) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Posts to the activity's UI thread because WebView methods must run there. The inner
        // check skips the call once release() has cleared webView.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (webView == null) {
                    return;
                }

                webView.evaluateJavascript(javascript, null);
            }
        });
    }

    /**
     * Call this once the view is no longer shown. It removes the WebView from the layout, destroys
     * it and clears the field, so queued JavaScript replies become no-ops. A second call does
     * nothing because both fields are null.
     */
    public void release(){
        if (frameWebview != null) {
            frameWebview.removeAllViews();
            frameWebview = null;
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Pass null to go back to the default activity back behaviour.
     */
    public void setBackClickListener(IBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Receives the host activity when the header back button is pressed.
     */
    public interface IBackClickListener{
        void onBack(Activity activity);
    }
}
