/*
 * Connects a dialog's web view back to that dialog. When the page asks to close, the dialog is
 * closed through DialogUtils and the dialog listener is told of an ON_DIALOG_CANCEL. When the page
 * fails to load, the failure is passed on to the web view dialog callback. If either outer object
 * is null, that step is skipped.
 */
package yh;

import android.app.Activity;
import android.app.Dialog;

import logging.LogRegistry;

import app.paycheck.DialogUtils;
import logging.LogRegistry;
import tv.athena.revenue.payui.controller.IPayFlowHandler;
import tv.athena.revenue.payui.controller.IWebViewDialogCallback;
import tv.athena.revenue.payui.view.IPayDialogWebView;
import tv.athena.revenue.payui.view.dialog.CancelType;
import tv.athena.revenue.payui.view.dialog.DialogListener;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

public class PayWebViewDialogCallback implements IPayDialogWebView.Callback {

    private final String tag = "PayWebViewDialogCallback";

    private Activity activity;
    private Dialog dialog;
    private PayDialogType payDialogType;
    private IPayDialogWebView webView;
    private IPayFlowHandler payFlowHandler;
    private IWebViewDialogCallback webViewDialogCallback;
    private DialogListener dialogListener;
    /**
     * Used here only to log which page this callback belongs to.
     */
    private String webContext;

    public PayWebViewDialogCallback(final Activity activity, final Dialog dialog,
                                    IPayDialogWebView webView, IPayFlowHandler payFlowHandler,
                                    PayDialogType payDialogType,
                                    IWebViewDialogCallback webViewDialogCallback,
                                    final DialogListener dialogListener, String webContext) {
        this.activity = activity;
        this.dialog = dialog;
        this.webView = webView;
        this.payFlowHandler = payFlowHandler;
        this.webViewDialogCallback = webViewDialogCallback;
        this.payDialogType = payDialogType;
        this.dialogListener = dialogListener;
        this.webContext = webContext;
        LogRegistry.info(tag, "dialog=" + dialog + ", webContext=" + webContext);
    }

    @Override
    public void onCloseDialog() {
        LogRegistry.appendAndLog(new StringBuilder("onCloseDialog: ").append(dialog)
                .append(", webContext="), webContext, tag);
        // The dialog is closed before the listener is notified, so the listener runs with the
        // dialog already closed.
        DialogUtils.closeDialog(dialog, payDialogType);

        if (dialogListener != null) {
            // Reports the close with the fixed type ON_DIALOG_CANCEL, whatever made the page
            // request it.
            dialogListener.notifyCancelType(CancelType.ON_DIALOG_CANCEL);
        }
    }

    @Override
    public void onLoadWebViewFail(int failType, String errorMsg) {
        LogRegistry.info(tag, "onLoadWebViewFail code:" + failType + " failReason:" + errorMsg);
        // failType and errorMsg are forwarded unchanged.
        if (webViewDialogCallback != null) {
            webViewDialogCallback.onLoadFail(failType, errorMsg);
        }
    }
}
