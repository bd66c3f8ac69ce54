/*
 * Hidden trigger that opens FeedBackActivity after repeated taps on a view.
 */
package com.norvabex.sspsdk.internal;

import android.content.Intent;
import android.view.View;

import com.norvabex.sspsdk.feedback.FeedBackActivity;

public final class FeedbackClickListener implements View.OnClickListener {

    public int clickCount = 0;

    @Override
    public final void onClick(View v) {
        // The post-increment compares the old count, so the activity opens on the 12th tap (old
        // value 11), and counting then restarts from zero.
        if (clickCount++ > 10) {
            clickCount = 0;
            try {
                Intent intent = new Intent();
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(v.getContext(), FeedBackActivity.class);
                AppEnv.appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
