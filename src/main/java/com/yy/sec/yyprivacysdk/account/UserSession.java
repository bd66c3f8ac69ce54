package com.yy.sec.yyprivacysdk.account;

import com.yy.sec.yyprivacysdk.PrvControlManager;

/** The logged-in user as the host app reports it through PrvControlManager's callback. */
public enum UserSession {
    INSTANCE;

    private PrvControlManager.ICallBack callBack() {
        return PrvControlManager.getInstance().getCallBack();
    }

    public boolean isLogin() {
        PrvControlManager.ICallBack cb = callBack();
        return cb != null && cb.isLogin();
    }

    public String getUid() {
        PrvControlManager.ICallBack cb = callBack();
        return cb == null ? "" : cb.getUid();
    }

    /** The login ticket, sent as the WebToken header of uploads. */
    public String getWebToken() {
        PrvControlManager.ICallBack cb = callBack();
        return cb == null || cb.getTicket() == null ? "" : cb.getTicket();
    }

    /** The token the privacy page verifies the user with: the login ticket. */
    public String getVerifyToken() {
        return getWebToken();
    }
}
