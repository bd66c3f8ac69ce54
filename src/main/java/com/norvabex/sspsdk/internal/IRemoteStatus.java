/*
 * Binder interface whose one call asks whether the remote side is ready.
 */
package com.norvabex.sspsdk.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStatus extends IInterface {

    boolean isReady() throws RemoteException;
}
