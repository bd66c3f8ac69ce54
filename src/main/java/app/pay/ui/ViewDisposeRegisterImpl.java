/*
 * Implements the dispose listener register by forwarding add and remove calls, with the same app
 * id, user app id, flow type and listener, to the static PayViewDisposeListenerManager. It keeps
 * no state of its own, so the listeners live in that manager and not in this object.
 */
package app.pay.ui;

import tv.athena.revenue.api.pay.params.PayFlowType;
import tv.athena.revenue.payui.controller.IPayViewDisposeListener;
import tv.athena.revenue.payui.controller.IViewDisposeListenerRegister;
import tv.athena.revenue.payui.controller.impl.PayViewDisposeListenerManager;

public class ViewDisposeRegisterImpl implements IViewDisposeListenerRegister {

    private final String tag = "ViewDisposeListenerRegisterImpl";

    @Override
    public void registerDisposeListener(int appId, int userAppId, PayFlowType payFlowType, IPayViewDisposeListener listener) {
        PayViewDisposeListenerManager.addDisposeListener(appId, userAppId, payFlowType, listener);
    }

    @Override
    public void unregisterDisposeListener(int appId, int userAppId, PayFlowType payFlowType, IPayViewDisposeListener listener) {
        PayViewDisposeListenerManager.removeDisposeListener(appId, userAppId, payFlowType, listener);
    }
}
