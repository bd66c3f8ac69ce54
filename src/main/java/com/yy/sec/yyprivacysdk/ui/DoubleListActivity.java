/*
 * Shows the privacy H5 page full screen in a WebView, under a header with a back button and a
 * title. loadPage() starts the activity with uid and verifyToken extras. onCreate() builds the
 * page URL from PrivacyPageUrl's format, the app id and those extras, registers the JavaScript
 * bridge and loads the page. The page calls invoke() on the bridge: "ui/gotoSubPage" is forwarded
 * to PrvHandleProxy, and "data/webToken" is answered by running a javascript: call back into the
 * page on the UI thread.
 */
package com.yy.sec.yyprivacysdk.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class DoubleListActivity extends Activity {

    protected WebView webView; // 声明一个WebView变量
    private FrameLayout frameWebview;

    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * This initial value is replaced in onCreate() by the string built from
     * PrivacyPageUrl.getPageUrlFormat().
     */
    private String url = "https://privacy-h5.example/pit/fe/index.html#/?appid=%s&uid=%s&verifyToken=%s";
    private String account = "https://privacy-h5.example/pit/fe/index.html#/account";
    private String device = "https://privacy-h5.example/pit/fe/index.html#/device";
    private String user = "https://privacy-h5.example/pit/fe/index.html#/user";
    private String TAG = "DoubleListActivity";

    /**
     * Field initializers run during construction, so this bridge and mChromeClient already exist
     * when onCreate() registers them.
     */
    private WebJavaScriptInterface mJScriptInter = new WebJavaScriptInterface();
    private static final String JScriptObject = "AndroidJSInterfaceV2";
    /**
     * Template for replies to the page. The first %s takes the JSON-quoted callback name and the
     * second the result object. The try/catch keeps a missing window.YYApiCore from throwing in
     * the page.
     */
    private static final String RESULT_TO_WEB_STRING = "javascript:try{window.YYApiCore.invokeWebMethod(%s,%s);}catch(e){if(console)console.log(e)}";

    /**
     * 与H5进行交互的具体内容
     */
    public class WebJavaScriptInterface {
        private WebJavaScriptInterface() {
        }

        /**
         * Called by page script on a WebView background thread, not the UI thread, which is why
         * replies go through invokeJavascript(). Module and name must both be non-empty; any other
         * pair is only logged.
         */
        @JavascriptInterface
        public void invoke(String module, String name, String parameters,
                           String callback) {
            DualLogFacade.debug(TAG, "module: " + module + ",name: " + name + ",callback: " + callback);
            DualLogFacade.debug(TAG, "parameters: " + parameters);


            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(name)) {
                return;
            }
            if (TextUtils.equals("ui", module) && TextUtils.equals("gotoSubPage",name)){
                PrvHandleProxy.Instance.onAuthRes(IPrvCallback.AuthType.onH5GotoSubPageEvent, parameters, DoubleListActivity.this);
            }
            if (TextUtils.equals("data", module) && TextUtils.equals("webToken", name)) {
                String sign = UserSession.INSTANCE.getVerifyToken();
                JSONObject json = new JSONObject();

                try {
                    json.put("data", sign);
                    DualLogFacade.debug(TAG, "webToken: ***");
                    // For example, callback cb1 with token t gives
                    // javascript:try{window.YYApiCore.invokeWebMethod("cb1",{"data":"t"});}catch(e){...}.
                    // A null token leaves the object as {}.
                    callback = String.format(RESULT_TO_WEB_STRING, JSONObject.quote(callback), json.toString());
                    invokeJavascript(callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Can be called from any Context: FLAG_ACTIVITY_NEW_TASK is required when that context is not
     * an Activity, and the explicit package and component keep the intent inside this app.
     */
    public static void loadPage(Context context, String uid, String verifyToken) {
        Intent mainIntent = new Intent();
        mainIntent.setPackage(context.getPackageName());
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName cn;
        cn = new ComponentName(context, DoubleListActivity.class);
        mainIntent.setComponent(cn);
        mainIntent.putExtra("uid", uid);
        mainIntent.putExtra("verifyToken", verifyToken);
        context.startActivity(mainIntent);
    }

    @Override
    public void onBackPressed() {
        if (webView == null) {
            super.onBackPressed();
            return;
        }
        // Back steps through the page's own history first and leaves the activity only when there
        // is no history.
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_list);

        ivBack = findViewById(R.id.iv_header_back);
        tvTitle = findViewById(R.id.tv_header_title);
        frameWebview = findViewById(R.id.frame_Webview);
        // The WebView is created in code and added to frame_Webview so that onDestroy() can remove
        // it.
        webView = new WebView(DoubleListActivity.this);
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
        // Registered before loadUrl() so the page being loaded can reach the bridge as
        // window.AndroidJSInterfaceV2.
        webView.addJavascriptInterface(mJScriptInter, JScriptObject);

        Intent mainIntent = this.getIntent();
        String uid = mainIntent.getStringExtra("uid");
        String verifyToken = mainIntent.getStringExtra("verifyToken");
        // The format takes three %s values in order: app id, uid and verifyToken. A missing extra
        // is formatted as the text null.
        url = String.format(PrivacyPageUrl.getPageUrlFormat(), PrvControlManager.getInstance().getAppId(),uid,verifyToken);
        DualLogFacade.debug(TAG, "url loaded, uid:" + uid);
        webView.loadUrl(url);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from the layout; the webView field itself stays set.
        if (frameWebview != null) {
            frameWebview.removeAllViews();
            frameWebview = null;
        }
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            DualLogFacade.debug(TAG, "onReceivedTitle: " + title);
            tvTitle.setText(title);
        }
    };

    private void invokeJavascript(final String javascript) {
        if (null == javascript) {
            return;
        }

        // evaluateJavascript() must run on the UI thread, while bridge calls arrive on another
        // thread. The null check inside the runnable covers a webView that is cleared before the
        // runnable runs.
        runOnUiThread(new Runnable() {
            public void run() {
                if (webView == null) {
                    return;
                }

                webView.evaluateJavascript(javascript, null);
            }
        });
    }
}
