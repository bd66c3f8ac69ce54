/*
 * Groups three video change payloads: a per-user map from gear to code rate, one user's new code
 * rate with its gear, and a new width, height and encode type. None of them override equals, so
 * they compare by identity.
 */
package tv.athena.live.streamaudience.model;

import java.util.Map;

public class VideoChanges {

    /**
     * The private constructor stops instances; the outer class only serves as a namespace for the
     * nested types.
     */
    private VideoChanges() {
    }

    public static class VideoCodeRateInfo {
        public long uid;
        /**
         * The constructor stores the caller's map reference, so later changes to that map show
         * through this field.
         */
        public Map<VideoGearInfo, Integer> codeRateList;

        public VideoCodeRateInfo(long mUid, Map<VideoGearInfo, Integer> codeRateList) {
            this.uid = mUid;
            this.codeRateList = codeRateList;
        }

        @Override
        public String toString() {
            return "VideoCodeRateInfo{" +
                    "uid=" + uid +
                    ", codeRateList=" + codeRateList +
                    '}';
        }
    }

    public static class VideoCodeRateChange {
        public long uid;
        public int codeRate;
        public VideoGearInfo quality;

        public VideoCodeRateChange(long mUid, int codeRate, VideoGearInfo quality) {
            this.uid = mUid;
            this.codeRate = codeRate;
            this.quality = quality;
        }

        @Override
        public String toString() {
            return "VideoCodeRateChange{" +
                    "uid=" + uid +
                    ", codeRate=" + codeRate +
                    ", quality=" + quality +
                    '}';
        }
    }


    public static class VideoEncodeInfoChange {
        public int width;
        public int height;
        public int encodeType;

        public VideoEncodeInfoChange(int mWidth, int mHeight, int encodeType) {
            this.width = mWidth;
            this.height = mHeight;
            this.encodeType = encodeType;
        }

        @Override
        public String toString() {
            return "VideoEncodeInfoChange{" +
                    "width=" + width +
                    ", height=" + height +
                    ", encodeType=" + encodeType +
                    '}';
        }
    }
}
