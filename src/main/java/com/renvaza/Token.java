package com.renvaza;

/** The login token handed to Hydra.login. */
public class Token {
    private final byte[] token;

    public Token(byte[] token) {
        this.token = token;
    }

    public byte[] getToken() {
        return token;
    }
}
