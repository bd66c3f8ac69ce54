package tv.athena.live.api.util;

import tv.athena.live.utils.AthLiveLog;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final String TAG = "StringUtils";

    /**
     * 将 Sting 转换为 int，并封装成 Integer 类型的实体返回
     *
     * @param value        待转换的值
     * @param defaultValue 转换失败时的默认值
     * @return 转换后的值
     */
    public static Integer safeParseInt(final String value, final int defaultValue) {
        // Null, empty, non-numeric or out-of-range input such as "2147483648" logs an error and
        // yields defaultValue instead of throwing.
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            AthLiveLog.errorFormat(TAG, "不是崩溃日志！safeParseInt %s failed, return defaultValue: %d", value, defaultValue);
            return defaultValue;
        }
    }

    /**
     * 将 Sting 转换为 long，并封装成 Long 类型的实体返回
     *
     * @param value        待转换的值
     * @param defaultValue 转换失败时的默认值
     * @return 转换后的值
     */
    public static Long safeParseLong(final String value, final long defaultValue) {
        // The same rule holds for long: text beyond Long's range also falls back to defaultValue.
        try {
            return Long.valueOf(value);
        } catch (Exception e) {
            AthLiveLog.errorFormat(TAG, "不是崩溃日志！safeParseLong %s failed, return defaultValue: %d", value, defaultValue);
            return defaultValue;
        }
    }
}
