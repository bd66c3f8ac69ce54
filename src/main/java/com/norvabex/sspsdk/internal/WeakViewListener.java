/*
 * Forwards task events to a download button controller held by weak reference, posting an
 * OwnerTask on the button view's thread.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 不可变类，表示一个弱引用的异步监听处理器。
 */
public final class WeakViewListener implements AdTaskListener {

    public final WeakReference viewRef;

    @Override
    public void onEvent(AdTaskData data) {
        DownloadButtonController ref = (DownloadButtonController) viewRef.get();
        // If the controller was collected or has no button view, the event is dropped.
        if (ref != null) {
            OwnerTask task = new OwnerTask(ref, data);
            View buttonView = ref.buttonView;
            if (buttonView != null) {
                buttonView.post(task);
            }
        }
    }

    public WeakViewListener(DownloadButtonController owner) {
        this.viewRef = new WeakReference<>(owner);
    }
}
