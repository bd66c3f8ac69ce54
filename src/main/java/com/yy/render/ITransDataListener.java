package com.yy.render;

/**
 * The main process's end of a data channel: what the render process's SimpleServerMessageHandler sends back to it, and its log lines.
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
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    onData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDataForStr: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _result = onDataForStr(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onBundle: {
                    java.lang.String _arg0 = data.readString();
                    android.os.Bundle _arg1 = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    onBundle(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBundleForStr: {
                    java.lang.String _arg0 = data.readString();
                    android.os.Bundle _arg1 = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    java.lang.String _result = onBundleForStr(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onBitmap: {
                    java.lang.String _arg0 = data.readString();
                    android.graphics.Bitmap _arg1 = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    onBitmap(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBitmapForStr: {
                    java.lang.String _arg0 = data.readString();
                    android.graphics.Bitmap _arg1 = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    java.lang.String _result = onBitmapForStr(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onLog: {
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _arg3 = data.readString();
                    onLog(_arg0, _arg1, _arg2, _arg3);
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
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_onData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String onDataForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_onDataForStr, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBundle(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onBundle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String onBundleForStr(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onBundleForStr, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBitmap(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onBitmap, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String onBitmapForStr(java.lang.String channelId, android.graphics.Bitmap bitmap) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onBitmapForStr, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLog(java.lang.String tag, int level, java.lang.String msg, java.lang.String throwable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    _data.writeInt(level);
                    _data.writeString(msg);
                    _data.writeString(throwable);
                    remote.transact(Stub.TRANSACTION_onLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
