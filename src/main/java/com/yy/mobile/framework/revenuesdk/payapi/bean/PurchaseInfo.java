package com.yy.mobile.framework.revenuesdk.payapi.bean;

/** A completed purchase as the pay channel reports it: the purchase data and its signature. */
public class PurchaseInfo {
    public final String data;
    public final String signature;

    public PurchaseInfo() {
        this("", "");
    }

    public PurchaseInfo(String data, String signature) {
        this.data = data;
        this.signature = signature;
    }
}
