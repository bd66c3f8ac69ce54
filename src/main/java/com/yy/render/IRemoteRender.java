package com.yy.render;

/**
 * The render process's service (RenderServices) as the main process calls it: views by channel, their surfaces and input, data to and from a channel's view, and data channels to the render process's ChannelContexts.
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
                    java.lang.String channelId = data.readString();
                    java.lang.String clazz = data.readString();
                    addContentView(channelId, clazz);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyDown: {
                    java.lang.String channelId = data.readString();
                    int keyCode = data.readInt();
                    android.view.KeyEvent keyEvent = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    sendKeyDown(channelId, keyCode, keyEvent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyUp: {
                    java.lang.String channelId = data.readString();
                    int keyCode = data.readInt();
                    android.view.KeyEvent keyEvent = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    sendKeyUp(channelId, keyCode, keyEvent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyLongPress: {
                    java.lang.String channelId = data.readString();
                    int keyCode = data.readInt();
                    android.view.KeyEvent keyEvent = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    sendKeyLongPress(channelId, keyCode, keyEvent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchKeyEvent: {
                    java.lang.String channelId = data.readString();
                    android.view.KeyEvent keyEvent = data.readInt() != 0 ? android.view.KeyEvent.CREATOR.createFromParcel(data) : null;
                    java.lang.String chars = data.readString();
                    dispatchKeyEvent(channelId, keyEvent, chars);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_surfaceChanged: {
                    java.lang.String channelId = data.readString();
                    android.view.Surface surface = data.readInt() != 0 ? android.view.Surface.CREATOR.createFromParcel(data) : null;
                    java.lang.String className = data.readString();
                    int format = data.readInt();
                    int width = data.readInt();
                    int height = data.readInt();
                    java.lang.String type = data.readString();
                    surfaceChanged(channelId, surface, className, format, width, height, type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_surfaceCreated: {
                    java.lang.String channelId = data.readString();
                    android.view.Surface surface = data.readInt() != 0 ? android.view.Surface.CREATOR.createFromParcel(data) : null;
                    java.lang.String className = data.readString();
                    surfaceCreated(channelId, surface, className);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_surfaceDestroyed: {
                    java.lang.String channelId = data.readString();
                    android.view.Surface surface = data.readInt() != 0 ? android.view.Surface.CREATOR.createFromParcel(data) : null;
                    surfaceDestroyed(channelId, surface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeContentView: {
                    java.lang.String channelId = data.readString();
                    removeContentView(channelId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setListener: {
                    IRemoteListener listener = IRemoteListener.Stub.asInterface(data.readStrongBinder());
                    setListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendData2Channel: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    sendData2Channel(channelId, data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_preload: {
                    java.lang.String channelId = data.readString();
                    java.lang.String className = data.readString();
                    preload(channelId, className);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_kill: {
                    kill();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchTouchEvent: {
                    java.lang.String channelId = data.readString();
                    android.view.MotionEvent ev = data.readInt() != 0 ? android.view.MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = dispatchTouchEvent(channelId, ev);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onTouchEvent: {
                    java.lang.String channelId = data.readString();
                    android.view.MotionEvent event = data.readInt() != 0 ? android.view.MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = onTouchEvent(channelId, event);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onGenericMotionEvent: {
                    java.lang.String channelId = data.readString();
                    android.view.MotionEvent event = data.readInt() != 0 ? android.view.MotionEvent.CREATOR.createFromParcel(data) : null;
                    boolean result = onGenericMotionEvent(channelId, event);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendData: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    sendData(channelId, data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendBundle: {
                    java.lang.String channelId = data.readString();
                    android.os.Bundle data = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    sendBundle(channelId, data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerDataListener: {
                    java.lang.String channelId = data.readString();
                    java.lang.String className = data.readString();
                    ITransDataListener listener = ITransDataListener.Stub.asInterface(data.readStrongBinder());
                    boolean result = registerDataListener(channelId, className, listener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unRegisterDataListener: {
                    java.lang.String className = data.readString();
                    ITransDataListener viewListener = ITransDataListener.Stub.asInterface(data.readStrongBinder());
                    boolean result = unRegisterDataListener(className, viewListener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendDataForBoolean: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    boolean result = sendDataForBoolean(channelId, data);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendBundleForBoolean: {
                    java.lang.String channelId = data.readString();
                    android.os.Bundle data = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    boolean result = sendBundleForBoolean(channelId, data);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendDataForStr: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    java.lang.String result = sendDataForStr(channelId, data);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_sendBundleForStr: {
                    java.lang.String channelId = data.readString();
                    android.os.Bundle data = data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
                    java.lang.String result = sendBundleForStr(channelId, data);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForBoolean: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    boolean result = sendData2ChannelForBoolean(channelId, data);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForInt: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    int result = sendData2ChannelForInt(channelId, data);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForLong: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    long result = sendData2ChannelForLong(channelId, data);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForFloat: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    float result = sendData2ChannelForFloat(channelId, data);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_sendData2ChannelForStr: {
                    java.lang.String channelId = data.readString();
                    java.lang.String data = data.readString();
                    java.lang.String result = sendData2ChannelForStr(channelId, data);
                    reply.writeNoException();
                    reply.writeString(result);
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
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(clazz);
                    remote.transact(Stub.TRANSACTION_addContentView, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendKeyDown(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeInt(keyCode);
                    if (keyEvent != null) {
                        data.writeInt(1);
                        keyEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendKeyDown, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendKeyUp(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeInt(keyCode);
                    if (keyEvent != null) {
                        data.writeInt(1);
                        keyEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendKeyUp, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendKeyLongPress(java.lang.String channelId, int keyCode, android.view.KeyEvent keyEvent) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeInt(keyCode);
                    if (keyEvent != null) {
                        data.writeInt(1);
                        keyEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendKeyLongPress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatchKeyEvent(java.lang.String channelId, android.view.KeyEvent keyEvent, java.lang.String chars) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (keyEvent != null) {
                        data.writeInt(1);
                        keyEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(chars);
                    remote.transact(Stub.TRANSACTION_dispatchKeyEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void surfaceChanged(java.lang.String channelId, android.view.Surface surface, java.lang.String className, int format, int width, int height, java.lang.String type) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(className);
                    data.writeInt(format);
                    data.writeInt(width);
                    data.writeInt(height);
                    data.writeString(type);
                    remote.transact(Stub.TRANSACTION_surfaceChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void surfaceCreated(java.lang.String channelId, android.view.Surface surface, java.lang.String className) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(className);
                    remote.transact(Stub.TRANSACTION_surfaceCreated, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void surfaceDestroyed(java.lang.String channelId, android.view.Surface surface) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_surfaceDestroyed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeContentView(java.lang.String channelId) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    remote.transact(Stub.TRANSACTION_removeContentView, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setListener(IRemoteListener listener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_setListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendData2Channel(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2Channel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void preload(java.lang.String channelId, java.lang.String className) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(className);
                    remote.transact(Stub.TRANSACTION_preload, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void kill() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_kill, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean dispatchTouchEvent(java.lang.String channelId, android.view.MotionEvent ev) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (ev != null) {
                        data.writeInt(1);
                        ev.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_dispatchTouchEvent, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onTouchEvent(java.lang.String channelId, android.view.MotionEvent event) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onTouchEvent, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onGenericMotionEvent(java.lang.String channelId, android.view.MotionEvent event) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onGenericMotionEvent, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendData(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendBundle(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (data != null) {
                        data.writeInt(1);
                        data.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendBundle, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean registerDataListener(java.lang.String channelId, java.lang.String className, ITransDataListener listener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(className);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_registerDataListener, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean unRegisterDataListener(java.lang.String className, ITransDataListener viewListener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(className);
                    data.writeStrongBinder(viewListener != null ? viewListener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_unRegisterDataListener, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendDataForBoolean(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendDataForBoolean, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendBundleForBoolean(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (data != null) {
                        data.writeInt(1);
                        data.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendBundleForBoolean, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String sendDataForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendDataForStr, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String sendBundleForStr(java.lang.String channelId, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    if (data != null) {
                        data.writeInt(1);
                        data.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendBundleForStr, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendData2ChannelForBoolean(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForBoolean, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendData2ChannelForInt(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForInt, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long sendData2ChannelForLong(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForLong, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float sendData2ChannelForFloat(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForFloat, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String sendData2ChannelForStr(java.lang.String channelId, java.lang.String data) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(channelId);
                    data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendData2ChannelForStr, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
