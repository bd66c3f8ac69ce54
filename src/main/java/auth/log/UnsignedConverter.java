/*
 * Widens int and short as unsigned values by masking off sign extension, so -1 becomes 4294967295L
 * or 65535.
 */
package auth.log;

/** 无符号转换工具 **/
public class UnsignedConverter {

    /**
     * 将int类型按无符号值转换为long类型
     */
    public static long toUnsignedLong(int value) {
        return value & 0xffffffffL;
    }


    /**
     * 将short类型按无符号值转换为int类型
     */
    public static int toUnsignedInt(short value) {
        return value & 0xffff;
    }
}
