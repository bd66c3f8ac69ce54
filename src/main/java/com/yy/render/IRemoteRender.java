package com.yy.render;

/**
 * The render process's service (RenderServices) as the main process calls it: views by channel, their surfaces and input, data to and from a channel's view, and data channels to the render process's SimpleServerMessageHandlers.
 */
public interface IRemoteRender extends android.os.IInterface {
    String DESCRIPTOR = "com.yy.render.IRemoteRender";

    void addContentView(java.lang.String channelId, java.lang.String clazz) throws android.os.RemoteException;

    void sendKeyDown(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException;

    void sendKeyUp(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException;

    void sendKeyLongPress(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException;

    void dispatchKeyEvent(java.lang.String channelId, android.view.KeyEvent keyEvent, java.lang.String chars) throws android.os.RemoteException;

    void surfaceChanged(java.lang.String channelId, android.view.Surface surface, java.lang.String className, int format, int width, int height, java.lang.String type) throws android.os.RemoteException;

    void surfaceCreated(java.lang.String channelId, android.view.Surface surface, java.lang.String className) throws android.os.RemoteException;

    void surfaceDestroyed(java.lang.String channelId, android.view.Surface surface) throws android.os.RemoteException;

    void removeContentView(java.lang.String channelId) throws android.os.RemoteException;

    void setListener(IRemoteListener listener) throws android.os.RemoteException;

    void sendData2Channel(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    void preload(java.lang.String channelId, java.lang.String className) throws android.os.RemoteException;

    void kill() throws android.os.RemoteException;

    boolean dispatchTouchEvent(java.lang.String channelId, android.view.MotionEvent ev) throws android.os.RemoteException;

    boolean onTouchEvent(java.lang.String channelId, android.view.MotionEvent event) throws android.os.RemoteException;

    boolean onGenericMotionEvent(java.lang.String channelId, android.view.MotionEvent event) throws android.os.RemoteException;

    void sendData(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    void sendBundle(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException;

    boolean registerDataListener(java.lang.String channelId, java.lang.String className, ITransDataListener listener) throws android.os.RemoteException;

    boolean unRegisterDataListener(java.lang.String className, ITransDataListener viewListener) throws android.os.RemoteException;

    boolean sendDataForBoolean(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    boolean sendBundleForBoolean(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException;

    java.lang.String sendDataForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    java.lang.String sendBundleForStr(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException;

    boolean sendData2ChannelForBoolean(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    int sendData2ChannelForInt(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    long sendData2ChannelForLong(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    float sendData2ChannelForFloat(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    java.lang.String sendData2ChannelForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IRemoteRender {
        static final int TRANSACTION_addContentView = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendKeyDown = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendKeyUp = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendKeyLongPress = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_dispatchKeyEvent = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_surfaceChanged = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_surfaceCreated = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_surfaceDestroyed = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_removeContentView = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_sendData2Channel = android.os.IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_preload = android.os.IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_kill = android.os.IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_dispatchTouchEvent = android.os.IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onTouchEvent = android.os.IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onGenericMotionEvent = android.os.IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_sendData = android.os.IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_sendBundle = android.os.IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_registerDataListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_unRegisterDataListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_sendDataForBoolean = android.os.IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_sendBundleForBoolean = android.os.IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_sendDataForStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_sendBundleForStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_sendData2ChannelForBoolean = android.os.IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_sendData2ChannelForInt = android.os.IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_sendData2ChannelForLong = android.os.IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_sendData2ChannelForFloat = android.os.IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_sendData2ChannelForStr = android.os.IBinder.FIRST_CALL_TRANSACTION + 28;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a Proxy; null for null. */
        public static IRemoteRender asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteRender) {
                return (IRemoteRender) iin;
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
                case TRANSACTION_addContentView: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    addContentView(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyDown: {
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    android.view.KeyEvent _arg2 = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    sendKeyDown(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyUp: {
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    android.view.KeyEvent _arg2 = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    sendKeyUp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyLongPress: {
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    android.view.KeyEvent _arg2 = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    sendKeyLongPress(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchKeyEvent: {
                    java.lang.String _arg0 = data.readString();
                    android.view.KeyEvent _arg1 = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    java.lang.String _arg2 = data.readString();
                    dispatchKeyEvent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_surfaceChanged: {
                    java.lang.String _arg0 = data.readString();
                    android.view.Surface _arg1 = data.readInt() != 0 ? android.view.Surface.CREATOR.createFromParcel(data) : null;
                    java.lang.String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    java.lang.String _arg6 = data.readString();
                    surfaceChanged(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_surfaceCreated: {
                    java.lang.String _arg0 = data.readString();
                    android.view.Surface _arg1 = data.readInt() != 0 ? android.view.Surface.CREATOR.createFromParcel(data) : null;
                    java.lang.String _arg2 = data.readString();
                    surfaceCreated(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_surfaceDestroyed: {
                    java.lang.String _arg0 = data.readString();
                    android.view.Surface _arg1 = data.readInt() != 0 ? android.view.Surface.CREATOR.createFromParcel(data) : null;
                    surfaceDestroyed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeContentView: {
                    java.lang.String _arg0 = data.readString();
                    removeContentView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setListener: {
                    IRemoteListener _arg0 = IRemoteListener.Stub.asInterface(data.readStrongBinder());
                    setListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendData2Channel: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    sendData2Channel(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_preload: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    preload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_kill: {
                    kill();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchTouchEvent: {
                    java.lang.String _arg0 = data.readString();
                    android.view.MotionEvent _arg1 = data.readInt() != 0 ? android.view.MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean _result = dispatchTouchEvent(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onTouchEvent: {
                    java.lang.String _arg0 = data.readString();
                    android.view.MotionEvent _arg1 = data.readInt() != 0 ? android.view.MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean _result = onTouchEvent(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onGenericMotionEvent: {
                    java.lang.String _arg0 = data.readString();
                    android.view.MotionEvent _arg1 = data.readInt() != 0 ? android.view.MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean _result = onGenericMotionEvent(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendData: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    sendData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendBundle: {
                    java.lang.String _arg0 = data.readString();
                    android.os.Bundle _arg1 = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    sendBundle(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerDataListener: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    ITransDataListener _arg2 = ITransDataListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = registerDataListener(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unRegisterDataListener: {
                    java.lang.String _arg0 = data.readString();
                    ITransDataListener _arg1 = ITransDataListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = unRegisterDataListener(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendDataForBoolean: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    boolean _result = sendDataForBoolean(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendBundleForBoolean: {
                    java.lang.String _arg0 = data.readString();
                    android.os.Bundle _arg1 = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    boolean _result = sendBundleForBoolean(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendDataForStr: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _result = sendDataForStr(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendBundleForStr: {
                    java.lang.String _arg0 = data.readString();
                    android.os.Bundle _arg1 = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    java.lang.String _result = sendBundleForStr(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForBoolean: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    boolean _result = sendData2ChannelForBoolean(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForInt: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _result = sendData2ChannelForInt(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForLong: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    long _result = sendData2ChannelForLong(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForFloat: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    float _result = sendData2ChannelForFloat(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForStr: {
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _result = sendData2ChannelForStr(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteRender {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void addContentView(java.lang.String channelId, java.lang.String clazz) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(clazz);
                    remote.transact(Stub.TRANSACTION_addContentView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendKeyDown(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeInt(keyCode);
                    if (keyEvent != null) {
                        _data.writeInt(1);
                        keyEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendKeyDown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendKeyUp(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeInt(keyCode);
                    if (keyEvent != null) {
                        _data.writeInt(1);
                        keyEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendKeyUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendKeyLongPress(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeInt(keyCode);
                    if (keyEvent != null) {
                        _data.writeInt(1);
                        keyEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendKeyLongPress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dispatchKeyEvent(java.lang.String channelId, android.view.KeyEvent keyEvent, java.lang.String chars) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (keyEvent != null) {
                        _data.writeInt(1);
                        keyEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(chars);
                    remote.transact(Stub.TRANSACTION_dispatchKeyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void surfaceChanged(java.lang.String channelId, android.view.Surface surface, java.lang.String className, int format, int width, int height, java.lang.String type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(className);
                    _data.writeInt(format);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeString(type);
                    remote.transact(Stub.TRANSACTION_surfaceChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void surfaceCreated(java.lang.String channelId, android.view.Surface surface, java.lang.String className) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(className);
                    remote.transact(Stub.TRANSACTION_surfaceCreated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void surfaceDestroyed(java.lang.String channelId, android.view.Surface surface) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_surfaceDestroyed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeContentView(java.lang.String channelId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    remote.transact(Stub.TRANSACTION_removeContentView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setListener(IRemoteListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_setListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendData2Channel(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2Channel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void preload(java.lang.String channelId, java.lang.String className) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(className);
                    remote.transact(Stub.TRANSACTION_preload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void kill() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_kill, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean dispatchTouchEvent(java.lang.String channelId, android.view.MotionEvent ev) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (ev != null) {
                        _data.writeInt(1);
                        ev.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_dispatchTouchEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onTouchEvent(java.lang.String channelId, android.view.MotionEvent event) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onTouchEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onGenericMotionEvent(java.lang.String channelId, android.view.MotionEvent event) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onGenericMotionEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendData(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendBundle(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendBundle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean registerDataListener(java.lang.String channelId, java.lang.String className, ITransDataListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(className);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_registerDataListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean unRegisterDataListener(java.lang.String className, ITransDataListener viewListener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(className);
                    _data.writeStrongBinder(viewListener != null ? viewListener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_unRegisterDataListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendDataForBoolean(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendDataForBoolean, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendBundleForBoolean(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendBundleForBoolean, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String sendDataForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendDataForStr, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String sendBundleForStr(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendBundleForStr, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendData2ChannelForBoolean(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForBoolean, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendData2ChannelForInt(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForInt, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long sendData2ChannelForLong(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForLong, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float sendData2ChannelForFloat(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForFloat, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String sendData2ChannelForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelId);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForStr, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
