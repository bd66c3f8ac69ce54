package com.renvaza;

/** The byte body of a Hydra message. */
public class Data {
    public final byte[] data;

    public Data(byte[] data) {
        this.data = data;
    }
}
