/*
 * Static holder for an IViewDisposeListenerRegister. Callers install one with setRegister, then
 * register and unregister pay-view dispose listeners through it, keyed by app id, user app id and
 * flow type. Both calls do nothing while no register is set.
 */
package app.pay.ui;

import tv.athena.revenue.api.pay.params.PayFlowType;
import tv.athena.revenue.payui.controller.IPayViewDisposeListener;
import tv.athena.revenue.payui.controller.IViewDisposeListenerRegister;

public class ViewDisposeListenerRegisterProvider {
    private static final String tag = "ViewDisposeListenerRegisterProvider";
    /**
     * Public and mutable, and null until setRegister runs, so each call through it checks for null
     * first.
     */
    public static IViewDisposeListenerRegister register;

    public static void unregisterDisposeListener(int appId, int userAppId, PayFlowType payFlowType, IPayViewDisposeListener listener) {
        if (register != null) {
            register.unregisterDisposeListener(appId, userAppId, payFlowType, listener);
        }
    }

    public static void registerDisposeListener(int appId, int userAppId, PayFlowType payFlowType, IPayViewDisposeListener listener) {
        if (register != null) {
            register.registerDisposeListener(appId, userAppId, payFlowType, listener);
        }
    }

    public static IViewDisposeListenerRegister getRegister() {
        return register;
    }

    public static void setRegister(IViewDisposeListenerRegister register) {
        ViewDisposeListenerRegisterProvider.register = register;
    }
}
