// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the voucher an ad offers.
package com.elravo.common;

import org.json.JSONObject;

public class VoucherInfo {
    public int amount;
    public double amountDouble;
    public boolean isFixAmount;
    public boolean hasCondition;
    public boolean isAll;
    public int popupStyleType;
    public String amountYuan;

    public VoucherInfo() {
    }

    public VoucherInfo(JSONObject json) {
        amount = json.optInt("amount");
        amountDouble = json.optDouble("amountDouble", amount);
        isFixAmount = json.optBoolean("isFixAmount");
        hasCondition = json.optBoolean("hasCondition");
        isAll = json.optBoolean("isAll");
        popupStyleType = json.optInt("popupStyleType", -1);
        amountYuan = json.isNull("amountYuan") ? null : json.optString("amountYuan", null);
    }
}
