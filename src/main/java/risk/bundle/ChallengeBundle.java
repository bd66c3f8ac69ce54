package risk.bundle;

import constant.InterceptResult;

/** The names the challenge dialog reads its arguments and writes its result under. */
public final class ChallengeBundle {
    private ChallengeBundle() {
    }

    public static final class Keys {
        public static final String RECEIVER = InterceptResult.Extras.resultReceiver;
        public static final String CHALLENGE_INFO = InterceptResult.Extras.challengeInfo;
        public static final String CLOSE_FLAG = InterceptResult.Extras.showFlag;
        public static final String CHALLENGE_KEY = InterceptResult.Extras.challengeKey;
        public static final String CHALLENGE_ID = "challengeId";
        public static final String REQ_STATE = InterceptResult.Extras.reqState;
        public static final String RESULT_CODE = InterceptResult.Extras.responseCode;
        public static final String MESSAGE = InterceptResult.Extras.message;
        public static final String VALUE = InterceptResult.Extras.verifyCode;
        public static final String ELAPSED_MS = InterceptResult.Extras.challengeTime;
    }
}
