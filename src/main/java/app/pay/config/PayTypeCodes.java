package app.pay.config;

/**
 * 支付类型代码
 */
public class PayTypeCodes {

    /** 支付宝支付 */
    public static final int TYPE_ALIPAY = 1;

    /** 微信支付 */
    public static final int TYPE_WECHAT = 2;
}
