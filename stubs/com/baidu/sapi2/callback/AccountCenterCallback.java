package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

/** Stand-in (Baidu passport SDK): what the account centre page reports back. */
public abstract class AccountCenterCallback {
    public void onBdussChange() {
    }

    public abstract void onFinish(AccountCenterResult result);

    public void onJumpTo(String url) {
    }

    public void onSocialBind(String url) {
    }
}
