/*
 * Handles a failed task request on the UI thread. It hides the loading view, then does one of
 * three things: falls back to tasks already shown from the cache, shows a network error screen,
 * or, when the error still carries a response, stores that response and renders tasks from it.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.view.View;

import com.norvabex.sspsdk.internal.AdResponse;

public final class ShowErrorRunnable implements Runnable {

    public final TaskRequestCallback outer;
    public final AdResponse result;
    public final int errorCode;

    public ShowErrorRunnable(TaskRequestCallback taskRequestCallback, AdResponse adResponse, int i) {
        this.outer = taskRequestCallback;
        this.result = adResponse;
        this.errorCode = i;
    }

    @Override
    public final void run() {
        QyTaskPageActivity.getLoadingView(outer.activity).setVisibility(View.GONE);
        // Only a null response or error code 1 counts as a load failure. Any other code that comes
        // with a response goes down the same path as a success.
        if (result == null || errorCode == 1) {
            if (QyTaskPageActivity.getCacheLoaded(outer.activity).get()) {
                QyTaskPageActivity.showTasks(outer.activity, null);
            } else {
                // There is no cached content to fall back on, so the content is replaced by the
                // error view.
                QyTaskPageActivity.getContentView(outer.activity).setVisibility(View.GONE);
                QyTaskPageActivity.getErrorTextView(outer.activity).setText("网络异常\n任务加载失败，请检查网络后重试");
                QyTaskPageActivity.getErrorView(outer.activity).setVisibility(View.VISIBLE);
            }
        } else {
            QyTaskPageActivity.setAdResponse(outer.activity, result);
            QyTaskPageActivity.showTasks(outer.activity, null);
        }
    }
}
