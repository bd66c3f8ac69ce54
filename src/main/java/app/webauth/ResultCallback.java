/*
 * Declares integer codes 100, 1, 0, -1 and 101 and a callback over three integers.
 */
package app.webauth;

public interface ResultCallback {

    public static final int CODE_100 = 100;

    public static final int CODE_1 = 1;

    public static final int CODE_0 = 0;

    public static final int CODE_NEG1 = -1;

    public static final int CODE_101 = 101;

    boolean verify(int op, int state, int code);
}
