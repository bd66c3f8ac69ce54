/*
 * Carries login-related callbacks onto the thread of a given looper and hands them to a subclass.
 * The constructor wraps the looper and this instance in an InnerHandler and registers that handler
 * with HandlerRegistry. Each InnerHandler method is tagged with a message number and passes its
 * arguments, unchanged, to the listener.
 */
package com.im.protocol.login;

import android.os.Looper;

import core.HandlerRegistry;

import com.im.mobile.ImHandler;

import java.util.Collection;

/**
 * Subclasses implement the ImLoginCallback methods and act as the listener that the inner handler
 * calls.
 */
public abstract class ImLoginV2Handler implements ImLoginCallback {
    public ImLoginV2Handler(Looper looper) {
        // Callbacks arrive through an ImHandler bound to the given looper and are forwarded to this instance.
        HandlerRegistry.register(new InnerHandler(looper, this));
    }

    public static class InnerHandler extends ImHandler implements ImLoginCallback {
        /**
         * Declared as ImLoginCallback even though the constructor accepts only an
         * ImLoginV2Handler, so every forwarded call goes through the interface.
         */
        public final ImLoginCallback listener;

        public InnerHandler(Looper looper, ImLoginV2Handler listener) {
            super(looper);
            this.listener = listener;
        }

        /**
         * Every annotated method below works the same way: it keeps no state and only relays its
         * call to the listener.
         */
        @Override
        @MessageHandler(message = 30001)
        public void onIMLoginStatusChanged(int status) {
            listener.onIMLoginStatusChanged(status);
        }

        @Override
        @MessageHandler(message = 30002)
        public void onIMOnlineStatusChanged(byte onlineStatus) {
            listener.onIMOnlineStatusChanged(onlineStatus);
        }

        @Override
        @MessageHandler(message = 30003)
        public void onSyncServerTime(long serverTime) {
            listener.onSyncServerTime(serverTime);
        }

        @Override
        @MessageHandler(message = 30004)
        public void onIMLogout() {
            listener.onIMLogout();
        }

        @Override
        @MessageHandler(message = 30005)
        public void onUploadLogReq(String filePath, int maxSize) {
            listener.onUploadLogReq(filePath, maxSize);
        }

        @Override
        @MessageHandler(message = 30007)
        public void onUploadLogReq2(String num, String url, String policy, int id, int option, String extra, String remark, int flags) {
            listener.onUploadLogReq2(num, url, policy, id, option, extra, remark, flags);
        }

        @Override
        @MessageHandler(message = 30008)
        public void onImTerminalInfoNotify(Collection<LoginProtocol.TerminalInfo> terminals) {
            listener.onImTerminalInfoNotify(terminals);
        }

        @Override
        @MessageHandler(message = 30009)
        public void onImWriteLog(String log) {
            listener.onImWriteLog(log);
        }
    }
}
