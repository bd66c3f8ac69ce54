package com.sylara.dxmpay.stat.api;

import android.content.Context;

import java.util.Map;

/** Sends a batch of statistics; true when the server took it. */
public interface StatUploader {
    boolean upload(Context context, int mode, String url, Map<String, String> params);
}
