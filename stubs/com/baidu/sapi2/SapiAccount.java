package com.baidu.sapi2;

/** Stand-in (Baidu passport SDK): a signed-in Baidu account. */
public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
    public String portrait;
}
