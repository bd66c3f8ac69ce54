/*
 * Shows a mini app in a BridgeWebView under a title bar, loading the URL passed in the launching
 * Intent. onCreate wires the title buttons, the nested WebViewClient and WebChromeClient and a
 * download listener, then loads the URL. Back handling is shared by the close button,
 * onBackPressed and goBack. A back function set on the web view is answered first. Otherwise
 * history is popped, and when none is left a cancel bundle goes to PayCallbackManager for launch
 * types 0, 1 and 2. The file chooser keeps its callback in filePathCallback until onActivityResult
 * answers request code 2.
 */
package com.sylara.dxmpay.miniapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import config.MiniAppScreenSwitch;

import com.sylara.dxmpay.R;
import com.sylara.dxmpay.event.bus.PayCallbackManager;
import com.sylara.dxmpay.miniapp.common.MiniAppLog;
import com.sylara.dxmpay.miniapp.bridge.BridgeWebView;
import com.sylara.dxmpay.miniapp.bridge.HandlerRegistry;
import com.sylara.dxmpay.miniapp.bridge.MiniAppChromeSupport;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebViewClientBase;

import app.barcode2.SetBackHandler;
import app.barcode2.ListPopup;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小程序主页面
 */
public class MiniAppMainActivity extends Activity implements WebBackHandler {

    private static final String LOG_TAG = "MiniAppMainActivity";
    private LinearLayout webContainer;
    private BridgeWebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Comes from ListPopup.getInstance in onCreate and is set to null in onDestroy after release,
     * so it is non-null only while the activity lives.
     */
    private ListPopup statusHelper;
    /**
     * Pending WebView chooser callback, held from onShowFileChooser until onActivityResult answers
     * it and then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Stays -1 when the launching Intent has no "intExtra". Only 0, 1 and 2 make
     * sendPayCancelResult post a result.
     */
    private int launchType = -1;
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?://|file:///android_asset/).*");

    public final class MiniAppWebViewClient extends MiniAppWebViewClientBase {

        public MiniAppWebViewClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every navigation resets the page's back function and the popup data, so a handler or
            // menu registered by the previous page never applies to the new one.
            progressBar.setVisibility(View.VISIBLE);

            webView.setBackFunction(null);
            statusHelper.setData(null);

            // 设置下拉选择框
            statusHelper.setListener(new ListPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(String item, int position) {
                    // Any item, whatever its text or position, reloads the current page.
                    webView.reload();
                    statusHelper.dismiss();
                }
            });

            webContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void onClick(View v) {
                    statusHelper.showDropDown(webContainer);
                }
            });
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar shown in onPageStarted is hidden once the base class has handled the
            // finished page.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Passes the URL as a string to the base overload, so requests on this API level go
            // through the same interception as string-based calls.
            return super.shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MiniAppLog.logDebug(getLogTag(), "OriginalUrl : " + view.getOriginalUrl());
            MiniAppLog.logDebug(getLogTag(), "shouldOverrideUrlLoading url = " + url);
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    // For a URL such as "mailto:" followed by an address, the address left after
                    // removing the scheme becomes the single EXTRA_EMAIL entry.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { url.replace("mailto:", "") });
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // When no mail app can take the intent, the user is told and control falls
                    // through to the base handling at the end.
                    Toast.makeText(view.getContext(), "请先配置邮箱", Toast.LENGTH_SHORT).show();
                }
            } else if (url.toLowerCase(Locale.CHINA).startsWith("http") || url.toLowerCase(Locale.CHINA).startsWith("https") || url.toLowerCase(Locale.CHINA).startsWith("file")) {
                return false;
            } else if (url.toLowerCase(Locale.CHINA).startsWith("dxmminiapp://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                try {
                    // Adding BROWSABLE and clearing the component and selector leaves resolution
                    // to the system among browsable activities, not to a target named inside the
                    // URI.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A parse or launch failure is only logged. The URL then goes to the base
                    // class below.
                    MiniAppLog.logDebug(getLogTag(), e.getMessage());
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public final class MiniAppWebChromeClient extends MiniAppChromeSupport.BaseChromeClient {

        public MiniAppWebChromeClient() {
            // Keeps the enclosing activity so the static accessors below can be used with it.
            this.activity = MiniAppMainActivity.this;
        }

        private MiniAppMainActivity activity;

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            // Null or empty titles keep whatever title is already shown.
            if (!TextUtils.isEmpty(s)) {
                getTitleView(activity).setText(s);
            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits to answering valueCallback later, which onActivityResult does
            // for request code 2.
            startImageChooser(activity, valueCallback);
            return true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests after content is added.
        MiniAppScreenSwitch.init(this);
        requestWindowFeature(10);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_app_main);

        // 显示小程序的title
        LinearLayout titleContainer = (LinearLayout) findViewById(R.id.title_bar);
        titleContainer.setVisibility(View.VISIBLE);
        MiniAppMainActivity activity = this;

        // 添加topBar点击事件
        LinearLayout leftView = (LinearLayout) findViewById(R.id.title_close);
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the page registered a back function, the close button only answers it with
                // buildTypeResult(3). Otherwise it posts the cancel result and finishes at once,
                // ignoring web history.
                if (MiniAppMainActivity.getWebView(activity).getBackFunction() != null) {
                    MiniAppMainActivity.getWebView(activity).getBackFunction().respond(SetBackHandler.buildTypeResult(3));
                } else {
                    sendPayCancelFrom(activity);
                    activity.finish();
                }
            }
        });
        LinearLayout rightBack = (LinearLayout) findViewById(R.id.title_back);
        rightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the hardware back path, so both buttons follow the same rules.
                activity.onBackPressed();
            }
        });

        // The title_menu view. Its click listener, which shows the popup, is set in onPageStarted.
        webContainer = (LinearLayout) findViewById(R.id.title_menu);
        webContainer.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        titleView = findViewById(R.id.title_text);
        statusHelper =  ListPopup.getInstance(this);
        LinearLayout content = findViewById(R.id.web_content);
        // Built in code and given both clients before any loadUrl, so the first page already goes
        // through them.
        webView = new BridgeWebView(this);
        webView.setWebViewClient(new MiniAppWebViewClient(webView));
        webView.setWebChromeClient(new MiniAppWebChromeClient());

        // 使webview能够处理被 ' <a>下载链接标签 '  触发的下载事件
        webView.setDownloadListener(new DownloadListener() {
            public Pattern pattern;
            public Matcher matcher;
            {
                matcher = (this.pattern = Pattern.compile(".*")).matcher("");
            }
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Empty URLs are ignored. Others go to whatever app handles ACTION_VIEW, and a
                    // failure such as no matching app is logged and shown as a toast.
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                } catch (Exception error) {
                    MiniAppLog.logError(MiniAppMainActivity.getLogTag(), "Download Error", error);
                    Toast.makeText(MiniAppMainActivity.getActivity(activity), "下载出现异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        content.addView(webView, layoutParams);

        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("intExtra")) {
                launchType = intent.getIntExtra("intExtra", -1);
            }
            if (intent.hasExtra("mini_app_url")) {
                String url = intent.getStringExtra("mini_app_url");
                try {
                    // A missing "mini_app_url" value makes the matcher throw, which is logged and
                    // calls finish.
                    if (!URL_PATTERN.matcher(url).matches()) {
                        url = "https://" + url;
                    }
                } catch (Exception exception) {
                    MiniAppLog.logDefault("Url error");
                    finish();
                }
                webView.loadUrl(url);
            }
        }


    }

    /**
     * Posts one fixed cancel bundle under key "pay_result". Other launch types, including the
     * default -1, post nothing.
     */
    private void sendPayCancelResult() {
        // 仅在支付类启动方式下回传取消结果
        if (0 == launchType
                || 1 == launchType
                || 2 == launchType) {
            PayCallbackManager manager = PayCallbackManager.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("key", "pay_result");
            bundle.putString("value", "{'pay_result':2, 'order_no':'支付取消'}");
            manager.sendResult(bundle);
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Static accessors let the nested and anonymous classes reach the private fields and methods
     * through an explicit activity reference.
     */
    public static void sendPayCancelFrom(MiniAppMainActivity activity) {
        activity.sendPayCancelResult();
    }

    public static BridgeWebView getWebView(MiniAppMainActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(MiniAppMainActivity activity) {
        return activity.progressBar;
    }

    public static Activity getActivity(MiniAppMainActivity activity) {
        return activity;
    }

    public static TextView getTitleView(MiniAppMainActivity activity) {
        return activity.titleView;
    }

    public static LinearLayout getWebContainer(MiniAppMainActivity activity) {
        return activity.webContainer;
    }

    public static ListPopup getStatusHelper(MiniAppMainActivity activity) {
        return activity.statusHelper;
    }

    public static void startImageChooser(MiniAppMainActivity activity, ValueCallback valueCallback) {
        // Any callback stored before is replaced here. Request code 2 is the one onActivityResult
        // checks for this picker.
        activity.filePathCallback = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        activity.startActivityForResult(chooserIntent, 2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 is acted on. Code 1 and every other code fall through with no
        // effect.
        if (requestCode != 1) {
            if (requestCode == 2) {
                if (this.filePathCallback == null) {
                    return;
                }
                Uri result = null;
                // Cancelling, or a result without data, still answers with an empty array, so the
                // WebView is never left waiting on the callback.
                if (null != intent && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (null != result) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                // Cleared so a later result cannot answer the same callback twice.
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before destroy, and HandlerRegistry's handlers are
        // cleared afterwards.
        webView.release();
        webView.removeAllViews();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.clearHistory();
        webView.destroy();
        HandlerRegistry.clearHandlers();
        if (null != statusHelper) {
            statusHelper.release();
            statusHelper = null;
        }
    }


    @Override
    public void onBackPressed() {
        // A page-registered back function takes precedence and is answered with buildTypeResult(1)
        // instead of navigating.
        if (webView.getBackFunction() != null) {
            webView.getBackFunction().respond(SetBackHandler.buildTypeResult(1));
        } else {
            // With no history left, this press will leave the screen, so the cancel result is
            // posted first.
            if (!webView.canGoBack()) {
                sendPayCancelResult();
            }
            goBack();
        }
    }

    @Override
    public final void goBack() {
        if (webView.canGoBack()) {
            MiniAppLog.logDebug(LOG_TAG, "cangoback:  " + webView.getUrl());
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
