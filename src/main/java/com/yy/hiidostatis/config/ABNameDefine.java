/*
 * Enumerates four named switches, each pairing a string key with an integer version that starts at
 * 1. The fields are public and mutable, so a setter call or direct write changes that constant for
 * the whole process.
 */
package com.yy.hiidostatis.config;

/**
 * AB名称定义.
 */
public enum ABNameDefine {

    /**
     * gslb
     */
    GSLB("gslb", 1),

    /**
     * verifyreturn
     */
    VERIFY_RETURN("verifyreturn", 1),

    /**
     * sendmodule
     */
    NEW_SEND_MODULE("newsendmodule", 1),

    /**
     * bat send
     */
    NEW_PACKER_MODULE("bat", 1);

    /**
     * Key string for the switch; the setter can replace it at runtime.
     */
    public String name;
    public int version;

    ABNameDefine(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
