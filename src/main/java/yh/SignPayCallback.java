/*
 * Wraps a charge callback for a pay attempt that may use ALI_PAY_SIGN. Success, failure and start
 * events pass straight through to the wrapped callback, but status updates are filtered. A failed
 * sign order switches the shared PayModel back to originalPayType and tells the sign step view
 * instead of the wrapped callback. The PayModel is changed in place, so other holders of it see
 * the restored pay type.
 */
package yh;

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus;
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback;
import com.yy.mobile.framework.revenuesdk.payapi.PayType;
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage;

import org.jetbrains.annotations.Nullable;

import logging.LogRegistry;
import tv.athena.revenue.payui.model.PayModel;
import tv.athena.revenue.payui.view.ISignPayStepView;

public class SignPayCallback implements IPayCallback<CurrencyChargeMessage> {

    private final String tag = "SignPayCallback";

    private IPayCallback<CurrencyChargeMessage> callback;
    private PayModel payModel;
    /**
     * The pay type written back into payModel when a sign order fails.
     */
    private PayType originalPayType;
    private ISignPayStepView signPayStepView;

    public SignPayCallback(IPayCallback<CurrencyChargeMessage> callback, PayModel payModel,
                           PayType originalPayType,
                           ISignPayStepView signPayStepView) {
        this.callback = callback;
        this.payModel = payModel;
        this.originalPayType = originalPayType;
        this.signPayStepView = signPayStepView;
    }

    @Override
    public void onSuccess(CurrencyChargeMessage data, PayCallBackBean payCallBackBean) {
        if (callback != null) {
            callback.onSuccess(data, payCallBackBean);
        }
    }

    @Override
    public void onFail(int resultCode, String desc, PayCallBackBean payCallBackBean) {
        if (callback != null) {
            callback.onFail(resultCode, desc, payCallBackBean);
        }
    }

    @Override
    public void onPayStart() {
        if (callback != null) {
            callback.onPayStart();
        }
    }

    /**
     * 订单状态
     *
     * @param status          订单状态
     * @param payCallBackBean 支付回调数据
     */
    @Override
    public void onPayStatus(@Nullable PurchaseStatus status,
                            @Nullable PayCallBackBean payCallBackBean) {
        // payModel is dereferenced below, so it must be non-null whenever a status arrives.
        LogRegistry.info(tag, "onPayStatus status:" + status + " payWay:" + payModel + " payCallBackBean:" +
                payCallBackBean);
        // Both conditions must hold; an ORDER_FAIL under any other pay type is forwarded like any
        // other status.
        if (status == PurchaseStatus.ORDER_FAIL && payModel.payType == PayType.ALI_PAY_SIGN) {
            LogRegistry.info(tag, "ALI_PAY_SIGN order fail, try originalPayType " + originalPayType);
            // After this, payModel.payType is no longer ALI_PAY_SIGN, so a second ORDER_FAIL takes
            // the else branch and reaches the wrapped callback.
            payModel.payType = originalPayType;
            // In this branch the wrapped callback never receives the ORDER_FAIL.
            signPayStepView.onSignOrderFail();
        } else {
            // ORDER_START under ALI_PAY_SIGN alerts the step view first and is still forwarded
            // below.
            if (status == PurchaseStatus.ORDER_START && payModel.payType == PayType.ALI_PAY_SIGN) {
                signPayStepView.onSignOrderStart();
            }
            if (callback != null) {
                callback.onPayStatus(status, payCallBackBean);
            }
        }
    }

    public IPayCallback<CurrencyChargeMessage> getCallback() {
        return callback;
    }
}
