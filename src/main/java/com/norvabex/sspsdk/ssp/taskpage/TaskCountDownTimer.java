/*
 * Shows the header task's remaining time, updated every second. When the timer ends, it hides the
 * header and countdown unless bit 0 of the activity flags is set.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class TaskCountDownTimer extends CountDownTimer {
    public final QyTaskPageActivity activity;

    public TaskCountDownTimer(QyTaskPageActivity activity, long time) {
        super(time, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView countDownView = QyTaskPageActivity.getCountDownView(activity);
        // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as 01:02:05. Hours
        // above 99 print with all their digits.
        long totalSeconds = millisUntilFinished / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        // HH:mm:ss
        StringBuilder builder = new StringBuilder(8);
        if (hours < 10L) {
            builder.append('0');
        }
        builder.append(hours);
        builder.append(':');
        if (minutes < 10L) {
            builder.append('0');
        }
        builder.append(minutes);
        builder.append(':');
        if (seconds < 10L) {
            builder.append('0');
        }
        countDownView.setText(builder.append(seconds).toString() + " 后结束");
    }

    @Override
    public final void onFinish() {
        // Bit 0 of the activity flags keeps the header and countdown on screen after the timer
        // ends.
        if ((QyTaskPageActivity.getFlags(activity) & 1) == 0) {
            QyTaskPageActivity.hideHeaderTask(activity);
            QyTaskPageActivity.hideCountDown(activity);
        }
    }
}
