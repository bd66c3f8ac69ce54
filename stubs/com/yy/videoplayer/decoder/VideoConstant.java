/* Stand-in for the YY video player library (com.yy.videoplayer), an outside renderer not in the tree: only the members the app calls. */
package com.yy.videoplayer.decoder;

public class VideoConstant {
    public enum ViewType {
        MULTI,
        WATCH,
        PREVIEW
    }
}
