package app.pay.config;

/**
 * Payment result codes
 */
public class PayResultCodes {

    /** Payment success */
    public static final int CODE_SUCCESS = 1;

    /** Payment failed */
    public static final int CODE_FAILURE = 2;

    /** Payment canceled */
    public static final int CODE_CANCEL = 3;
}
