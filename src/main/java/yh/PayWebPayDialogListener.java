/*
 * Handles the cancellation of a web pay dialog. Each cancel goes first to the web view, then to
 * the pay flow handler only when the dialog type is PAY_WEB_PAY_DIALOG. Finally, the web pay API
 * is told once that the dialog identified by webContext has finished. Whether a close is allowed
 * at all is decided by the web view through interceptDialogClose.
 */
package yh;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import logging.LogRegistry;

import logging.LogRegistry;
import tv.athena.revenue.payui.YYPayUIKit;
import tv.athena.revenue.payui.controller.IPayFlowHandler;
import tv.athena.revenue.payui.controller.impl.webpay.WebPayApiImpl;
import tv.athena.revenue.payui.view.AbsViewEventHandler;
import tv.athena.revenue.payui.view.IPayDialogWebView;
import tv.athena.revenue.payui.view.dialog.CancelType;
import tv.athena.revenue.payui.view.dialog.DialogListener;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

public class PayWebPayDialogListener implements DialogListener {

    private final String tag = "PayWebPayDialogListener";

    private int appId;
    private int userChannel;

    private IPayDialogWebView webView;

    private Activity activity;
    private IPayFlowHandler payFlowHandler;
    private AbsViewEventHandler viewEventHandler;
    private PayDialogType payDialogType;
    private final String webContext;
    /**
     * Set on the first page-close notification, so later cancels on the same listener do not
     * report the finish again.
     */
    private boolean notifyClosed;

    public PayWebPayDialogListener(int appId, int userChannel,
                                   PayDialogType payDialogType,
                                   Activity activity, IPayDialogWebView webView,
                                   AbsViewEventHandler viewEventHandler,
                                   IPayFlowHandler payFlowHandler, String webContext) {
        LogRegistry.info(tag, "create PayWebPayDialogListener appId:" + appId + " userChannel:" +
                userChannel);
        this.appId = appId;
        this.userChannel = userChannel;
        this.activity = activity;
        this.webView = webView;
        this.viewEventHandler = viewEventHandler;
        this.payFlowHandler = payFlowHandler;
        this.payDialogType = payDialogType;
        this.webContext = webContext;
    }

    /**
     * Fetches the kit on each call; if no kit is found, it logs an error and returns null.
     */
    private WebPayApiImpl getWebPayApi() {
        YYPayUIKit yyPayUIKit = YYPayUIKit.getUIKit(appId, userChannel);
        if (yyPayUIKit == null) {
            LogRegistry.error(tag, "geWebPayApi() error yyPayUIKit null");
            return null;
        }
        return yyPayUIKit.getWebPayImpl();
    }

    private void notifyPageClose() {
        // Without a non-empty webContext there is no page to identify, so nothing is sent and
        // notifyClosed stays false.
        if (!TextUtils.isEmpty(webContext)) {
            // only notify the page close once
            if (notifyClosed) {
                return;
            }
            // The flag is set before the API lookup, so if the kit is missing the finish is
            // skipped for good rather than retried on the next cancel.
            notifyClosed = true;
            LogRegistry.appendAndLog(new StringBuilder("notifyPageClose: webContext="), webContext, tag);
            WebPayApiImpl webPayApi = getWebPayApi();
            if (webPayApi != null) {
                webPayApi.notifyDialogFinish(webContext);
            }
        }
    }

    /**
     * dialog 点击取消的回调
     */
    @Override
    public void notifyCancelType(CancelType cancelType) {
        LogRegistry.info(tag, "notifyCancelType: cancelType=" + cancelType + ", payDialogType=" + payDialogType);
        webView.onDialogCancel(cancelType);
        // Other dialog types only log. payFlowHandler may also be null, in which case the cancel
        // stops at the web view.
        if (payDialogType == PayDialogType.PAY_WEB_PAY_DIALOG) {
            if (payFlowHandler != null) {
                payFlowHandler.onWebPayDialogCancel(cancelType, viewEventHandler);
            }
        } else {
            LogRegistry.info(tag, "notifyCancelType clickArea:" + cancelType + " payDialogType:" +
                    payDialogType + " ignore");
        }
        // Runs for every dialog type, after the handler, and is guarded by notifyClosed.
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
        // Leaves the decision entirely to the web view, so a true result keeps the dialog open for
        // this cancelType.
        boolean intercept = webView.shouldInterceptClose(dialogInterface, cancelType);
        return intercept;
    }

}
