/* Stand-in for the YY media framework (com.yy.mediaframework), an outside capture/encode library not in the tree: only the members the app calls. */
package com.yy.mediaframework;

public class Constant {
    public enum EncodedStream {
        CameraStream,
        ScreenStream
    }

    public enum MultiLianmaiMode {
        NormalMode,
        TwoPersonMode,
        ThreePersonMode,
        FourPersonMode
    }
}
