/*
 * Appends the exception's message to sb, then passes str and sb's full text to b_2.b.
 */
package risk.util;

import com.huawei.secure.android.common.encrypt.utils.b_2;

public final class ErrorLogUtil {
    public static void appendAndLog(Exception exception, StringBuilder sb, String str) {
        sb.append(exception.getMessage());
        b_2.b(str, sb.toString());
    }
}
