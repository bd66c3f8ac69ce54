/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

public class ThunderRtcConstant {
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
