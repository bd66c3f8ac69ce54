/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi

/** A pay channel and method, as the server and pay pages name them. */
enum class PayType(val channel: String, val method: String) {
    ALI_PAY("Zfb", "App"),
    ALI_PAY_H5("Zfb", "Wap"),
    ALI_PAY_SIGN("Zfb", "Sign"),
    WECHAT_PAY("Weixin", "App"),
    WECHAT_PAY_H5("Weixin", "Wap"),
    YY_COIN_PAY("Yb", "Default"),
    DXM_PAY("Dxm", "App"),
    DXM_PAY_H5("Dxm", "Wap"),
    DXM_PAY_KJ("Dxm", "Kj"),
    UNION_PAY("Unionpay", "Wap"),
    QQ_PAY("Qq", "App"),
    JD_PAY_H5("Jd", "Wap"),
    HELI_PAY_H5("Heli", "Wap"),
    DY_PAY("Dy", "App"),
    DY_PAY_H5("Dy", "Wap"),
    MOCK_TEST_PAY("Mock", "Test"),
}
