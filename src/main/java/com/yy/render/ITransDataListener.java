package com.yy.render;

/**
 * The main process's end of a data channel: what the render process's ChannelContext sends back to it, and its log lines.
 */
public interface ITransDataListener extends android.os.IInterface {
    String DESCRIPTOR = "com.yy.render.ITransDataListener";

    void onData(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    java.lang.String onDataForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    void onBundle(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException;

    java.lang.String onBundleForStr(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException;

    void onBitmap(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException;

    java.lang.String onBitmapForStr(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException;

    void onLog(java.lang.String tag, int level, java.lang.String msg, java.lang.String throwable) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ITransDataListener {
        static final int TRANSACTION_onData = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDataForStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBundle = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBundleForStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onBitmap = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onBitmapForStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onLog = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a Proxy; null for null. */
        public static ITransDataListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITransDataListener) {
                return (ITransDataListener) iin;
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
                case TRANSACTION_onData: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    onData(channelId, data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDataForStr: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    java.lang.String result = onDataForStr(channelId, data);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_onBundle: {
                    java.lang.String channelId = data.readString();
                    android.os.Bundle bundle = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    onBundle(channelId, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBundleForStr: {
                    java.lang.String channelId = data.readString();
                    android.os.Bundle bundle = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    java.lang.String result = onBundleForStr(channelId, bundle);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_onBitmap: {
                    java.lang.String channelId = data.readString();
                    android.graphics.Bitmap bitmap = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    onBitmap(channelId, bitmap);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBitmapForStr: {
                    java.lang.String channelId = data.readString();
                    android.graphics.Bitmap bitmap = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    java.lang.String result = onBitmapForStr(channelId, bitmap);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_onLog: {
                    java.lang.String tag = data.readString();
                    int level = data.readInt();
                    java.lang.String msg = data.readString();
                    java.lang.String throwable = data.readString();
                    onLog(tag, level, msg, throwable);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITransDataListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onData(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_onData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String onDataForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_onDataForStr, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBundle(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException {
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
                    remote.transact(Stub.TRANSACTION_onBundle, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String onBundleForStr(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException {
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
                    remote.transact(Stub.TRANSACTION_onBundleForStr, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBitmap(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException {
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
                    remote.transact(Stub.TRANSACTION_onBitmap, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String onBitmapForStr(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException {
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
                    remote.transact(Stub.TRANSACTION_onBitmapForStr, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLog(java.lang.String tag, int level, java.lang.String msg, java.lang.String throwable) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeInt(level);
                    data.writeString(msg);
                    data.writeString(throwable);
                    remote.transact(Stub.TRANSACTION_onLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
