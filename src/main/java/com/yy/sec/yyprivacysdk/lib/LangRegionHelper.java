/*
 * Returns the country and the language of a given Locale through CacheProxy string stores. Each
 * value is reported to DataLogger only when the Locale was actually read, not when getOrFetch
 * served it without calling the fetcher. On any failure the method returns "" if the Locale was
 * already read, and otherwise reads it directly.
 */
package com.yy.sec.yyprivacysdk.lib;

import app.cache.CacheProxy;
import app.cache.FlaggedStringCache;

import android.util.Log;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.task.DataLogger;

import java.util.Locale;

public class LangRegionHelper {

    /**
     * Flag setters used by the fetch lambdas, which cannot assign a captured local, to show that
     * the Locale itself was read.
     */
    private static String getCountryWithFlag(final int[] flag, final Locale locale) {
        flag[0] = 1;
        return locale.getCountry();
    }

    private static String getLanguageWithFlag(final int[] flag, final Locale locale) {
        flag[0] = 1;
        return locale.getLanguage();
    }

    public static String getCountry(final Locale locale) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke LangRegionHelper Locale.getCountry");
        }
        CacheProxy<String> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        try {
            cal.store = new FlaggedStringCache("REGION");
            String region = cal.getOrFetch(() -> getCountryWithFlag(flag, locale));
            if (flag[0] == 1) {
                // Both values are reported under the same info name and told apart by the key,
                // "REGION" or "LANG", that maskValue receives.
                DataLogger.report("LANG_REGION", region, "REGION");
            }
            return region;
        } catch (Throwable t) {
            return flag[0] == 1 ? "" : locale.getCountry();
        }
    }

    public static String getLanguage(final Locale locale) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke LangRegionHelper Locale.getLang");
        }
        CacheProxy<String> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        try {
            cal.store = new FlaggedStringCache("LANG", false);
            String lang = cal.getOrFetch(() -> getLanguageWithFlag(flag, locale));
            if (flag[0] == 1) {
                DataLogger.report("LANG_REGION", lang, "LANG");
            }
            return lang;
        } catch (Throwable t) {
            return flag[0] == 1 ? "" : locale.getLanguage();
        }
    }
}
