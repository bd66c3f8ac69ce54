/*
 * Contract for an RSA cipher over hex strings, whose key is set from a string before encode or
 * decode is used.
 */
package com.yy.mivero.rsa;

import java.security.Key;

public interface RsaCipher {
    void setPublicKey(String publicKey) throws RSAException;

    String decode(String content) throws RSAException;

    String encode(String content) throws RSAException;

    Key getKey();
}
