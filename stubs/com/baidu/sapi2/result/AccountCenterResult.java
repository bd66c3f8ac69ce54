package com.baidu.sapi2.result;

/** Stand-in (Baidu passport SDK): how the account centre page ended. */
public class AccountCenterResult {
    public int resultCode;
    public String resultMsg;
    public boolean isAccountFreeze;
    public boolean isAccountDestory;
}
