package tv.athena.live.thunderapi;

/**
 * Parameter holders of the Thunder engine's audio effects.
 */
public class AthThunderRtcConstant {

    public static class LimterParam {
        public float fCeiling;
        public float fThreshold;
        public float fPreGain;
        public float fRelease;
        public float fAttack;
        public float fLookahead;
        public float fLookaheadRatio;
        public float fRMS;
        public float fStLink;
    }

    public static class ReverbExParameter {
        public float mRoomSize;
        public float mPreDelay;
        public float mReverberance;
        public float mHfDamping;
        public float mToneLow;
        public float mToneHigh;
        public float mWetGain;
        public float mDryGain;
        public float mStereoWidth;
    }
}
