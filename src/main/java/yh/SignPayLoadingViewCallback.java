/*
 * Lets the sign payment loading view dismiss the dialog that hosts it, passing
 * PAY_SIGN_LOAFING_DIALOG to DialogUtils as the dialog type.
 */
package yh;

import android.app.Activity;
import android.app.Dialog;

import app.paycheck.DialogUtils;
import logging.LogRegistry;
import tv.athena.revenue.payui.view.ISignPayLoadingView;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

public class SignPayLoadingViewCallback implements ISignPayLoadingView.Callback {

    private final String tag = "SignPayLoadingViewCallback";

    private Activity activity;
    private Dialog dialog;

    public SignPayLoadingViewCallback(final Activity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCloseLoadingDialog() {
        LogRegistry.info(tag, "onCloseDialog");
        // Uses dismissDialog rather than the closeDialog call used for web dialogs; what each one
        // does is decided inside DialogUtils.
        DialogUtils.dismissDialog(dialog, PayDialogType.PAY_SIGN_LOAFING_DIALOG);
    }
}
