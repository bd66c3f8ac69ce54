/*
 * String constants for statistics reporting. EventNames holds four event identifiers: GSLB init,
 * HTTP error, domain retry and DNS result. ResultCodes holds result strings from "0" to "6" and
 * several negative ones. Note that code10 to code14 hold "-10" to "-14".
 */
package app.pay;

public class StatEvents {

    public static final class EventNames {
        public static final String initGslbEvent = "event_init_gslb";
        public static final String httpErrorEvent = "event_http_error";
        public static final String retryDomainEvent = "event_retry_domain";
        public static final String dnsResultEvent = "event_dns_result";
    }

    public static final class ResultCodes {
        public static final String code0 = "0";
        public static final String code1 = "1";
        public static final String code2 = "2";
        public static final String code3 = "3";
        public static final String code4 = "4";
        public static final String code5 = "5";
        public static final String code6 = "6";
        public static final String codeMinus4 = "-4";
        public static final String codeMinus5 = "-5";
        public static final String code10 = "-10";
        public static final String code11 = "-11";
        public static final String code12 = "-12";
        public static final String code13 = "-13";
        public static final String code14 = "-14";
    }

}
