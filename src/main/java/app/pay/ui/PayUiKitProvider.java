/*
 * Holds a process-wide IYYPayUiKitStore set through setStore and looks up UI kits through it;
 * getUiKit returns null until a store is set.
 */
package app.pay.ui;

import tv.athena.revenue.payui.IYYPayUiKit;
import tv.athena.revenue.payui.controller.IYYPayUiKitStore;

public class PayUiKitProvider {
    public static IYYPayUiKitStore store;

    public static IYYPayUiKit getUiKit(int appId, int userAppId) {
        return store != null ? store.getUiKit(appId, userAppId) : null;
    }

    public static void setStore(IYYPayUiKitStore store) {
        PayUiKitProvider.store = store;
    }
}
