/*
 * Parses a cached file name of the form <md5>_e<max>_s<start> into its parts and keeps the file's
 * absolute path.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;

public final class CupidAdsFileInfo {

    public String mUrlMD5 = "";

    public long mStartTime;

    public long mMaxValue;

    public String mAbsolutePath = "";

    public CupidAdsFileInfo(File file) {
        // Defaults are no upper bound for mMaxValue, and mStartTime 0 when the part after _s is
        // blank.
        mMaxValue = Long.MAX_VALUE;
        String name = file.getName();
        try {
            int indexOfS = name.lastIndexOf("_s");
            // For example, "abc_e100_s200" gives start 200, max 100 and mUrlMD5 "abc". The last
            // occurrences are used, so an earlier _e or _s inside the hash part does not split it.
            String startTimeStr = name.substring(indexOfS + 2);
            if (!ByteStrings.isBlank(startTimeStr)) {
                mStartTime = Long.parseLong(startTimeStr);
            } else {
                mStartTime = 0L;
            }

            int indexOfE = name.lastIndexOf("_e");
            String maxValueStr = name.substring(indexOfE + 2, indexOfS);

            if (!ByteStrings.isBlank(maxValueStr)) {
                mMaxValue = Long.parseLong(maxValueStr);
            }

            mUrlMD5 = name.substring(0, indexOfE);
        } catch (IndexOutOfBoundsException exception) {
            // file name lacks the expected "_e" / "_s" parts; keep the defaults
        }
        // Set outside the try so the path is kept even when the name could not be split; fields
        // parsed before the failure keep their values.
        mAbsolutePath = file.getAbsolutePath();
    }

    @Override
    public final String toString() {
        return "CupidAdsFileInfo{" +
            "mUrlMD5='" + mUrlMD5 + '\'' +
            ", mStartTime=" + mStartTime +
            ", mMaxValue=" + mMaxValue + '}';
    }
}
