package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用名称。
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * 应用在桌面显示的名称（application 的 label）；取不到时为空串。
     */
    public static String getLabel(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getDisplayName(Context context) {
        return getLabel(context);
    }
}
