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
                    java.lang.String _arg0 = data.readString();
                    android.graphics.Bitmap _arg1 = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    transBitmap(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transBitmapforName: {
                    java.lang.String _arg0 = data.readString();
                    android.graphics.Bitmap _arg1 = data.readInt() != 0 ? android.graphics.Bitmap.CREATOR.createFromParcel(data) : null;
                    java.lang.String _arg2 = data.readString();
                    transBitmapforName(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transBundle: {
                    java.lang.String _arg0 = data.readString();
                    android.os.Bundle _arg1 = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    transBundle(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transData: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    transData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transDataForBoolean: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    boolean _result = transDataForBoolean(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_transDataForInt: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _result = transDataForInt(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_transDataForFloat: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    float _result = transDataForFloat(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_transDataForLong: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    long _result = transDataForLong(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_transDataForString: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _result = transDataForString(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_action: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    action(_arg0, _arg1, _arg2);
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
                    remote.transact(Stub.TRANSACTION_transBitmap, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transBitmapforName(java.lang.String channelId, android.graphics.Bitmap bitmap, java.lang.String name) throws android.os.RemoteException {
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
                    _data.writeString(name);
                    remote.transact(Stub.TRANSACTION_transBitmapforName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transBundle(java.lang.String channelId, android.os.Bundle bundle) throws android.os.RemoteException {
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
                    remote.transact(Stub.TRANSACTION_transBundle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transData(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean transDataForBoolean(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForBoolean, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int transDataForInt(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForInt, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float transDataForFloat(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForFloat, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long transDataForLong(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForLong, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String transDataForString(java.lang.String action, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_transDataForString, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void action(java.lang.String action, java.lang.String data, java.lang.String extra) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(data);
                    _data.writeString(extra);
                    remote.transact(Stub.TRANSACTION_action, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
