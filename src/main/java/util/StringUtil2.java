package util;

/** Text checks. */
public final class StringUtil2 {

    private StringUtil2() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
