/*
 * Reacts to the cancellation of a pay-center web dialog. Every cancel is passed to the web view,
 * and when a page task id was supplied, the web pay API of the matching YYPayUIKit is told that
 * the dialog finished for that id. Closing is never intercepted.
 */
package yh;

import android.content.DialogInterface;
import android.text.TextUtils;

import logging.LogRegistry;

import logging.LogRegistry;
import tv.athena.revenue.payui.YYPayUIKit;
import tv.athena.revenue.payui.controller.impl.webpay.WebPayApiImpl;
import tv.athena.revenue.payui.view.IPayDialogWebView;
import tv.athena.revenue.payui.view.dialog.CancelType;
import tv.athena.revenue.payui.view.dialog.DialogListener;

public class PayWebCenterDialogListener implements DialogListener {

    private final String tag = "PayWebCenterDialogListener";

    /**
     * appId and userChannel together select the YYPayUIKit instance that is looked up on each
     * notification.
     */
    private int appId;
    private int userChannel;

    private IPayDialogWebView webView;
    private String pageTaskId;

    public PayWebCenterDialogListener(int appId, int userChannel, IPayDialogWebView webView,
                                      String pageTaskId) {
        this.appId = appId;
        this.userChannel = userChannel;
        this.webView = webView;
        this.pageTaskId = pageTaskId;
    }

    /**
     * Looks the kit up again on every call instead of caching it. When no kit is registered for
     * this appId and userChannel, it logs an error and returns null, which the caller treats as
     * nothing to notify.
     */
    private WebPayApiImpl getWebPayApi() {
        YYPayUIKit yyPayUIKit = YYPayUIKit.getUIKit(appId, userChannel);
        if (yyPayUIKit == null) {
            LogRegistry.error(tag, "geWebPayApi() error yyPayUIKit null");
            return null;
        }
        return yyPayUIKit.getWebPayImpl();
    }

    /**
     * There is no once-only flag here. Each cancel with a non-empty pageTaskId calls notifyDialogFinish
     * again.
     */
    private void notifyPageClose() {
        // A null or empty pageTaskId skips both the log and the finish notification.
        if (!TextUtils.isEmpty(pageTaskId)) {
            LogRegistry.appendAndLog(new StringBuilder("notifyPageClose: pageTaskId="), pageTaskId, tag);
            WebPayApiImpl webPayApi = getWebPayApi();
            if (webPayApi != null) {
                webPayApi.notifyDialogFinish(pageTaskId);
            }
        }
    }

    /**
     * dialog 点击取消的回调
     */
    @Override
    public void notifyCancelType(CancelType cancelType) {
        LogRegistry.info(tag, "PayWebCenterDialogListener notifyCancelType clickArea:" + cancelType + " ignore");
        // The web view hears about the cancel before the page-close notification goes out.
        webView.onDialogCancel(cancelType);
        notifyPageClose();
    }

    /**
     * dialog 是否拦截 取消的回调
     *
     * @param cancelType      取消事件
     * @return true 拦截，false 不拦截弹窗取消。
     */
    @Override
    public boolean interceptDialogClose(DialogInterface dialogInterface, CancelType cancelType) {
        // Returning false lets every cancel type close the dialog.
        return false;
    }

}
