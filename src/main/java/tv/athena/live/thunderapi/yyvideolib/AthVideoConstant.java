package tv.athena.live.thunderapi.yyvideolib;

public class AthVideoConstant {
    /** Kind of player view; the order follows the video player's enum. */
    public enum ViewType {
        MULTI,
        WATCH,
        PREVIEW
    }
}
