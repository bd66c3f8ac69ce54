/*
 * Drives the task page's progress display from a running ValueAnimator, once per animation frame.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.animation.ValueAnimator;

import java.util.Locale;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final QyTaskPageActivity activity;

    public ProgressAnimatorListener(QyTaskPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Stores the frame's value on the activity first, and the label and bar then read it back,
        // so all three always agree. The cast requires an animator built with integer values.
        QyTaskPageActivity.setProgress(activity, (int) animation.getAnimatedValue());
        QyTaskPageActivity.getProgressTextView(activity).setText(String.format(Locale.CHINA, "当前进度 %d%%", QyTaskPageActivity.getProgress(this.activity)));
        QyTaskPageActivity.getProgressBar(activity).setProgress(QyTaskPageActivity.getProgress(this.activity));
    }
}
