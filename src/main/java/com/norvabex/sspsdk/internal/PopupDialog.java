package com.norvabex.sspsdk.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Asks "不感兴趣?" before an ad is closed; confirming runs the callback.
 */
public final class PopupDialog {
    public final Context context;
    public CloseConfirmCallback callback;

    public PopupDialog(Context context) {
        this.context = context;
    }

    public void show(View anchor) {
        try {
            new AlertDialog.Builder(anchor != null ? anchor.getContext() : context)
                    .setMessage("不感兴趣，关闭此广告？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "popup failed, closing", e);
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }
}
