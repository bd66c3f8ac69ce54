package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import logging.LogRegistry;

public class DialogUtil {

	/**
	 * 创建带标题和消息体的对话框
	 *
	 * @param context         上下文
	 * @param title           标题
	 * @param message         消息体
	 * @param left            左边按钮
	 * @param leftClickListener   左边点击事件
	 * @param right           右边按钮
	 * @param rightClickListener 右边点击事件
	 * @return 创建 Dialog
	 */
	public static Dialog createAndShowDialog(Context context, String title, String message,
                                             String left, DialogInterface.OnClickListener leftClickListener,
                                             String right, DialogInterface.OnClickListener rightClickListener) {
		// The builder adds only the buttons; the title and message are set just below.
		AlertDialog.Builder builder =
				DialogUtil.createAlertBuilder(context, title, left, leftClickListener, right, rightClickListener);
		builder.setTitle(title);
		builder.setMessage(message);
		Dialog dialog = builder.create();
		// Touching outside does not close it, so only a button can dismiss it.
		dialog.setCanceledOnTouchOutside(false);

		// 做系统返回，默认无响应
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so back never closes the dialog. Other
				// keys pass through.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});

		// A failure in show() is only logged. The dialog is still returned and may not be visible.
		try {
			dialog.show();
		} catch (Throwable e) {
			LogRegistry.logError("mspl", "showDialog ", e);
		}
		return dialog;
	}

	/**
	 * 创建带标题和消息体的对话框
	 *
	 * @param context              上下文
	 * @param title                标题
	 * @param left                 左边按钮
	 * @param leftClickListener    左边点击事件
	 * @param right                右边按钮
	 * @param rightClickListener   右边点击事件
	 * @return 指定 Builder
	 */
	public static AlertDialog.Builder createAlertBuilder(Context context, String title, String left,
                                                          DialogInterface.OnClickListener leftClickListener, String right,
                                                          DialogInterface.OnClickListener rightClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A button is added only when both its text and its listener are given. Right maps to
		// positive and left to negative.
		if (!TextUtils.isEmpty(right) && null != rightClickListener) {
			builder.setPositiveButton(right, rightClickListener);
		}
		if (!TextUtils.isEmpty(left) && null != leftClickListener) {
			builder.setNegativeButton(left, leftClickListener);
		}
		return builder;
	}
}
