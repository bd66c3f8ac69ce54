/*
 * Shows a verification page in a WebView and reports its outcome to the caller through a
 * ResultReceiver passed in the intent. It starts either from a bundled local page, on which a
 * given JavaScript snippet runs after loading, or from a remote URL. Pages call back through
 * JsBridge: token verification and certain UI methods send code 0 with a payload and then finish.
 * Face verification is delegated to the SDK's FaceVerifier, whose result is loaded back into the
 * page, and other calls go to an optional WebUrlInterceptor. The finished flag separates these
 * reported outcomes from a cancel, which onDestroy reports as -1.
 */
package com.yy.mivero.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import channel.AppKeyCredentials;

import app.webauth.FaceVerifier;
import app.webauth.FaceVerifyListener;
import app.webauth.WebAuthDialog;
import app.webauth.WebUrlInterceptor;

import com.yy.mivero.AuthSDK;
import com.yy.mivero.utils.WebViewBridgeCleaner;

public class WebAuthActivity extends Activity implements FaceVerifyListener {
    private static final String TAG = "WebAuthActivity:";

    private TextView titleView;
    private ImageView backButton;
    private WebView webView;

    /**
     * Read from the "result_receiver" extra; every outcome, success or cancel, goes out through
     * it.
     */
    private ResultReceiver resultReceiver;

    private String defaultUrl = "file:///android_asset/udb_web_validation.html";

    public static final String JS_TOKEN_KEY = "JS_KEY_TOKEN";
    public static final String UID_KEY = "URL_KEY_UID";
    public static final String CREDIT_KEY = "URL_KEY_CREDIT";
    public static final String JSON_KEY = "URL_KEY_JSON";

    /**
     * Set right before a success is sent and finish is called, so that onDestroy does not also
     * send the cancel result. It is written on the JavaScript bridge thread and read on the main
     * thread.
     */
    private boolean finished = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; the function string is
     * the JavaScript later run on the local page.
     */
    public static void startForJs(Context context, String function, ResultReceiver callback){
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("result_receiver", callback);
        intent.putExtra("function", function);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForUrl(Context context, String url, ResultReceiver callback){
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("result_receiver", callback);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window finishes the activity, which onDestroy reports as a cancel.
        setFinishOnTouchOutside(true);
        setContentView(AppKeyCredentials.LayoutIds.activity_web_auth);
        Intent intent = getIntent();

        resultReceiver = (ResultReceiver) intent.getParcelableExtra("result_receiver");

        titleView = findViewById(AppKeyCredentials.ViewIds.web_auth_title);
        backButton = findViewById(AppKeyCredentials.ViewIds.web_auth_back);
        webView = findViewById(AppKeyCredentials.ViewIds.web_auth_web_view);

        titleView.setText("需要进一步验证");

        backButton.setOnClickListener(view -> {
            AuthSDK.authLog(TAG + "click back btn");
            finish();
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebViewBridgeCleaner.removeJavascriptInterfaces(webView);

        String function = intent.getStringExtra("function");
        String url = intent.getStringExtra("url");
        AuthSDK.authLog(TAG + "urlStr:" + url);

        // function wins when both extras are present; with neither, the activity finishes and
        // onDestroy reports a cancel.
        if (function != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // An empty function still loads the local page but runs nothing on it.
                    if (!function.isEmpty()) {
                        view.loadUrl("javascript:"+function);
                    }
                }
            });
            // The local page reaches JsBridge as WebBridge, whereas remote pages use
            // AndroidJSInterfaceV2.
            webView.addJavascriptInterface(new JsBridge(), "WebBridge");
            webView.loadUrl(defaultUrl);
        } else if (url != null) {
            final Uri startUri = Uri.parse(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The bridge is offered only to pages of the start origin, so a page from
                    // elsewhere cannot send tokens or results.
                    Uri target = Uri.parse(url);
                    // Same origin here means the same host ignoring case, the same scheme and the
                    // same port. For example, moving from https to http, or to another port,
                    // removes the bridge, and a start URL without a host never matches.
                    if (startUri.getHost() != null
                            && startUri.getHost().equalsIgnoreCase(target.getHost())
                            && TextUtils.equals(startUri.getScheme(), target.getScheme())
                            && startUri.getPort() == target.getPort()) {
                        view.addJavascriptInterface(new JsBridge(), "AndroidJSInterfaceV2");
                    } else {
                        view.removeJavascriptInterface("AndroidJSInterfaceV2");
                    }
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // Registered up front for the first page, because shouldOverrideUrlLoading is not
            // consulted for a loadUrl made by the app.
            webView.addJavascriptInterface(new JsBridge(), "AndroidJSInterfaceV2");

            // 三方登录添加隐藏导航栏参数
            if (url.contains("thirdlogin.example") || url.contains("thirdlogin-test.example")) {
                // The parameter is appended with '&', so these URLs are expected to already carry
                // a query string.
                url = url.concat("&hiddenNav=true");
            }
            webView.loadUrl(url);
        } else {
            finish();
            AuthSDK.authLog(TAG + "invalid");
        }
    }


    /**
     * Runs on every teardown, including the back button, an outside touch and the invalid-start
     * path; unless a success was reported, it sends -1 with an empty bundle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!finished) {
            resultReceiver.send(-1, new Bundle());
            AuthSDK.authLog(TAG + "onDestroy:cancel");
        }
    }

    /**
     * The verifier may call back from another thread, so loading is posted to the UI thread; body
     * is what gets loaded into the page, and token is only logged.
     */
    @Override
    public void onFaceVerifyEnd(boolean success, String token, String type, String body) {
        AuthSDK.authLog("WebAuthActivity", "onFaceVerifyEnd-success:" + success + " , type: " + token);
        AuthSDK.authLog("WebAuthActivity", "onFaceVerifyEnd-faceResult:" + body);
        runOnUiThread(() -> {
            webView.loadUrl(body);
        });
    }

    /**
     * Its methods are called on a WebView background thread; dialog and page loads are posted with
     * runOnUiThread, while resultReceiver.send and finish are called directly.
     */
    public class JsBridge {
        @JavascriptInterface
        public void invoke(String clzName, String method, String body, String callBackId) {
            AuthSDK.authLog("xxxx", "xxxxxxx>>  " + clzName + " : " + method);
            if (TextUtils.isEmpty(clzName) || TextUtils.isEmpty(method)) {
                return;
            }

            // Bind-mobile success and both third-party login methods report the page's body under
            // JSON_KEY with code 0, mark the activity finished, and close it.
            if (clzName.equals("ui") && method.equals("lgnBindMobileSuccess")) {
                try {
                    AuthSDK.authLog(TAG + "invoke:" + clzName + ":" + method);
                    Bundle bundle = new Bundle();
                    bundle.putString(JSON_KEY, body);
                    resultReceiver.send(0, bundle);
                    finished = true;
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    AuthSDK.authLog(TAG + "invoke:" + clzName + ":" + method + e.toString());
                }
            } else if (clzName.equals("ui") && method.equals("bdFaceVerify")) {
                // Both face verification methods pass their method name, so the verifier can tell
                // them apart; without a registered verifier the call is dropped silently.
                if (AuthSDK.getIUdbFaceVerifyCallback() != null) {
                    FaceVerifier faceVerifier = AuthSDK.getIUdbFaceVerifyCallback();
                    faceVerifier.start(WebAuthActivity.this, method, body, WebAuthActivity.this);
                }
            } else if (clzName.equals("ui") && method.equals("txFaceVerify")) {
                if (AuthSDK.getIUdbFaceVerifyCallback() != null) {
                    FaceVerifier faceVerifier = AuthSDK.getIUdbFaceVerifyCallback();
                    faceVerifier.start(WebAuthActivity.this, method, body, WebAuthActivity.this);
                }
            } else if (clzName.equals("ui") && method.equals("thirdPartyLoginWithoutOperatorInfo") || clzName.equals("ui") && method.equals("thirdPartyLoginWithOperatorInfo")) {
                try {
                    AuthSDK.authLog(TAG + "invoke:" + clzName + ":" + method);
                    Bundle bundle = new Bundle();
                    bundle.putString(JSON_KEY, body);
                    resultReceiver.send(0, bundle);
                    finished = true;
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    AuthSDK.authLog(TAG + "invoke:" + clzName + ":" + method + e.toString());
                }
            }else if (clzName.equals("ui") && method.equals("showAlertDialog")) {
                // An interceptor that returns true consumes the alert; otherwise the body is shown
                // in a WebAuthDialog on the UI thread.
                if (AuthSDK.getIUdbWebVerifyCallback() != null) {
                    WebUrlInterceptor ticket = AuthSDK.getIUdbWebVerifyCallback();
                    boolean call = ticket.shouldIntercept(WebAuthActivity.this, webView, clzName,
                            method, body, callBackId);
                    if (call) {
                        return;
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WebAuthDialog webAuthDialog = new WebAuthDialog(WebAuthActivity.this);
                            webAuthDialog.setContent(body);
                            webAuthDialog.show();
                        } catch (Exception e) {
                            AuthSDK.authLog(TAG + "webAuthDialog show error" + e.toString());
                        }
                    }
                });
            } else {
                if (AuthSDK.getIUdbWebVerifyCallback() != null) {
                    WebUrlInterceptor ticket = AuthSDK.getIUdbWebVerifyCallback();
                    boolean res = ticket.shouldIntercept(WebAuthActivity.this, webView, clzName,
                            method, body, callBackId);

                    AuthSDK.authLog(TAG + "invoke:" + clzName + ":" + method + ":" + res);
                }
            }
        }

        @JavascriptInterface
        public void verifyToken(String token, boolean success) {
            AuthSDK.authLog(TAG+"verifyToken:"+success);
            if (success){
                Bundle bundle = new Bundle();
                bundle.putString(JS_TOKEN_KEY, token);
                resultReceiver.send(0, bundle);
                finished = true;
                finish();
            }
        }
    }
}
