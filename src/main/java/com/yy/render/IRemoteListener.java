package com.yy.render;

/**
 * The main process's listener that the render process calls back: bitmaps, bundles and data from a channel's view, typed answers to its questions, and actions (input method, errors, crashes).
 */
public interface IRemoteListener extends android.os.IInterface {
    String DESCRIPTOR = "com.yy.render.IRemoteListener";

    void transBitmap(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException;

    void transBitmapforName(java.lang.String channelId, android.graphics.Bitmap bitmap, java.lang.String name) throws android.os.RemoteException;

    void transBundle(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException;

    void transData(java.lang.String action, java.lang.String data) throws android.os.RemoteException;

    boolean transDataForBoolean(java.lang.String action, java.lang.String data) throws android.os.RemoteException;

    int transDataForInt(java.lang.String action, java.lang.String data) throws android.os.RemoteException;

    float transDataForFloat(java.lang.String action, java.lang.String data) throws android.os.RemoteException;

    long transDataForLong(java.lang.String action, java.lang.String data) throws android.os.RemoteException;

    java.lang.String transDataForString(java.lang.String action, java.lang.String data) throws android.os.RemoteException;

    void action(java.lang.String action, java.lang.String data, java.lang.String extra) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IRemoteListener {
        static final int TRANSACTION_transBitmap = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_transBitmapforName = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_transBundle = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_transData = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_transDataForBoolean = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_transDataForInt = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_transDataForFloat = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_transDataForLong = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_transDataForString = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_action = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a Proxy; null for null. */
        public static IRemoteListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteListener) {
                return (IRemoteListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_transBitmap: {
                    java.lang.String channelId = data.readString();
                    android.graphics.Bitmap bitmap = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    transBitmap(channelId, bitmap);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transBitmapforName: {
                    java.lang.String channelId = data.readString();
                    android.graphics.Bitmap bitmap = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    java.lang.String name = data.readString();
                    transBitmapforName(channelId, bitmap, name);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transBundle: {
                    java.lang.String channelId = data.readString();
                    android.os.Bundle bundle = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    transBundle(channelId, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transData: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    transData(action, data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transDataForBoolean: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    boolean result = transDataForBoolean(action, data);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_transDataForInt: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    int result = transDataForInt(action, data);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_transDataForFloat: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    float result = transDataForFloat(action, data);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_transDataForLong: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    long result = transDataForLong(action, data);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_transDataForString: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    java.lang.String result = transDataForString(action, data);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_action: {
                    java.lang.String action = data.readString();
                    java.lang.String data = data.readString();
                    java.lang.String extra = data.readString();
                    action(action, data, extra);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void transBitmap(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (bitmap != null) {
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_transBitmap, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void transBitmapforName(java.lang.String channelId, android.graphics.Bitmap bitmap, java.lang.String name) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (bitmap != null) {
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(name);
                    remote.transact(Stub.TRANSACTION_transBitmapforName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void transBundle(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_transBundle, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void transData(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean transDataForBoolean(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForBoolean, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int transDataForInt(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForInt, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float transDataForFloat(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForFloat, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long transDataForLong(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForLong, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String transDataForString(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForString, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void action(java.lang.String action, java.lang.String data, java.lang.String extra) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(data);
                    data.writeString(extra);
                    remote.transact(Stub.TRANSACTION_action, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
