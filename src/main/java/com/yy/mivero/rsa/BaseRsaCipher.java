/*
 * Shared RSA encode and decode, with the key supplied by subclasses: text is UTF-8, is processed
 * in blocks by RSA/ECB/PKCS1Padding through RsaUtils, and is carried as uppercase hex.
 */
package com.yy.mivero.rsa;

import java.security.Key;

import javax.crypto.Cipher;

public abstract class BaseRsaCipher implements RsaCipher, Cloneable {
    /**
     * Null until a subclass's setPublicKey assigns it.
     */
    protected Key key = null;

    public BaseRsaCipher() {
    }

    /**
     * Takes hex as produced by encode; a new Cipher is created per call, and any failure is
     * wrapped in RSAException.
     */
    @Override
    public String decode(String content) throws RSAException {
        try {
            Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            mCipher.init(Cipher.DECRYPT_MODE, this.getKey());
            return new String(RsaUtils.decryptInBlocks(mCipher, RsaUtils.hexDecode(content)), "UTF-8");
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }

    @Override
    public String encode(String content) throws RSAException {
        try {
            Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            mCipher.init(1, this.getKey());
            return RsaUtils.hexEncode(RsaUtils.encryptInBlocks(mCipher, content.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }

    @Override
    public abstract void setPublicKey(String publicKey) throws RSAException;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public Key getKey() {
        return this.key;
    }
}
