/*
 * Login channel that keeps a set of listeners, forwards requests to the native AuthJNI bridge, and
 * broadcasts parsed native events back to those listeners. Native callbacks enter through
 * onNativeEvent, are parsed by LoginEventHandler, and come back through sendEvent. The listener
 * list is guarded by the instance lock in add, remove and sendEvent.
 */
package com.yy.mivero.bratevik.login;

import com.yy.mivero.AuthJNI;
import com.yy.mivero.bratevik.base.UdbEvent;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.base.UdbRequest;
import com.yy.mivero.bratevik.outlet.LoginService;

import auth.log.AuthLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class LoginImpl implements LoginService {
    /**
     * Holds each listener at most once, because addListener checks contains before adding.
     */
    ArrayList<UdbEventListener> listeners = new ArrayList<>();

    /**
     * Built with this so the handler can call back into sendEvent.
     */
    LoginEventHandler eventHandler = new LoginEventHandler(this);

    AuthJNI authJni;

    public LoginImpl(AuthJNI authJni) {
        this.authJni = authJni;
    }

    @Override
    public void addListener(UdbEventListener listener) {
        if (listener == null) return;
        synchronized (this) {
            if (!this.listeners.contains(listener)) {
                AuthLogger.info("LoginImp", "watch");
                this.listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(UdbEventListener listener) {
        synchronized (this) {
            if ((listener != null) && (this.listeners.contains(listener)))
                this.listeners.remove(listener);
        }
    }

    /**
     * Returns the SHA-1 of the password's default-charset bytes as 40 lowercase hex ASCII bytes,
     * not as the 20 raw digest bytes; for example, a digest byte 0xA3 becomes 'a' then '3'. An
     * empty password skips update and yields the digest of empty input. Returns null only if the
     * SHA-1 algorithm is unavailable.
     */
    @Override
    public byte[] getPasswdSha1(String passwd) {

        try {
            MessageDigest sha1 = MessageDigest.getInstance("sha-1");
            int len = passwd.getBytes().length;
            byte[] input = passwd.getBytes();
            if (len > 0) {
                sha1.update(input, 0, len);
            }

            byte[] rawSha1 = sha1.digest();

            //将Byte转换为Char
            byte[] byteChs = "0123456789abcdef".getBytes();
            byte[] sha1ChsByte = new byte[40];
            // Each of the 20 digest bytes fills two output slots, the high nibble at 2i and the
            // low nibble at 2i+1. Masking before indexing means negative bytes still give indices
            // 0 to 15.
            for (int i = 0; i < 20; i++) {
                sha1ChsByte[i * 2] = byteChs[(rawSha1[i] & 0xf0) >> 4];
                sha1ChsByte[i * 2 + 1] = byteChs[rawSha1[i] & 0x0f];
            }

            return sha1ChsByte;

        } catch (NoSuchAlgorithmException e) {
            AuthLogger.error("YYUDB", "jordan getPasswdSha1 exception");
            e.printStackTrace();
        }
        return null;
    }

    public void sendEvent(UdbEvent event) {
        if (event == null) return;
        AuthLogger.info("AuthJNI", "sendEvent call 44");
        // Listeners are called while the lock is held, so add and remove calls from other threads
        // wait until the broadcast finishes.
        synchronized (this) {
            for (UdbEventListener callback : this.listeners) {
                AuthLogger.info("AuthJNI", "sendEvent-onEvent call 55");
                callback.onEvent(event);
            }
        }
    }

    @Override
    public int sendRequest(UdbRequest request) {
        // A null request returns -1 without reaching the native layer.
        if (request == null) return -1;
        return this.authJni.sendRequest(request);
    }

    public void onNativeEvent(int udbEventKey, int status, byte[] data) {
        // Only key 0 is forwarded. The status argument goes into the event-type position of
        // onEvent, so it is what selects the parser, and the key goes in as status.
        if (udbEventKey != 0) return;

        this.eventHandler.onEvent(udbEventKey, status, data);
    }
}
