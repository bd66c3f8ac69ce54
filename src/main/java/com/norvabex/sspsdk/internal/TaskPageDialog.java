/*
 * Full-screen, non-cancelable dialog base for the task page. onCreate stretches the window and
 * dims what lies behind it, and every focus gain hides the status and navigation bars again.
 */
package com.norvabex.sspsdk.internal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

/**
 * Dialog for task page activity.
 */
public abstract class TaskPageDialog extends Dialog {
	public TaskPageDialog(QyTaskPageActivity activity) {
		super(activity, R.style.qy_custom_dialog_style);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.dimAmount = 0.6f;
			window.setAttributes(params);
			window.setWindowAnimations(R.style.qy_full_screen_dialog_animation);
			// Flag 2 is FLAG_DIM_BEHIND; without it, the dimAmount of 0.6 would have no effect.
			window.addFlags(2);
			// Removing the decor view's default padding lets the match-parent window content reach
			// the screen edges.
			window.getDecorView().setPadding(0, 0, 0, 0);
		}
		// Neither an outside touch nor the back key dismisses it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Reapplied on each focus gain, as hidden bars can reappear while focus is elsewhere.
		if (hasFocus) {
			Window window = getWindow();
			if (window != null) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
	}
}
