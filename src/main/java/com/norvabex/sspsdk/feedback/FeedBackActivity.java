package com.norvabex.sspsdk.feedback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The ad feedback page (opened by twelve taps on an ad's badge, FeedbackClickListener).
 */
public class FeedBackActivity extends Activity {
    public FeedbackView feedbackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackView = new FeedbackView(this);
        setContentView(feedbackView);
    }
}
