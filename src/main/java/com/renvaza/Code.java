package com.renvaza;

/** A result code of a Hydra call with its description. */
public class Code {
    public final int code;
    public final String desc;

    public Code(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "Code{" + code + ", " + desc + "}";
    }
}
