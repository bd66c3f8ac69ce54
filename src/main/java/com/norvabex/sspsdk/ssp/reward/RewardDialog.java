package com.norvabex.sspsdk.ssp.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.AdItem;
import com.norvabex.sspsdk.internal.RewardDialogConfig;
import com.norvabex.sspsdk.internal.RewardDialogListener;
import com.norvabex.sspsdk.internal.ViewUtils;

/**
 * Asks whether to leave a reward ad before its reward: "继续观看" keeps watching, "坚持退出" leaves.
 * style 0 plain, 1 with the reward text, 4 from an interactive player's own config.
 */
public class RewardDialog extends Dialog {
    public int style;
    public AdItem adItem;
    public RewardDialogConfig config;
    public String exitTag = "exit";
    public RewardDialogListener listener;
    public int adIndex;
    public int playCount;
    public TextView messageView;
    public TextView continueButton;
    public TextView exitButton;

    public RewardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    @Override
    public void show() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = ViewUtils.dpToPx(context, 20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ViewUtils.dpToPx(context, 12));
        root.setBackground(bg);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(16);
        messageView.setText(message());
        root.addView(messageView);
        continueButton = button(context, config != null && !TextUtils.isEmpty(config.confirmText) ? config.confirmText : "继续观看");
        continueButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        });
        root.addView(continueButton);
        exitButton = button(context, config != null && !TextUtils.isEmpty(config.cancelText) ? config.cancelText : "坚持退出");
        exitButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onExit(exitTag);
            }
        });
        root.addView(exitButton);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.show();
    }

    private String message() {
        if (style == 4 && config != null && !TextUtils.isEmpty(config.titleTemplate)) {
            return config.titleTemplate;
        }
        if (style == 1 && adItem != null && !TextUtils.isEmpty(adItem.rewardMsg)) {
            return "再看一会儿即可获得" + adItem.rewardMsg;
        }
        return "观看完整视频才能获得奖励，确定退出吗？";
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        int pad = ViewUtils.dpToPx(context, 10);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
