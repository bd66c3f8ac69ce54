/*
 * Matches a payment channel and method string pair against the PayType constants, either to find
 * the one constant both strings fit or to test the pair against one type or a fixed group of
 * types. Every check needs both parts to equal those of the same constant; a channel that matches
 * one type and a method that matches another fits neither.
 */
package app.paycheck;

import com.yy.mobile.framework.revenuesdk.payapi.PayType;

public class PayTypes {

    /**
     * Tests the constants in this fixed order and returns the first whose channel and method both
     * match, or null when none does; if two constants ever shared both strings, the one listed
     * first would win.
     */
    public static PayType findPayType(String channel, String method) {
        // The caller's strings are the arguments to equals, so a null channel or method fails the
        // test instead of throwing.
        if (PayType.ALI_PAY.getChannel().equals(channel) && PayType.ALI_PAY.getMethod().equals(method)) {
            return PayType.ALI_PAY;
        }
        if (PayType.WECHAT_PAY.getChannel().equals(channel) && PayType.WECHAT_PAY.getMethod().equals(method)) {
            return PayType.WECHAT_PAY;
        }
        if (PayType.DXM_PAY.getChannel().equals(channel) && PayType.DXM_PAY.getMethod().equals(method)) {
            return PayType.DXM_PAY;
        }
        if (PayType.DXM_PAY_KJ.getChannel().equals(channel) && PayType.DXM_PAY_KJ.getMethod().equals(method)) {
            return PayType.DXM_PAY_KJ;
        }
        if (PayType.QQ_PAY.getChannel().equals(channel) && PayType.QQ_PAY.getMethod().equals(method)) {
            return PayType.QQ_PAY;
        }
        if (PayType.UNION_PAY.getChannel().equals(channel) && PayType.UNION_PAY.getMethod().equals(method)) {
            return PayType.UNION_PAY;
        }
        if (PayType.DXM_PAY_H5.getChannel().equals(channel) && PayType.DXM_PAY_H5.getMethod().equals(method)) {
            return PayType.DXM_PAY_H5;
        }
        if (PayType.JD_PAY_H5.getChannel().equals(channel) && PayType.JD_PAY_H5.getMethod().equals(method)) {
            return PayType.JD_PAY_H5;
        }
        if (PayType.ALI_PAY_H5.getChannel().equals(channel) && PayType.ALI_PAY_H5.getMethod().equals(method)) {
            return PayType.ALI_PAY_H5;
        }
        if (PayType.HELI_PAY_H5.getChannel().equals(channel) && PayType.HELI_PAY_H5.getMethod().equals(method)) {
            return PayType.HELI_PAY_H5;
        }
        if (PayType.DY_PAY.getChannel().equals(channel) && PayType.DY_PAY.getMethod().equals(method)) {
            return PayType.DY_PAY;
        }
        if (PayType.DY_PAY_H5.getChannel().equals(channel) && PayType.DY_PAY_H5.getMethod().equals(method)) {
            return PayType.DY_PAY_H5;
        }
        if (PayType.MOCK_TEST_PAY.getChannel().equals(channel) && PayType.MOCK_TEST_PAY.getMethod().equals(method)) {
            return PayType.MOCK_TEST_PAY;
        }
        return null;
    }




    /**
     * Matches only DXM_PAY_H5; DXM_PAY and DXM_PAY_KJ are separate pairs with their own checks.
     */
    public static boolean isDxmPayH5(String payChannel, String payMethod) {
        return PayType.DXM_PAY_H5.getChannel().equals(payChannel) && PayType.DXM_PAY_H5.getMethod().equals(payMethod);
    }

    public static boolean isDxmPayKj(String payChannel, String payMethod) {
        return PayType.DXM_PAY_KJ.getChannel().equals(payChannel) && PayType.DXM_PAY_KJ.getMethod().equals(payMethod);
    }

    public static boolean isDyPay(String payChannel, String payMethod) {
        return PayType.DY_PAY.getChannel().equals(payChannel) && PayType.DY_PAY.getMethod().equals(payMethod);
    }

    /**
     * True for exactly eight types: DXM_PAY_KJ, DXM_PAY_H5, JD_PAY_H5, ALI_PAY_H5, MOCK_TEST_PAY,
     * UNION_PAY, HELI_PAY_H5 and DY_PAY_H5. ALI_PAY, WECHAT_PAY, DXM_PAY, QQ_PAY and DY_PAY give
     * false. Evaluation stops at the first test that matches.
     */
    public static boolean isInAppChannel(String payChannel, String payMethod) {
        return isDxmPayKj(payChannel, payMethod)
                || isDxmPayH5(payChannel, payMethod)
                || isJdPayH5(payChannel, payMethod)
                || isAliPayH5(payChannel, payMethod)
                || (PayType.MOCK_TEST_PAY.getChannel().equals(payChannel) && PayType.MOCK_TEST_PAY.getMethod().equals(payMethod))
                || (PayType.UNION_PAY.getChannel().equals(payChannel) && PayType.UNION_PAY.getMethod().equals(payMethod))
                || (PayType.HELI_PAY_H5.getChannel().equals(payChannel) && PayType.HELI_PAY_H5.getMethod().equals(payMethod))
                || (PayType.DY_PAY_H5.getChannel().equals(payChannel) && PayType.DY_PAY_H5.getMethod().equals(payMethod));
    }

    public static boolean isJdPayH5(String payChannel, String payMethod) {
        return PayType.JD_PAY_H5.getChannel().equals(payChannel) && PayType.JD_PAY_H5.getMethod().equals(payMethod);
    }

    public static boolean isAliPayH5(String payChannel, String payMethod) {
        return PayType.ALI_PAY_H5.getChannel().equals(payChannel) && PayType.ALI_PAY_H5.getMethod().equals(payMethod);
    }


    /**
     * Matches only ALI_PAY; the ALI_PAY_H5 pair gives false here and is tested by isAliPayH5.
     */
    public static boolean isAliPay(String PayChannel, String PayMethod) {
        return PayType.ALI_PAY.getChannel().equals(PayChannel) && PayType.ALI_PAY.getMethod().equals(PayMethod);
    }



}
