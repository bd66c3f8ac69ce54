package constant;

/**
 * The names a risk challenge travels under: the extras RiskImpl starts the challenge screen with,
 * and the keys of the result bundle the screen sends back to RiskImpl's receiver.
 */
public final class ChallengeKeys {
    private ChallengeKeys() {
    }

    /** What RiskImpl puts into the screen's intent and reads from a result. */
    public static final class Extras {
        public static final String resultReceiver = "resultReceiver";
        public static final String challengeInfo = "challengeInfo";
        public static final String challengeKey = "challengeKey";
        public static final String reqState = "reqState";
        public static final String h5ModeValue = "h5ModeValue";
        public static final String showFlag = "showFlag";
        public static final String responseCode = "responseCode";
        public static final String message = "message";
        public static final String verifyCode = "verifyCode";
        public static final String challengeTime = "challengeTime";
    }

    /** The same names as the challenge screen reads and writes them. */
    public static final class Keys {
        public static final String EXTRA_RESULT_RECEIVER = Extras.resultReceiver;
        public static final String EXTRA_CHALLENGE_INFO = Extras.challengeInfo;
        public static final String EXTRA_H5_MODE_VALUE = Extras.h5ModeValue;
        public static final String REQUEST_ID = Extras.challengeKey;
        public static final String RESULT_CODE = Extras.responseCode;
        public static final String RESULT_MESSAGE = Extras.message;
        public static final String VERIFY_TOKEN = Extras.verifyCode;
        public static final String COST_TIME = Extras.challengeTime;
    }

    /** How a challenge is shown: the H5 page, or the native mode of the same screen. */
    public static final class Rejected {
        public static final String h5Action = "h5Action";
        public static final String nativeAction = "nativeAction";
    }
}
