package app.pay.config;

/**
 * Wallet URL Resource Address
 */
public class WalletUrls {

    /** Test environment domain name */
    public static final String TEST_HOST = "https://webtest.wallet-site.example";

    /** Production environment domain name */
    public static final String HOST = "https://web.wallet-site.example";

    /** Voice wallet test environment domain name */
    public static final String VOICE_TEST_HOST = "https://union-test.voice-site.example";

    /** Voice wallet production environment domain name */
    public static final String VOICE_HOST = "https://union.voice-site.example";

    /** HTTPS prefix */
    public static final String HTTPS_PREFIX = "https://";

    /** Wallet Page (Test) */
    public static final String WALLET_TEST_URL = "https://webtest.wallet-site.example/wallet/wallet.html?";

    /** Wallet Page (Production) */
    public static final String WALLET_URL = "https://web.wallet-site.example/wallet/wallet.html?";

    /** Announcement Page (Test) */
    public static final String NOTICE_TEST_URL = "https://webtest.wallet-site.example/wallet/notice.html?";

    /** Announcement Page (Production) */
    public static final String NOTICE_URL = "https://web.wallet-site.example/wallet/notice.html?";

    /** Payment Protocol Page (Test) */
    public static final String PAY_PROTOCOL_TEST_URL = "https://webtest.wallet-site.example/wallet/pay-protocol.html?";

    /** Payment Protocol Page (Production) */
    public static final String PAY_PROTOCOL_URL = "https://web.wallet-site.example/wallet/pay-protocol.html?";

    /** Payment Success Page (Test) */
    public static final String PAY_SUCCESS_TEST_URL = "https://webtest.wallet-site.example/wallet/pay-success.html?&orderId=${orderId}";

    /** Payment Success Page (Production) */
    public static final String PAY_SUCCESS_URL = "https://web.wallet-site.example/wallet/pay-success.html?&orderId=${orderId}";

    /** Help FAQ Page (Test) */
    public static final String HELP_FAQ_TEST_URL = "https://webtest.wallet-site.example/wallet/help-faq.html?";

    /** Help FAQ Page (Production) */
    public static final String HELP_FAQ_URL = "https://web.wallet-site.example/wallet/help-faq.html?";

    /**
     * Unlike the other fields, this array is not final. Any code can replace it or change its
     * entries at runtime. The entries have the same form as HOST, with no path or trailing slash.
     */
    public static String[] BACKUP_HOSTS = new String[]{"https://web.backup-site-one.example", "https://web.backup-site-two.example"};

    /** Ruby recharge protocol page (test) */
    public static final String RUBY_CHARGE_PROTOCOL_TEST_URL = "https://webtest.wallet-site.example/wallet/ruby_charge_protocol.html?";

    /** Ruby recharge protocol page (production) */
    public static final String RUBY_CHARGE_PROTOCOL_URL = "https://web.wallet-site.example/wallet/ruby_charge_protocol.html?";

    /** Sec Currency Recharge Protocol Page (Test) */
    public static final String SEC_CURRENCY_CHARGE_TEST_URL = "https://webtest.wallet-site.example/wallet/sec_currency_charge.html?";

    /** Sec Currency Recharge Protocol Page (Production) */
    public static final String SEC_CURRENCY_CHARGE_URL = "https://web.wallet-site.example/wallet/sec_currency_charge.html?";

    /** Red Diamond Page (Test) */
    public static final String RED_DIAMOND_TEST_URL = "https://webtest.wallet-site.example/wallet/red_diamond.html?";

    /** Red Diamond Page (Production) */
    public static final String RED_DIAMOND_URL = "https://web.wallet-site.example/wallet/red_diamond.html?";

    /** Red Stone Page (Test) */
    public static final String RED_STONE_TEST_URL = "https://webtest.wallet-site.example/wallet/red_stone.html?";

    /** Red Stone Page (Production) */
    public static final String RED_STONE_URL = "https://web.wallet-site.example/wallet/red_stone.html?";

    /** Voice Wallet Page (Test) */
    public static final String VOICE_WALLET_TEST_URL = "https://union-test.voice-site.example/voice-wallet/wallet.html?";

    /** Voice Wallet Page (Production) */
    public static final String VOICE_WALLET_URL = "https://union.voice-site.example/voice-wallet/wallet.html?";

    /** Voice Wallet Bill Page (Test) */
    public static final String VOICE_BILL_TEST_URL = "https://union-test.voice-site.example/voice-wallet/bill.html?";

    /** Voice Wallet Bill Page (Production) */
    public static final String VOICE_BILL_URL = "https://union.voice-site.example/voice-wallet/bill.html?";

    /** Personal Backpack Page (Test) */
    public static final String VOICE_PACKAGE_TEST_URL = "https://union-test.voice-site.example/voice-wallet/package.html?";

    /** Personal Backpack Page (Production) */
    public static final String VOICE_PACKAGE_URL = "https://union.voice-site.example/voice-wallet/package.html?";

    /** Help FAQ page (Test) */
    public static final String VOICE_HELPS_TEST_URL = "https://union-test.voice-site.example/voice-wallet/helps.html?";

    /** Help FAQ page (Production) */
    public static final String VOICE_HELPS_URL = "https://union.voice-site.example/voice-wallet/helps.html?";

    /** 充值 Help Page (Test) */
    public static final String VOICE_PAY_HELPER_TEST_URL = "https://union-test.voice-site.example/voice-wallet/payHelper.html?";

    /** 充值 Help Page (Production) */
    public static final String VOICE_PAY_HELPER_URL = "https://union.voice-site.example/voice-wallet/payHelper.html?";

    /** Test environment payment success page */
    public static final String VOICE_PAY_SUCCESS_TEST_URL = "https://union-test.voice-site.example/voice-wallet/paySuccess.html?";

    /** Production environment payment success page */
    public static final String VOICE_PAY_SUCCESS_URL = "https://union.voice-site.example/voice-wallet/paySuccess.html?";

    /** 协议页面-测试 */
    public static final String VOICE_PAY_PROTOCOL_TEST_URL = "https://union-test.voice-site.example/voice-wallet/payProtocol.html?";
    /** 协议页面-生产 */
    public static final String VOICE_PAY_PROTOCOL_URL = "https://union.voice-site.example/voice-wallet/payProtocol.html?";

    // 广播action名称
    public static final String RELEASE_ALL_PAY_FLOW_ACTION = "tv.athena.revenue.payui.release_all_pay_flow_ui_action";
    /**
     * Receivers match the full action string, so sender and receiver must change together. All
     * three actions share one prefix and differ only in the middle word.
     */
    public static final String RELEASE_ALL_PAY_DIALOG_FLOW_ACTION = "tv.athena.revenue.payui.release_all_pay_dialog_flow_ui_action";
    /**
     * Kept apart from the dialog action so wallet flows can be released on their own.
     */
    public static final String RELEASE_ALL_PAY_WALLET_FLOW_ACTION = "tv.athena.revenue.payui.release_all_pay_wallet_flow_ui_action";

    /**
     * Items per page; changing it changes how many entries each request or screen shows.
     */
    public static final int DEFAULT_PAGE_SIZE = 4;
    /**
     * Fraction-to-percent factor: 0.25 * 100 gives 25.
     */
    public static final double PERCENT_SCALE = 100d;
    /**
     * Compared or sent as a plain int; raising it alters every payload that carries it.
     */
    public static final int VERSION = 1;
    /**
     * Distinct from ALT_CHANNEL_ID; swapping the two changes which channel is addressed.
     */
    public static final int DEFAULT_CHANNEL_ID = 71;
    public static final int ALT_CHANNEL_ID = 89;
    /**
     * Flags equal to this value count as on.
     */
    public static final int FLAG_ENABLED = 1;
    /**
     * Same value as MIN_RATE, but they are separate constants, so editing one leaves the other as
     * it is.
     */
    public static final double DEFAULT_RATE = 1.0;
    /**
     * Conversion factor between whole and hundredths units: 12.34 * 100.0 gives 1234, and 1234 /
     * 100.0 gives 12.34.
     */
    public static final double AMOUNT_SCALE = 100.0;
    /**
     * Equals 1 / AMOUNT_SCALE. Because 0.01 has no exact double form, repeated sums drift, so
     * round before comparing.
     */
    public static final double MIN_AMOUNT_STEP = 0.01;
    public static final double MIN_RATE = 1.0;
    /**
     * Upper bound on length; inputs longer than 32 characters exceed it.
     */
    public static final int MAX_LENGTH = 32;
    /**
     * One second. It is a separate constant from RETRY_DELAY_MS so each can be tuned alone.
     */
    public static final int DEFAULT_TIMEOUT_MS = 1000;
    public static final int RETRY_DELAY_MS = 1000;
}
