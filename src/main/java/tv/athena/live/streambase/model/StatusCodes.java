/*
 * Four int constants named by their values; the private constructor blocks instantiation.
 */
package tv.athena.live.streambase.model;

public class StatusCodes {
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_220 = 220;
    public static final int CODE_221 = 221;

    private StatusCodes() {
    }
}
