/*
 * Implements the UI kit store by passing each lookup, with the same app and user app ids, to
 * YYPayUIKit.getUIKit.
 */
package app.pay.ui;

import tv.athena.revenue.payui.IYYPayUiKit;
import tv.athena.revenue.payui.YYPayUIKit;
import tv.athena.revenue.payui.controller.IYYPayUiKitStore;

public class PayUiKitStoreImpl implements IYYPayUiKitStore {
    @Override
    public IYYPayUiKit getUiKit(int appId, int userAppId) {
        return YYPayUIKit.getUIKit(appId, userAppId);
    }
}
