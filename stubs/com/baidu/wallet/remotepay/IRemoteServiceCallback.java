// Stand-in for the wallet app's pay result callback interface (an AIDL interface of the wallet
// app, com.baidu.wallet.remotepay): the caller implements Stub, the wallet calls it back.
package com.baidu.wallet.remotepay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
    boolean ya() throws RemoteException;

    /** The pay result: status code and result text. */
    void ya(int statusCode, String result) throws RemoteException;

    void ya(String msgType, String content, int statusCode, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
