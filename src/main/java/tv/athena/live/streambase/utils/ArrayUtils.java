package tv.athena.live.streambase.utils;

/**
 * Boxing and unboxing of int arrays (a null element unboxes to 0).
 */
public class ArrayUtils {

    public static int[] toIntArray(Integer[] values) {
        if (values == null) {
            return new int[0];
        }
        int[] out = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i] == null ? 0 : values[i];
        }
        return out;
    }

    public static Integer[] toIntegerArray(int[] values) {
        if (values == null) {
            return new Integer[0];
        }
        Integer[] out = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i];
        }
        return out;
    }
}
