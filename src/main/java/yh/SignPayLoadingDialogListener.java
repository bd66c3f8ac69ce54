/*
 * Controls the loading dialog of a sign payment. ON_DIALOG_CANCEL is intercepted so that this
 * cancel does not close the dialog, every other cancel type is allowed through, and cancel
 * notifications are only logged.
 */
package yh;

import android.content.DialogInterface;

import logging.LogRegistry;
import tv.athena.revenue.payui.view.dialog.CancelType;
import tv.athena.revenue.payui.view.dialog.DialogListener;

public class SignPayLoadingDialogListener implements DialogListener {

    private final String tag = "SignPayLoadingDialogListener";

    private int appId;
    private int userChannel;

    public SignPayLoadingDialogListener(int appId, int userChannel) {
        this.appId = appId;
        this.userChannel = userChannel;
    }

    /**
     * dialog 点击取消的回调
     */
    @Override
    public void notifyCancelType(CancelType cancelType) {
        // Logging is the only action taken on a cancel.
        LogRegistry.info(tag, "SignPayLoadingDialogListener cancel clickArea:" + cancelType);
    }

    /**
     * dialog 是否拦截 取消的回调
     *
     * @param cancelType      取消事件
     * @return true 拦截，false 不拦截弹窗取消。
     */
    @Override
    public boolean interceptDialogClose(DialogInterface dialogInterface, CancelType cancelType) {
        boolean intercept;
        // For example, ON_DIALOG_CANCEL returns true and the dialog stays open, while any other
        // type returns false.
        if (CancelType.ON_DIALOG_CANCEL == cancelType) {
            LogRegistry.info(tag, "interceptDialogClose ON_DIALOG_CANCEL");
            intercept = true;
        } else {
            intercept = false;
            LogRegistry.info(tag, "interceptDialogClose ignore");
        }

        return intercept;
    }
}
