/*
 * Keeps process-wide report settings and a lazily created shared instance that builds report URLs
 * and decides sampling. ReportConfig, ReportIds and the static fields of ReportParams are mutable
 * statics read by every report, so they should be set before reporting starts. The per-event data
 * lives in the ReportParams instance fields.
 */
package app.riskcontrol;

import java.util.Random;

public class RiskControl {
    private static final String TAG = "wellatoReport";
    private volatile static RiskControl instance = null;
    private Random random;
    public RiskControl() {
        random = new Random();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static RiskControl getInstance() {
        if (instance == null) {
            instance = new RiskControl();
        }
        return instance;
    }

    /**
     * Joins basePath and subModuleName with "/"; the param argument does not change the result.
     */
    public String buildReportUrl(String subModuleName, ReportParams param) {
        StringBuilder sb = new StringBuilder();
        sb.append(ReportConfig.basePath).append("/")
                .append(subModuleName);
        return sb.toString();
    }

    public String buildShowViewUrl(String subModuleName, ReportParams param) {
        StringBuilder url = new StringBuilder();
        url.append(ReportConfig.basePath).append("/")
                .append(subModuleName);
        return url.toString();
    }

    /**
     * Rates of 0 or below never sample and rates of 1 or above always do. Between those, the rate
     * is truncated to whole percent. For example, 0.257 gives range 25, so nextInt(100) values 0
     * to 24 pass, which is about 25% of calls.
     */
    public boolean isSampled() {
        if (ReportConfig.sampleRate <= 0)
            return false;
        if (ReportConfig.sampleRate >= 1)
            return true;
        int range = (int) (ReportConfig.sampleRate.floatValue() * 100.0f);
        int rand = random.nextInt(100);
        return rand >= 0 && rand < range;
    }

    public static final class ReportConfig {
        public static String basePath = "";
        public static Float sampleRate = 1.0F;
    }

    public static final class ReportParams {
        public static String clientVersion = "";
        public static String extraInfo = "";
        /**
         * Sent as term_type on every report.
         */
        public static int termType = 2;
        public static String mobileOs = "";

        public String appId = "";
        public String eventId = "";
        public String resultCode = "0";
        public String message = "";
        public String userId = "";
        public String extraField1 = "";
        public String sdkVersion = "";
        public String eventAlias = "";
        public String extraField2 = "";
        public String networkType = "";
        public int netType = 0;
        public String userIp = "";
        public String language = "";
        public String targetUserId = "";
        public String purpose = "";
        public String deviceId = "";
        public String method = "";
        public String challengeType = "";
        public String retry = "";
        public String extraCode1 = "0";
        public String extraCode2 = "0";
        public String ruleId = "";
        /**
         * Parsed as a long for the return-code report, so it must stay numeric.
         */
        public String challengeTime = "0";
        public String verifyResultCode = "";
    }

    public static final class ReportIds {
        /**
         * countType labels both the count report and the return-code report.
         */
        public static int countType = 50440;
        public static int errorType = 50441;
        public static String moduleName = "riskcontrollsdk";
    }
}
