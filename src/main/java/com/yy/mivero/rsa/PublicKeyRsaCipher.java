/*
 * Installs the key by hex-decoding the string into X.509 SubjectPublicKeyInfo DER bytes and
 * generating an RSA public key from them; encode and decode come from the base class, and any
 * parsing failure surfaces as RSAException.
 */
package com.yy.mivero.rsa;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyRsaCipher extends BaseRsaCipher {
    public PublicKeyRsaCipher() {
    }

    @Override
    public void setPublicKey(String publicKeyStr) throws RSAException {
        try {
            byte[] buffer = RsaUtils.hexDecode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            this.key = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }
}
