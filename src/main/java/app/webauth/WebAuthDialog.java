/*
 * Shows a small dialog whose title, message and one or two button labels come from a JSON string
 * given to setContent. An empty or unparsable string marks the dialog invalid, and show then does
 * nothing. show also returns early when the owning activity is finishing or destroyed, and logs
 * window errors instead of throwing them. Both buttons only dismiss the dialog.
 */
package app.webauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mivero.AuthSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import res.R;

public class WebAuthDialog extends Dialog {
    private String tag = "WebAuthDialog";
    /**
     * Starts true and is only ever set to false, so one bad setContent call blocks every later
     * show, even after valid content is set.
     */
    private Boolean valid = true;
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView firstButton;
    private TextView secondButton;

    public WebAuthDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public WebAuthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews(context);
    }

    public WebAuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews(context);
    }

    /**
     * Runs from every constructor, so all four views are bound before setContent can write to
     * them.
     */
    private void initViews(Context context) {
        // 加载布局
        setContentView(R.layout.web_auth_dialog);
        // 初始化视图组件
        titleView = findViewById(R.id.web_auth_title);
        messageView = findViewById(R.id.web_auth_message);
        firstButton = findViewById(R.id.web_auth_button_first);
        secondButton = findViewById(R.id.web_auth_button_second);

        // 设置按钮点击事件
        firstButton.setOnClickListener(this::onFirstButtonClick);
        secondButton.setOnClickListener(this::onSecondButtonClick);
    }

    /**
     * A null, finishing or destroyed activity all count as dead, and show uses this to avoid
     * attaching a window to it.
     */
    public static boolean isActivityDead(Activity activity) {

        if (activity == null) {
            return true;
        }

        if (activity.isFinishing()) {
            return true;
        }

        if (activity.isDestroyed()) {
            return true;
        }

        return false;
    }


    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            valid = false;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);

            // Keys are applied in the order message, title, buttons; if reading buttons throws,
            // message and title are already set but valid still becomes false.
            if (jsonObject.has("message")) {
                messageView.setText(jsonObject.getString("message"));
            }
            if (jsonObject.has("title")) {
                titleView.setText(jsonObject.getString("title"));
            }

            if (jsonObject.has("buttons")) {
                JSONArray buttons = jsonObject.getJSONArray("buttons");
                int buttonLength = buttons.length();
                // One label hides the second button and two labels fill both; any other count,
                // zero included, keeps the layout's buttons and only logs.
                if (buttonLength == 1) {
                    secondButton.setVisibility(View.GONE);
                    firstButton.setText(buttons.getString(0));
                } else if (buttonLength == 2) {
                    firstButton.setText(buttons.getString(0));
                    secondButton.setText(buttons.getString(1));
                } else {
                    AuthSDK.authLog(tag + "buttons length not support");
                }
            }
        } catch (Throwable e) {
            AuthSDK.authLog(tag + "setContent error " + e.getMessage());
            valid = false;
        }
    }

    @Override
    public void show() {
        if (!valid || context == null) {
            AuthSDK.authLog(tag + "data is invalid or content is null");
            return;
        }

        // Only Activity contexts are checked for liveness; other contexts go straight to
        // super.show.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityDead(activity)) {
                AuthSDK.authLog(tag + "activity is dead");
                return;
            }
        }

        // Window failures are logged and dropped, so callers get no sign that the dialog did not
        // appear.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            AuthSDK.authLog(tag + " BadTokenException: " + e.getMessage());

        } catch (IllegalStateException e) {
            AuthSDK.authLog(tag + " IllegalStateException: " + e.getMessage());
        } catch (Exception e) {
            AuthSDK.authLog(tag + " unexpected exception: " + e.getMessage());
        }
    }

    /**
     * Neither button reports a choice to any caller; both simply close the dialog.
     */
    private void onFirstButtonClick(View view) {
        dismiss();
    }

    private void onSecondButtonClick(View view) {
        dismiss();
    }


}
