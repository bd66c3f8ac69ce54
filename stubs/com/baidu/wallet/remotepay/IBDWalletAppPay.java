// Stand-in for the wallet app's remote pay service interface (an AIDL interface of the wallet
// app, com.baidu.wallet.remotepay). Only in-process binders are served: Stub.ya returns the
// service's own object, as a local bind does; a cross-process binder yields null.
package com.baidu.wallet.remotepay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IBDWalletAppPay extends IInterface {
    /** Registers the callback the pay result is sent to. */
    void ya(IRemoteServiceCallback callback) throws RemoteException;

    /** Starts paying the order url with the caller's extra parameters. */
    void ya(String orderUrl, Map params) throws RemoteException;

    abstract class Stub extends Binder implements IBDWalletAppPay {
        private static final String DESCRIPTOR = "com.baidu.wallet.remotepay.IBDWalletAppPay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBDWalletAppPay ya(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBDWalletAppPay ? (IBDWalletAppPay) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
