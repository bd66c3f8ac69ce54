/*
 * Ties a DownloadButtonView to the shared DownloadTaskManager. show records the URL and button
 * text and resets the button to status 0. refresh swaps in a new DownloadTask2 built from them and
 * registers taskCallback for it. updateButton pushes each reported state to the button, then to
 * the host's countdown, then to statusListener. refresh needs a URL stored by show; without one it
 * only unregisters the old task.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;
import android.view.View;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

public final class DownloadButtonController
{
  public final DownloadButtonView buttonView;
  /**
   * Registered with the manager for the current task in refresh; wraps this controller.
   */
  public final WeakViewListener taskCallback;
  public String url;
  public String buttonText;
  public AdDownloadHost host;
  public DownloadTaskManager downloadManager = null;
  public DownloadTask2 currentTask = null;
  /** Told each download state after the button shows it (the card updates its texts). */
  public DownloadStatusCallback statusListener;
  
  public DownloadButtonController(DownloadButtonView buttonView)
  {
    this.buttonView = buttonView;
    if (buttonView == null) {
      throw new NullPointerException("DownloadButtonView can not be NULL!");
    }
    buttonView.bindController(this);
    downloadManager = DownloadTaskManager.getInstance();
    taskCallback = new WeakViewListener(this);
  }
  
  public final void show(String urlString, String appPackage)
  {
    // An empty URL only hides the button; url and buttonText keep their earlier values.
    if (TextUtils.isEmpty(urlString))
    {
      buttonView.setVisibility(View.GONE);
      return;
    }
    url = urlString;
    buttonText = appPackage;
    buttonView.setVisibility(View.VISIBLE);
    // appPackage becomes the button text only when non-empty; otherwise the view keeps its current
    // text.
    if (!TextUtils.isEmpty(appPackage)) {
      buttonView.setButtonText(appPackage);
    }
    buttonView.setStatus(0);
  }
  
  /**
   * 更新下载任务数据.
   *
   * @param taskData 任务数据
   */
  public final void updateButton(AdTaskData taskData)
  {
    try
    {
      int status = taskData.status;
      buttonView.setStatus(status);
      // Status 1 carries a progress value, truncated to int; status 5 replaces the button text
      // with detail.
      if (status == 1) {
        buttonView.setProgress((int)taskData.progress);
      } else {
        if (status == 5) {
          buttonView.setButtonText(taskData.detail);
        }
      }
      updateStatusView(taskData);
      if (statusListener != null) {
        statusListener.onStatus(taskData);
      }
      return;
    }
    catch (Exception e)
    {
      // Any exception, including from a null taskData, is logged and swallowed, so the remaining
      // steps such as the statusListener call are skipped.
      Logger2.error("ssp_sdk", "updateDownloadButton", e);
    }
  }
  
  public final void refresh()
  {
    // The old task is unregistered before a new one is built, so this controller listens to at
    // most one task.
    if (currentTask != null)
    {
      if (downloadManager == null) {
        downloadManager = DownloadTaskManager.getInstance();
      }
      if (downloadManager != null) {
        downloadManager.unregisterListener(currentTask, taskCallback);
      }
      currentTask = null;
    }
    if (url != null)
    {
      if (downloadManager == null) {
        downloadManager = DownloadTaskManager.getInstance();
      }
      if (downloadManager != null)
      {
        // The task carries buttonText as version and url as title; registerListener may return the
        // current state, which is applied at once.
        DownloadInfo2 downloadInfo = new DownloadInfo2();
        downloadInfo.version = buttonText;
        downloadInfo.title = url;
        currentTask = new DownloadTask2(downloadInfo);
        AdTaskData taskData = downloadManager.registerListener(currentTask, taskCallback);
        if (taskData != null) {
          updateButton(taskData);
        }
      }
    }
  }
  
  public final void updateStatusView(AdTaskData taskData)
  {
    // Nothing happens without a host and its countdown view. Status 1 pauses the countdown and
    // hides its views. Any other status resumes it, shows them and rewrites the text as the prefix
    // followed by the timer's display text.
    if ((host != null) && (host.adView.countdownView != null)) {
      if (taskData.status == 1)
      {
        host.adView.countdownTimer.setActive(false);
        host.adView.countdownView.setVisibility(View.INVISIBLE);
        View statusView = host.adView.countdownExtraView;
        if (statusView != null) {
          statusView.setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        host.adView.countdownTimer.setActive(true);
        host.adView.countdownView.setVisibility(View.VISIBLE);
        View statusView = host.adView.countdownExtraView;
        if (statusView != null) {
          statusView.setVisibility(View.VISIBLE);
        }
        host.adView.countdownView.setText(String.format("%s%s", new Object[]{host.adView.countdownPrefix, host.adView.countdownTimer.getDisplayText()}));
      }
    }
  }
}
