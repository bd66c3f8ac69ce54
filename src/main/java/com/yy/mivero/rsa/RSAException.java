package com.yy.mivero.rsa;

/** A failure of an RSA key or cipher step. */
public class RSAException extends Exception {
    public RSAException(Throwable cause) {
        super(cause);
    }
}
