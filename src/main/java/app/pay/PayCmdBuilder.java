/*
 * Holds a lazily created shared builder for payment command paths, alongside a plain mutable order
 * record and a static code value.
 */
package app.pay;

public class PayCmdBuilder {

    public static final class OrderInfo {
        public String orderId = "";
        public String payState = "0";
        public String payType = "";
        public long amount = 0;
        public int count = 0;
        public String productId = "";
        public String currency ="0";

        public String channel = "";

        public String extra = "";
		public int status = 0;
    }

    public static final class CmdConstants {
        public static int sCode = 0xC578;
    }

    private volatile static PayCmdBuilder instance;
    /**
     * Synchronized, so concurrent first calls create exactly one instance.
     */
    public static synchronized PayCmdBuilder getInstance() {
        if (instance == null) {
            instance = new PayCmdBuilder();
        }
        return instance;
    }

    /**
     * Concatenates the parts without checks: serviceType 3, from 1 and fosver "2" give
     * "paysdk/android/cmd_2/3/1".
     */
    public String buildCmdPath(int serviceType, int from, String fosver) {
        return "paysdk/android/cmd_" + fosver + "/" + serviceType + "/" + from;
    }

}
