/*
 * Uploads a feedback request as a multipart form POST and reports the outcome to a callback. run
 * writes the file parts, then the form fields, then the closing boundary, and reads the body only
 * on HTTP 200. It keeps the status code, or -7 on any exception, in a MultipartWriter's
 * currentIndex. After the streams are closed, that value alone decides between onKeyedResult and
 * onResult(null).
 */
package com.norvabex.sspsdk.internal;

import logging.LogRegistry;

import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 反馈。
 */
public final class FeedbackPostTask implements Runnable {

  public final FeedbackRequest request;
  public final FeedbackResponseCallback callback;

  public FeedbackPostTask(FeedbackRequest request, FeedbackResponseCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void run() {
    long start = SystemClock.elapsedRealtime();
    MultipartWriter mpw = new MultipartWriter();
    String responseBody = "";

    OutputStream out = null;
    BufferedOutputStream bout = null;
    InputStream is = null;
    try {
      // A random UUID serves as the multipart boundary, so it is unlikely to occur inside any
      // part's content.
      String boundary = UUID.randomUUID().toString();
      byte[] boundaryBytes = boundary.getBytes();

      URL url = new URL(HttpUtils.redirect("https://api-feedback.service.example/feedbacks"));
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setUseCaches(false);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setConnectTimeout(10000);
      connection.setRequestProperty("Host", url.getHost());
      connection.setRequestProperty("User-Agent", SdkEnvironment.instance.getUserAgent());
      connection.setRequestProperty("connection", "Keep-Alive");
      connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

      out = connection.getOutputStream();
      bout = new BufferedOutputStream(out);

      // 插入组件内容 part。
      MultipartWriter.writeFileParts(bout, boundaryBytes, request.fileParts);
      // 插入表单 part。
      MultipartWriter.writeFormFields(bout, boundaryBytes, request.formFields);

      // 结束标识。
      bout.write(MultipartWriter.dashes);
      // The body ends with dashes, the boundary, dashes and a line end, and flush pushes the
      // buffered bytes out before the response code is read.
      bout.write(boundaryBytes);
      bout.write(MultipartWriter.dashes);
      bout.write(MultipartWriter.lineEnd);
      bout.flush();

      int code = connection.getResponseCode();
      mpw.currentIndex = code;
      // Any other status leaves responseBody empty, and the callback later gets onResult(null).
      if (code == HttpURLConnection.HTTP_OK) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        is = connection.getInputStream();
        int len;
        while ((len = is.read(chunk)) != -1) {
          baos.write(chunk, 0, len);
        }
        responseBody = baos.toString();
        connection.disconnect();
      }
    } catch (Exception e) {
      // -7 is not an HTTP status, so it always leads to the onResult(null) branch, including
      // failures before any status was read.
      mpw.currentIndex = -7;
      LogRegistry.w("ssp_sdk", "ssp_multi_post", e);
    } finally {
      // Each stream is closed in its own try, so a failed close is logged without skipping the
      // others.
      if (bout != null) {
        try {
          bout.close();
        } catch (IOException e) {
          LogRegistry.w("ssp_sdk", "ssp_multi_post", e);
        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          LogRegistry.w("ssp_sdk", "ssp_multi_post", e);
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          LogRegistry.w("ssp_sdk", "ssp_multi_post", e);
        }
      }
    }

    // 处理回调。
    int index = mpw.currentIndex;
    if (index == 200) {
      // Duration is the real time elapsed since run began; for example, a start at 1000 ms and a
      // finish at 1350 ms give 350, with a count of 1.
      RequestOutcome size = new RequestOutcome(index, (int) (SystemClock.elapsedRealtime() - start), 1);
      try {
        // Callback exceptions, including Errors, are caught and logged so they do not escape run.
        callback.onKeyedResult(responseBody, size);
      } catch (Throwable e) {
        LogRegistry.w("ssp_req", "callback: ", e);
      }
    } else {
      SystemClock.elapsedRealtime();
      try {
        callback.onResult(null);
      } catch (Throwable e) {
        LogRegistry.w("ssp_req", "callback: ", e);
      }
    }
  }
}
