package com.baidu.sapi2;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;

/**
 * Stand-in for the Baidu passport SDK (an outside sign-in service, not rebuilt here). No Baidu
 * account is ever signed in on this device: the session stays null, and every sign-in, one-key
 * token and account-centre request ends in its callback's failure.
 */
public class SapiAccountManager {
    public static final int ERROR_UNAVAILABLE = -10001;
    private static final String UNAVAILABLE = "Baidu passport is not available";

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private volatile SapiAccount session;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in Baidu account, or null. */
    public SapiAccount getSession() {
        return session;
    }

    public void logout() {
        session = null;
    }

    /** Opens the passport's web sign-in; the callback gets the new session's token. */
    public void webLogin(WebLoginDTO dto, SapiCallback<String> callback) {
        callback.onFailure(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    /** Asks the carrier one-key service for this phone's sign-in token (JSON). */
    public void getOneKeyLoginToken(SapiCallback<String> callback) {
        callback.onFailure(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    /** Signs in with a carrier one-key token. */
    public void oneKeyLogin(String token, SapiCallback<String> callback) {
        callback.onFailure(ERROR_UNAVAILABLE, UNAVAILABLE);
    }

    /** Opens the account centre (security, binding) of the signed-in account. */
    public void loadAccountCenter(AccountCenterCallback callback) {
        AccountCenterResult result = new AccountCenterResult();
        result.resultCode = ERROR_UNAVAILABLE;
        result.resultMsg = UNAVAILABLE;
        callback.onFinish(result);
    }
}
