package risk.bundle;

import constant.ChallengeKeys;

/** The names the challenge dialog reads its arguments and writes its result under. */
public final class ChallengeBundle {
    private ChallengeBundle() {
    }

    public static final class Keys {
        public static final String RECEIVER = ChallengeKeys.Extras.resultReceiver;
        public static final String CHALLENGE_INFO = ChallengeKeys.Extras.challengeInfo;
        public static final String CLOSE_FLAG = ChallengeKeys.Extras.showFlag;
        public static final String CHALLENGE_KEY = ChallengeKeys.Extras.challengeKey;
        public static final String CHALLENGE_ID = "challengeId";
        public static final String REQ_STATE = ChallengeKeys.Extras.reqState;
        public static final String RESULT_CODE = ChallengeKeys.Extras.responseCode;
        public static final String MESSAGE = ChallengeKeys.Extras.message;
        public static final String VALUE = ChallengeKeys.Extras.verifyCode;
        public static final String ELAPSED_MS = ChallengeKeys.Extras.challengeTime;
    }
}
