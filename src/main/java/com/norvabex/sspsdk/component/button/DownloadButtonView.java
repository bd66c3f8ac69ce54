package com.norvabex.sspsdk.component.button;

import android.util.AttributeSet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.DownloadButtonController;

/**
 * The download button of an ad. Its text follows the download state (0 not started, 1
 * downloading with a progress fill, 2 paused, 5 downloaded, 6 failed, 7 installed); tapping it is
 * handled by its click listener.
 */
public class DownloadButtonView extends TextView {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF progressRect = new RectF();
    private final GradientDrawable background = new GradientDrawable();
    private DownloadButtonController controller;
    private String buttonText = "立即下载";
    private int status;
    private int progress;
    private boolean sensorMode;

    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        progressPaint.setColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
        setText(buttonText);
    }

    public void bindController(DownloadButtonController controller) {
        this.controller = controller;
    }

    public void setButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            buttonText = text;
        }
        refreshText();
    }

    public String getButtonText() {
        return getText().toString();
    }

    /** The download state; see the class comment. */
    public void setStatus(int status) {
        this.status = status;
        refreshText();
    }

    public int getState() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        refreshText();
        invalidate();
    }

    public void setCornerRadius(int radiusPx) {
        background.setCornerRadius(radiusPx);
        setBackground(background);
    }

    public void setGradientColors(int[] colors) {
        background.setColors(colors);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        setBackground(background);
    }

    /** In sensor mode the button shares its row with a shake or twist hint. */
    public void setSensorMode(boolean sensorMode) {
        this.sensorMode = sensorMode;
    }

    public String getDownloadUrl() {
        return controller != null ? controller.url : null;
    }

    /** Package name of the app the button downloads (the controller's label when it is a package). */
    public String getAppPackageName() {
        return controller != null && controller.buttonText != null && controller.buttonText.contains(".")
                ? controller.buttonText : null;
    }

    /** State and text of the button as reported with a click. */
    public String getButtonInfo() {
        return status + "_" + getButtonText();
    }

    private void refreshText() {
        switch (status) {
            case 1:
                setText(progress + "%");
                break;
            case 2:
                setText("继续下载");
                break;
            case 5:
                setText("立即安装");
                break;
            case 6:
                setText("重新下载");
                break;
            case 7:
                setText("打开应用");
                break;
            default:
                setText(buttonText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == 1 && progress > 0) {
            progressRect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRect(progressRect, progressPaint);
        }
        super.onDraw(canvas);
    }
}
