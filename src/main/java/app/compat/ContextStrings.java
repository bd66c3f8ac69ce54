package app.compat;

import android.content.Context;

import app.util.ContextUtils;

public class ContextStrings
{
    /** applyLabel's callback, declared nowhere else; nothing calls applyLabel, so it has no method. */
    public interface Callback {}

    /**
     * Passes straight through, so its result for any context is exactly what ContextUtils.getLabel
     * gives.
     */
    public static String getLabel(Context context)
    {
        return ContextUtils.getLabel(context);
    }

    @Deprecated
    public static String getDisplayName(Context context)
    {
        return ContextUtils.getDisplayName(context);
    }

    // DO NOT USED

    /**
     * 已废弃
     *
     * @deprecated Do not used
     */
    @Deprecated
    public static void applyLabel(String targetLabel, String oldLabel, Context context, Callback callback)
    {

    }

    /**
     * 已废弃
     *
     * @deprecated Do not used
     */
    @Deprecated
    public static String resolveLabel(String oldLabel, String targetLabel, Context context)
    {
        // Every call returns an empty string, never null, whatever the arguments.
        return "";
    }
}
