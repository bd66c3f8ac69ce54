/*
 * Two numeric constants, named only by their own values.
 */
package tv.athena.live.streambase.model;

public class ResultCodes {
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
}
