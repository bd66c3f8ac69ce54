/*
 * Loads a URL into the activity's WebView when run, and does nothing once webViewDestroy has
 * cleared it.
 */
package com.platform.riskcontrol.sdk.core.ui;

public class LoadUrlRunnable implements Runnable
{

  public final H5Activity activity;

  public final String url;

  public LoadUrlRunnable(H5Activity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run()
  {
    if (activity.webView == null)
    {
      return;
    }
    activity.webView.loadUrl(url);
  }
}
