/*
 * Defines a Binder IPC contract with three calls: binding an app account, unbinding it, and
 * passing a new token. On the calling side, Proxy writes the interface token and then the
 * arguments into a Parcel and makes a synchronous transact. On the receiving side, Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the abstract method.
 * Because of this, write and read order, transaction codes and DESCRIPTOR must stay identical on
 * both ends. Default is a no-op implementation.
 */
package com.yy.pushsvc;

import android.os.IBinder;
import android.os.RemoteException;

public interface IPushSvc extends android.os.IInterface {
    /**
     * Proxy writes this interface token before every call and Stub checks it with
     * enforceInterface. It is also the reply to INTERFACE_TRANSACTION, so changing it on only one
     * side makes every call fail.
     */
    public static final String DESCRIPTOR = "com.yy.pushsvc.IPushSvc";

    public void appBind(int yyLinkdAppID, java.lang.String account, java.lang.String appTicket, int appTicketType, String guid) throws android.os.RemoteException;

    public void appUnbind(int yyLinkdAppID, java.lang.String account, byte[] privKey) throws android.os.RemoteException;

    public void onNewToken(String token) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IPushSvc {
        /**
         * Codes are numbered consecutively from FIRST_CALL_TRANSACTION. Both ends must number them
         * the same way, so reordering or inserting a code changes the wire protocol.
         */
        static final int TRANSACTION_appBind = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_appUnbind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onNewToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A same-process stub is returned as is, with no marshalling.
         * Any other binder is wrapped in a Proxy that goes through transact.
         */
        public static IPushSvc asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }

            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null)) && (iin instanceof IPushSvc)) {
                return ((IPushSvc) iin);
            }

            return new Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;

            // The token is only present for user call codes, so system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_appBind: {
                    int yyLinkdAppID;
                    java.lang.String account;
                    java.lang.String appTicket;
                    int appTicketType;
                    String guid;

                    // Reads must mirror the write order in Proxy.appBind: int, string, string,
                    // int, string.
                    yyLinkdAppID = data.readInt();
                    account = data.readString();
                    appTicket = data.readString();
                    appTicketType = data.readInt();
                    guid = data.readString();

                    appBind(yyLinkdAppID, account, appTicket, appTicketType, guid);

                    // Writing the no-exception header lets the caller's readException return
                    // normally.
                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_appUnbind: {
                    int yyLinkdAppID;
                    java.lang.String account;
                    byte[] privKey;

                    yyLinkdAppID = data.readInt();
                    account = data.readString();
                    // createByteArray pairs with writeByteArray, so a null key sent by the caller
                    // arrives here as null.
                    privKey = data.createByteArray();

                    appUnbind(yyLinkdAppID, account, privKey);

                    reply.writeNoException();

                    return true;
                }
                case TRANSACTION_onNewToken: {
                    String token;

                    token = data.readString();

                    onNewToken(token);

                    reply.writeNoException();

                    return true;
                }
            }

            // Unrecognised codes go to Binder's default handling, which covers standard system
            // codes and returns false otherwise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each call obtains a request and a reply Parcel, sends the token and arguments, rethrows
         * any exception the remote side wrote, and recycles both parcels.
         */
        public static class Proxy implements IPushSvc {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void appBind(int yyLinkdAppID, java.lang.String account, java.lang.String appTicket, int appTicketType, String guid) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(yyLinkdAppID);
                    data.writeString(account);
                    data.writeString(appTicket);
                    data.writeInt(appTicketType);
                    data.writeString(guid);

                    // Flags 0 make this a blocking two-way call: the caller waits until the remote
                    // onTransact has returned.
                    mRemote.transact(Stub.TRANSACTION_appBind, data, reply, 0);

                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void appUnbind(int yyLinkdAppID, java.lang.String account, byte[] privKey) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(yyLinkdAppID);
                    data.writeString(account);
                    data.writeByteArray(privKey);

                    mRemote.transact(Stub.TRANSACTION_appUnbind, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onNewToken(String token) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeString(token);

                    mRemote.transact(Stub.TRANSACTION_onNewToken, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every call is ignored. asBinder returns null, so this object cannot be handed to another
     * process.
     */
    public static class Default implements IPushSvc {

        @Override
        public void appBind(int appID, String account, String appTicket, int appTicketType, String appVer) throws RemoteException {

        }

        @Override
        public void appUnbind(int appID, String account, byte[] backupPrivKey) throws RemoteException {

        }

        @Override
        public void onNewToken(String token) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
