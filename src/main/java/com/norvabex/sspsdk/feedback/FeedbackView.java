package com.norvabex.sspsdk.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.AppEnv;
import com.norvabex.sspsdk.internal.EventLog;
import com.norvabex.sspsdk.internal.EventLogImpl;
import com.norvabex.sspsdk.internal.ExecutorHolder;
import com.norvabex.sspsdk.internal.FeedbackPostTask;
import com.norvabex.sspsdk.internal.FeedbackRequest;
import com.norvabex.sspsdk.internal.FeedbackResponseCallback;
import com.norvabex.sspsdk.internal.FilePart;
import com.norvabex.sspsdk.internal.SdkEnvironment;
import com.norvabex.sspsdk.internal.SharedInstanceHolder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The ad feedback form: what went wrong and how to reach the user; it is sent with the SDK's
 * event log (FeedbackPostTask) and the answer is shown below the form.
 */
public final class FeedbackView extends LinearLayout {
    public final EditText contentInput;
    public final EditText contactInput;
    public final Button submitButton;
    public final TextView messageView;

    public FeedbackView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("广告反馈");
        title.setTextSize(18);
        addView(title);
        contentInput = new EditText(context);
        contentInput.setHint("请描述遇到的问题");
        contentInput.setMinLines(3);
        addView(contentInput);
        contactInput = new EditText(context);
        contactInput.setHint("联系方式（选填）");
        addView(contactInput);
        submitButton = new Button(context);
        submitButton.setText("提交");
        submitButton.setOnClickListener(v -> submit());
        addView(submitButton);
        messageView = new TextView(context);
        addView(messageView);
    }

    public void submit() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            messageView.setText("请填写问题描述");
            return;
        }
        submitButton.setEnabled(false);
        FeedbackRequest request = new FeedbackRequest();
        request.formFields.put("content", content);
        request.formFields.put("contact", contactInput.getText().toString().trim());
        request.formFields.put("sdkVersion", SdkEnvironment.instance.getVersion());
        request.formFields.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        File log = writeEventLog();
        if (log != null) {
            request.fileParts.add(new FilePart(log, log.getName()));
        }
        ExecutorHolder.executor.execute(new FeedbackPostTask(request, new FeedbackResponseCallback(this)));
    }

    private File writeEventLog() {
        try {
            EventLogImpl events = EventLog.INSTANCE;
            File file = new File(AppEnv.appContext.getCacheDir(), "qy_ssp_events.log");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(events.dump().getBytes());
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer: null is a success (the page closes), anything else is shown. */
    public void showMessage(final String message) {
        SharedInstanceHolder.instance.runOnUiThread(() -> {
            submitButton.setEnabled(true);
            if (message == null) {
                messageView.setText("感谢您的反馈");
                if (getContext() instanceof Activity) {
                    postDelayed(((Activity) getContext())::finish, 1000L);
                }
            } else {
                messageView.setText(message);
            }
        });
    }
}
