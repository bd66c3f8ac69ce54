package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * The download confirm dialog's button: the download starts (or pauses) and the dialog closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final DownloadConfirmDialog dialog;

    public ConfirmClickListener(DownloadConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DownloadTask2 task = ClickHandler.toDownloadTask(dialog.adInfo);
        DownloadTaskManager.getInstance().startDownload(task);
        android.view.ViewParent parent = dialog.dialogLayout.getParent();
        if (parent instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) parent).removeView(dialog.dialogLayout);
        }
    }
}
