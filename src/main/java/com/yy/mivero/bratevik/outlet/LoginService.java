/*
 * Login channel contract: the UdbChannel listener and request methods, plus a helper that turns a
 * password into its hex SHA-1 bytes.
 */
package com.yy.mivero.bratevik.outlet;

import com.yy.mivero.bratevik.base.UdbChannel;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.base.UdbRequest;

public interface LoginService extends UdbChannel {

    @Override
    void removeListener(UdbEventListener listener);

    @Override
    void addListener(UdbEventListener listener);

    byte[] getPasswdSha1(String passwd);

    @Override
    int sendRequest(UdbRequest request);
}
