package com.yy.transvod.player.common;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** What the device's codecs can do. */
public final class CodecCheckHelper {
    private static Boolean h265HwDecode;

    private CodecCheckHelper() {
    }

    /** Whether a hardware (non-software) HEVC decoder exists; worked out once. */
    public static synchronized boolean isSupportH265HwDecode() {
        if (h265HwDecode == null) {
            boolean found = false;
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/hevc")) {
                        found = true;
                    }
                }
            }
            h265HwDecode = found;
        }
        return h265HwDecode;
    }
}
