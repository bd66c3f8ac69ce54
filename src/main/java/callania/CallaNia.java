/*
 * Static int and long helpers that throw ArithmeticException("integer overflow") instead of
 * wrapping, plus clamps for four numeric types. Each int method has a long twin with identical
 * logic, and the private constructor stops the class from being instantiated elsewhere.
 */
package callania;

public class CallaNia {
    private CallaNia() {}

    /** 将两个值相加，溢出时抛出异常。*/
    public static int addInt(int left, int right) {
        int sum = left + right;
        // Overflow can only happen when both inputs have the same sign, and it shows as a sum with
        // the opposite sign. For example, Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE, so two
        // non-negative inputs give a negative sum and this throws.
        if ((left >= 0) == (right >= 0) && (left >= 0) != (sum >= 0)) {
            throw new ArithmeticException("integer overflow");
        }
        return sum;
    }

    /** 将两个值相加，溢出时抛出异常。*/
    public static long addLong(long left, long right) {
        long sum = left + right;
        if ((left >= 0) == (right >= 0) && (left >= 0) != (sum >= 0)) {
            throw new ArithmeticException("integer overflow");
        }
        return sum;
    }

    /**
     * low is tested first, so with low > high clamping 5 to [10, 0] gives 10. A NaN v fails both
     * comparisons and comes back unchanged.
     */
    public static double clampDouble(double v, double low, double high) {
        if (v < low) {
            return low;
        }
        if (v > high) {
            return high;
        }
        return v;
    }

    public static float clampFloat(float v, float low, float high) {
        if (v < low) {
            return low;
        }
        if (v > high) {
            return high;
        }
        return v;
    }

    public static int clampInt(int v, int low, int high) {
        if (v < low) {
            return low;
        }
        if (v > high) {
            return high;
        }
        return v;
    }

    public static long clampLong(long v, long low, long high) {
        if (v < low) {
            return low;
        }
        if (v > high) {
            return high;
        }
        return v;
    }

    public static int decrementInt(int v) {
        // Integer.MIN_VALUE - 1 would wrap to Integer.MAX_VALUE, so that one input is rejected.
        if (v == Integer.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return v - 1;
    }

    public static long decrementLong(long v) {
        if (v == Long.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return v - 1;
    }

    public static int incrementInt(int v) {
        if (v == Integer.MAX_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return v + 1;
    }

    public static long incrementLong(long v) {
        if (v == Long.MAX_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return v + 1;
    }

    public static int negateInt(int v) {
        // -Integer.MIN_VALUE cannot be represented as an int and wraps back to Integer.MIN_VALUE.
        if (v == Integer.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return -v;
    }

    public static long negateLong(long v) {
        if (v == Long.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return -v;
    }

    public static int subtractInt(int left, int right) {
        int diff = left - right;
        // Subtraction overflows only when the signs differ and the result's sign differs from
        // left. For example, Integer.MIN_VALUE - 1 wraps to Integer.MAX_VALUE and throws.
        if ((left < 0) != (right < 0) && (left < 0) != (diff < 0)) {
            throw new ArithmeticException("integer overflow");
        }
        return diff;
    }

    public static long subtractLong(long left, long right) {
        long diff = left - right;
        if ((left < 0) != (right < 0) && (left < 0) != (diff < 0)) {
            throw new ArithmeticException("integer overflow");
        }
        return diff;
    }

    public static int multiplyInt(int left, int right) {
        int product = left * right;
        // A zero operand skips the check, because the product is exactly 0 and dividing by zero
        // would throw. Otherwise a wrapped product fails to divide back: 65536 * 65536 wraps to 0,
        // and 0 / 65536 != 65536.
        if (left != 0
                && right != 0
                && ((product / left != right) || (product / right != left))) {
            throw new ArithmeticException("integer overflow");
        }
        return product;
    }

    public static long multiplyLong(long left, long right) {
        long product = left * right;
        if (left != 0
                && right != 0
                && ((product / left != right) || (product / right != left))) {
            throw new ArithmeticException("integer overflow");
        }
        return product;
    }

    /**
     * long类型转int类型的转换，超出int范围时抛出异常。
     */
    public static int longToInt(long value) {
        // Without this check the cast would keep only the low 32 bits, so 2147483648L would become
        // -2147483648.
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return (int) value;
    }
}
