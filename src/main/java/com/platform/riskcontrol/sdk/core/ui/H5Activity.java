/*
 * Hosts a web-based risk-control challenge in a WebView and reports its outcome to the caller.
 * onCreate builds the WebView, then initData reads the challenge from the launching intent and
 * loads either a remote page or a bundled asset page with the mode value filled in, registering a
 * JavaScript bridge for it. Page scripts call the bridge to request status data, which is pushed
 * back through evaluateJavascript, or to report a verification token, which goes out through the
 * ResultReceiver before the activity finishes. The counters, start time and cancelOnDestroy are
 * shared by the bridges and onDestroy, which reports a cancellation unless a success path cleared
 * that flag.
 */
package com.platform.riskcontrol.sdk.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.platform.riskcontrol.sdk.core.ResourceIds;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.platform.riskcontrol.sdk.core.SdkConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache2.ChallengeInfo;

import constant.ChallengeKeys;

import x6.RiskExtraInfo;
import logging.LogRegistry;
import x6.RiskSession;
import x6.ScreenUtil2;

public class H5Activity extends Activity
{

  private final static String TAG = "H5Activity";
  private RoundAngleRelativeLayout webContainer;

  /**
   * The first %s is the callback id, quoted as a JS string; the second is raw JSON inserted as an
   * object literal, so it must already be valid JSON text.
   */
  public static final String JS_CALL_FORMAT = "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s);}catch(e){if(console)console.log(e)}";

  WebView webView;

  /**
   * URLs with this prefix are caught in shouldOverrideUrlLoading and never navigated to.
   */
  private String nativePrefix = "native://webview?";

  /**
   * Receives every result bundle: success, the login-binding result and the cancellation sent from
   * onDestroy.
   */
  private ResultReceiver resultReceiver;

  private ChallengeInfo challengeInfo;

  private RiskSession riskConfig;

  private int pendingCode;
  private int retryCount;

  private LinearLayout container;

  private String h5Mode, h5ModeValue;

  private String validationPage = "yy_risk_web_validation.html";

  private String requestId;

  private long startTime;

  /**
   * Cleared only when a verification token is forwarded, so onDestroy does not also send a -2
   * cancel result after a success.
   */
  private boolean cancelOnDestroy = true;

  /**
   * Both counters are bumped by JsBridge.verifyCallback, reset in initData and copied into the
   * result bundles.
   */
  private int h5UpdateCount = 0;
  private int h5VerifyFailCount = 0;

  /**
   * Must run after initView because it loads content into webView; onNewIntent calls it again,
   * which resets the counters and start time and reloads the page.
   */
  private void initData()
  {

    riskConfig = RiskImpl.getInstance().getConfig().getConfig();
    Intent intent = getIntent();
    h5UpdateCount = 0;
    h5VerifyFailCount = 0;
    startTime = System.currentTimeMillis();
    if (intent != null)
    {
      resultReceiver = intent.getParcelableExtra(ChallengeKeys.Keys.EXTRA_RESULT_RECEIVER);
      challengeInfo = (ChallengeInfo) intent
          .getSerializableExtra(ChallengeKeys.Keys.EXTRA_CHALLENGE_INFO);
      requestId = intent.getStringExtra(ChallengeKeys.Keys.REQUEST_ID);
      h5Mode = challengeInfo.mode;
      h5ModeValue = intent.getStringExtra(ChallengeKeys.Keys.EXTRA_H5_MODE_VALUE);
      // Remote debugging of the page is allowed only when the host app is built debuggable.
      WebView.setWebContentsDebuggingEnabled(
          (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
      LogRegistry
          .log(TAG, "mH5Mode:" + h5Mode + ", mH5modeval:" + h5ModeValue);
      // Remote-page branch: h5ModeValue is used as the URL with an extra query flag appended, so
      // it is expected to already contain a query string.
      if ("h5".endsWith(h5Mode))
      {
        webView.loadUrl(h5ModeValue + "&ifyyapi=true");
        JsBridgeV2 jsBridgeV2 = new JsBridgeV2();
        webView.addJavascriptInterface(jsBridgeV2, JsBridgeV2.INTERFACE_NAME);
      }
      else
      {
        String page;
        StringBuilder builder = new StringBuilder();
        InputStream inputStream;
        InputStreamReader isr;
        String mResult = "";
        BufferedReader buffer;
        try
        {
          // Asset-page branch: the bundled page is read line by line and rejoined with newlines;
          // if reading fails the page becomes empty.
          inputStream = getAssets().open(validationPage);
          isr = new InputStreamReader(inputStream);
          buffer = new BufferedReader(isr);
          while ((mResult = buffer.readLine()) != null)
          {
            builder.append(mResult).append("\n");
          }
          page = builder.toString();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          page = "";
        }
        // With no mode value nothing is loaded and no bridge is added. String.replace swaps every
        // "%s" in the page for the URL-decoded value, not just the first.
        if (!TextUtils.isEmpty(h5ModeValue))
        {
          String js = page.replace("%s",
              URLDecoder.decode(h5ModeValue));
          webView.loadDataWithBaseURL("https://www.baidu.com", js,
              "text/html; charset=UTF-8", "utf-8", null);
          JsBridge jsBridge = new JsBridge();
          webView.addJavascriptInterface(jsBridge, "jsi");
        }
      }
    }
  }

  /**
   * Creates the WebView in code and adds it to the rounded container so that initData and
   * requestLayout have a view to work with.
   */
  private void initView()
  {
    container = (LinearLayout) findViewById(
        ResourceIds.DrawableIds.drawableSixth);
    webContainer = (RoundAngleRelativeLayout) findViewById(
        ResourceIds.DrawableIds.drawableFourth);
    webView = new WebView(this);
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    webView.setVerticalScrollBarEnabled(false);
    webContainer.addView(webView);

    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        Log.e("shouldUrl", url);
        if (url.startsWith(nativePrefix))
        {
          String params = url.substring(nativePrefix.length());
          String[] param = params.split("=");
          if (param != null && param.length == 2)
          {
            Log.e("shouldUrl", param[0] + "=" + param[1]);
            String token = param[1];
            if (token != null && !token.equals("-1"))
            {
              // 拿到token
              Intent i = new Intent();
              i.putExtra("token", param[1]);
              setResult(RESULT_OK, i);
              finish();
            }

          }
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setDomStorageEnabled(true);

  }

  /**
   * Resizes the container only when the challenge gives both a width and a height; either being
   * zero keeps the layout size. The values are treated as dp and converted to pixels.
   */
  private void requestLayout()
  {
    if (webContainer == null)
    {
      return;
    }

    if (challengeInfo == null)
    {
      return;
    }

    if (challengeInfo.uiWidth != 0 && challengeInfo.uiHeight != 0)
    {
      ViewGroup.LayoutParams params = webContainer.getLayoutParams();
      params.width = ScreenUtil2.dip2px(this, challengeInfo.uiWidth);
      params.height = ScreenUtil2.dip2px(this, challengeInfo.uiHeight);
      webContainer.setLayoutParams(params);
    }
  }

  /**
   * Exposed to the asset page under the name "jsi". Its methods run on the WebView's bridge
   * thread, not the UI thread.
   */
  public final class JsBridge
  {

    /**
     * 同h5V2
     */
    @JavascriptInterface
    public void invoke(String moduleName, String functionName,
        final String jsonObjStr, final String callbackId)
    {
      LogRegistry.log(TAG,
          "invoke-module: " + moduleName + ", funcname:" + functionName
              + ", jsonStr:" + jsonObjStr
              + ", callback:" + callbackId);
      // Login binding: uid and credit must both be present, or getString throws and the catch
      // skips finish. If both are present but either is empty, nothing is sent, yet the activity
      // still finishes.
      if (moduleName.equals("ui"))
      {
        if (functionName.equals("lgnBindMobileSuccess"))
        {
          try
          {

            final JSONObject jsonObj = new JSONObject(jsonObjStr);
            String uid = jsonObj.getString("uid");
            String credit = jsonObj.getString("credit");
            if (uid != null && credit != null && !uid.equals("")
                && !credit.equals(""))
            {
              Bundle bundle = new Bundle();
              bundle.putString("uid", uid);
              bundle.putString("credit", credit);
              bundle.putString("json", jsonObjStr);
              resultReceiver.send(0, bundle);
              Toast.makeText(getApplicationContext(), "\u6960\u5c83\u7609\u95ab\u6c33\u7e43", Toast.LENGTH_SHORT)
                  .show();
            }

            finish();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      // The callbackId from the page is echoed back as the first argument of the JS callback.
      if (moduleName.equals("data"))
      {
        if (functionName.equals("riskControlStatusInfo"))
        {
          sendDataToJs(callbackId);
        }
      }

    }

    /**
     * 同h5V2
     */
    @JavascriptInterface
    public void riskControlStatusInfo()
    {
      LogRegistry.log(TAG, "riskControlStatusInfo");
      // Uses an empty callback id, so the JS call gets '' as its first argument.
      sendDataToJs("");
    }

    /**
     * 同h5V2
     *
     * @param cacheApi verifyCode 驗證碼
     * @param retryTime 響應碼
     */
    @JavascriptInterface
    public void verifyCallback(String cacheApi, int retryTime)
    {
      LogRegistry.log(TAG,
          "verifyCallback-verifycode: " + cacheApi + ", respCode:" + retryTime);
      // A code of 1 counts as a failed attempt and 2 as a refresh; any other code changes neither
      // counter.
      if (retryTime == 1)
      {
        h5VerifyFailCount++;
      }
      else if (retryTime == 2)
      {
        h5UpdateCount++;
      }

      Bundle bundle = new Bundle();
      bundle.putString(ChallengeKeys.Keys.VERIFY_TOKEN, cacheApi);
      bundle.putString(ChallengeKeys.Keys.REQUEST_ID, requestId);
      bundle.putString(ChallengeKeys.Extras.reqState, challengeInfo.reqState);
      bundle.putInt("h5VerifyFailCount", h5VerifyFailCount);
      bundle.putInt("h5UpdateCount", h5UpdateCount);
      bundle.putLong(ChallengeKeys.Keys.COST_TIME,
          System.currentTimeMillis() - startTime);
      // An empty token only fills the bundle with code -1. A non-empty token counts as success:
      // the bundle is sent with code 0, and finish runs about 1000 ms later from a Timer thread.
      if (cacheApi.equals(""))
      {
        bundle.putInt(ChallengeKeys.Keys.RESULT_CODE, -1);
        bundle.putString(ChallengeKeys.Keys.RESULT_MESSAGE,
            "challenge fail,verifycode is null!");
      }
      else
      {
        cancelOnDestroy = false;
        bundle.putInt(ChallengeKeys.Keys.RESULT_CODE, 0);
        bundle.putString(ChallengeKeys.Keys.RESULT_MESSAGE, "challenge is success!");
        resultReceiver.send(0, bundle);

        Timer timer = new Timer();
        TimerTask task = new TimerTask()
        {
          @Override
          public void run()
          {
            finish();
          }
        };
        timer.schedule(task, 1000);
      }
    }
  }

  /**
   * Exposed to the remote page under INTERFACE_NAME. It has the same login-binding and status
   * handling as JsBridge, but the token arrives inside JSON through invoke.
   */
  public class JsBridgeV2
  {

    public static final String INTERFACE_NAME = "AndroidJSInterfaceV2";

    @JavascriptInterface
    public void invoke(String moduleName, String functionName,
        final String jsonObjStr, final String callbackId)
    {
      LogRegistry.log(TAG,
          "invoke-module: " + moduleName + ", funcname:" + functionName
              + ", jsonStr:" + jsonObjStr
              + ", callback:" + callbackId);
      if (moduleName.equals("ui"))
      {
        if (functionName.equals("lgnBindMobileSuccess"))
        {
          try
          {

            final JSONObject jsonObj = new JSONObject(jsonObjStr);
            String uid = jsonObj.getString("uid");
            String credit = jsonObj.getString("credit");
            if (uid != null && credit != null && !uid.equals("")
                && !credit.equals(""))
            {
              Bundle bundle = new Bundle();
              bundle.putString("uid", uid);
              bundle.putString("credit", credit);
              bundle.putString("json", jsonObjStr);
              resultReceiver.send(0, bundle);
              Toast.makeText(getApplicationContext(), "\u6960\u5c83\u7609\u95ab\u6c33\u7e43", Toast.LENGTH_SHORT)
                  .show();
            }

            finish();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      if (moduleName.equals("ui"))
      {
        if (functionName.equals("verifyCallback"))
        {
          // The token is read from the "verifyToken" field. Empty input, bad JSON or an empty
          // token returns without sending anything, and no fail or refresh counters go in this
          // bundle.
          String cacheApi = null;
          if (!TextUtils.isEmpty(jsonObjStr))
          {
            JSONObject jsonObj = null;
            try
            {
              jsonObj = new JSONObject(jsonObjStr);
              cacheApi = jsonObj.getString("verifyToken");
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }

          }
          else
          {
            return;
          }

          if (TextUtils.isEmpty(cacheApi))
          {
            return;
          }

          cancelOnDestroy = false;
          Bundle bundle = new Bundle();
          bundle.putString(ChallengeKeys.Keys.VERIFY_TOKEN, cacheApi);
          bundle.putString(ChallengeKeys.Keys.REQUEST_ID, requestId);
          bundle.putString(ChallengeKeys.Extras.reqState, challengeInfo.reqState);
          bundle.putLong(ChallengeKeys.Keys.COST_TIME,
              System.currentTimeMillis() - startTime);
          bundle.putInt(ChallengeKeys.Keys.RESULT_CODE, 0);
          bundle.putString(ChallengeKeys.Keys.RESULT_MESSAGE, "challenge is success!");
          resultReceiver.send(0, bundle);
          Timer timer = new Timer();
          TimerTask task = new TimerTask()
          {
            @Override
            public void run()
            {
              finish();
            }
          };
          timer.schedule(task, 1000);
        }
      }
      if (moduleName.equals("data"))
      {
        if (functionName.equals("riskControlStatusInfo"))
        {
          sendDataToJs(callbackId);
        }
      }

    }
  }

  /**
   * Builds the status object from uid, hdid and the active flag, then merges in the extra params.
   * An extra key named like a base field overwrites it, because put replaces the value. For
   * callback "cb1" the script becomes
   * javascript:try{window.YYApiCore.invokeWebMethod('cb1',{...});}... .
   */
  private void sendDataToJs(final String callbackId)
  {
    try
    {
      SdkConfig config = RiskImpl.getInstance().getConfig();
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("uid", config.getUid());
      jsonObject.put("hdid", config.getHdid());
      jsonObject.put("is_active", config.getStatus().isActive());
      RiskExtraInfo extras = config.getExtras();
      if (extras != null && extras.getParams() != null)
      {
        Map<String, String> args = extras.getParams();
        for (String key : args.keySet())
        {
          jsonObject.put(key, args.get(key));
        }
      }
      LogRegistry.log(TAG, "object: " + jsonObject.toString());
      invokeJavascript(String.format(JS_CALL_FORMAT, callbackId, jsonObject.toString()));

    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Detaches the view from its parent before destroy and nulls the field, which invokeJavascript
   * checks later. Any exception during teardown is swallowed.
   */
  private void webViewDestroy()
  {
    try
    {
      if (webView != null)
      {
        // Clean up.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null)
        {
          parent.removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
      }
    }
    catch (Exception e)
    {
      // 忽略销毁时的异常
    }

  }

  /**
   * Back presses, both down and up, are consumed, so the user cannot leave the challenge with the
   * back key.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Touches outside the window also do not close it, so leaving needs a result path or an
    // external finish.
    setFinishOnTouchOutside(false);
    setContentView(ResourceIds.LayoutIds.layoutFirst);
    // Order matters: initView creates webView, initData loads into it and sets challengeInfo, and
    // requestLayout needs challengeInfo for the size.
    initView();
    initData();
    requestLayout();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Code -2 reports a user cancel and carries the counters and elapsed time, like the failure
    // bundle.
    if (cancelOnDestroy)
    {
      Bundle bundle = new Bundle();
      bundle.putString(ChallengeKeys.Keys.VERIFY_TOKEN, "");
      bundle.putInt(ChallengeKeys.Keys.RESULT_CODE, -2);
      bundle.putString(ChallengeKeys.Keys.RESULT_MESSAGE, "user cancel challenge!");
      bundle.putString(ChallengeKeys.Keys.REQUEST_ID, requestId);
      bundle.putString(ChallengeKeys.Extras.reqState, challengeInfo.reqState);
      bundle.putInt("h5VerifyFailCount", h5VerifyFailCount);
      bundle.putInt("h5UpdateCount", h5UpdateCount);
      bundle.putLong(ChallengeKeys.Keys.COST_TIME,
          System.currentTimeMillis() - startTime);
      resultReceiver.send(Activity.RESULT_OK, bundle);
    }
    webViewDestroy();
  }

  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Replacing the stored intent lets initData read the new challenge. Another bridge object is
    // added to the existing WebView.
    setIntent(intent);
    initData();
    requestLayout();
  }

  /**
   * 執行js
   */
  private void invokeJavascript(final String internalCallbackJs)
  {
    // Bridge calls come from a background thread, so the script is posted to the UI thread.
    // webView is checked again there, since it may have been destroyed in the meantime.
    if (internalCallbackJs == null)
    {
      return;
    }
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if (webView == null)
        {
          return;
        }
        webView.evaluateJavascript(internalCallbackJs, null);
      }
    });
  }

}
