package com.yy.mivero.bratevik.outlet;

import com.yy.mivero.bratevik.base.MiveRoCallback;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.base.UdbRequest;

public interface LoginService extends MiveRoCallback {

    @Override
    void removeListener(UdbEventListener listener);

    @Override
    void addListener(UdbEventListener listener);

    byte[] getPasswdSha1(String passwd);

    @Override
    int sendRequest(UdbRequest request);
}
