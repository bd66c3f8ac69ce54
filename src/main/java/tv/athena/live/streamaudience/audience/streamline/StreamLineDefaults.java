package tv.athena.live.streamaudience.audience.streamline;

/**
 *
 * 默认线路数量
 *
 */
public class StreamLineDefaults {

    /**
     * 默认线路数量
     */
    public static int defaultLineCount= 14;

}
