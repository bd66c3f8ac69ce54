package com.yy.mivero.bratevik.outlet;

import com.yy.mivero.bratevik.base.MiveRoCallback;
import com.yy.mivero.bratevik.base.UdbLogCallback;
import com.yy.mivero.bratevik.base.UdbRequest;

public interface LoginService extends MiveRoCallback {

    @Override
    void removeListener(UdbLogCallback listener);

    @Override
    void addListener(UdbLogCallback listener);

    byte[] getPasswdSha1(String passwd);

    @Override
    int sendRequest(UdbRequest request);
}
