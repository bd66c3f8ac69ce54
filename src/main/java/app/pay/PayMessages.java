/*
 * Fixed Chinese status texts for the payment flow. They cover querying Y-coin details, querying
 * recharge order status, fetching the config list, the entry page, the payment request, placing
 * the order, opening the payment page, success or failure, and showing the result.
 */
package app.pay;

public class PayMessages {    
    public static final class MessageText {
        public static final String queryYFailed = "查询Y币明细失败";
        public static final String queryYSuccess = "查询Y币明细成功";
        public static final String queryRechargeOrderFailed = "查询充值订单状态失败";
        public static final String queryRechargeOrderSuccess = "查询充值订单状态成功";
        public static final String payEntryPage = "支付入口页面";
        public static final String getConfigListSuccess = "获取配置列表成功";
        public static final String getConfigListFailed = "获取配置列表失败";
        public static final String payRequest = "支付请求";
        public static final String payOrderSuccess = "支付下单成功";
        public static final String payOrderFailed = "支付下单失败";
        public static final String payPagePulled = "支付页面被拉起";
        public static final String paySuccess = "支付成功";
        public static final String payFailed = "支付失败";
        public static final String payResultShow = "支付结果展示";
    }
}
