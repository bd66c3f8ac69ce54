package tv.athena.live.thunderapi.yyvideolib;

public class AthConstant {
    /** Layout of a multi-person link-mic picture; the order follows the media framework's enum. */
    public enum MultiLianmaiMode {
        NormalMode,
        TwoPersonMode,
        ThreePersonMode,
        FourPersonMode
    }
}
