package com.yy.mivero.rsa;

/** Builds the RSA cipher for a hex-encoded X.509 public key. */
public final class RsaEncoder {
    private RsaEncoder() {
    }

    public static RsaCipher fromPublicKey(String publicKeyHex) throws RSAException {
        RsaCipher cipher = new PublicKeyRsaCipher();
        cipher.setPublicKey(publicKeyHex);
        return cipher;
    }
}
