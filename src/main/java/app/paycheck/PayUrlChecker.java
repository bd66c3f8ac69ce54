/*
 * Decides whether a URL is accepted: an empty URL is refused, two fixed URL forms pass, and any
 * other URL must start with a prefix rule or contain a keyword rule taken from PayConfigHolder's
 * current SettingInfo.
 */
package app.paycheck;

import android.text.TextUtils;

import java.util.List;

import pay.charge.SettingInfo;
import pay.charge.UrlRule;
import tv.athena.revenue.payui.model.PayConfigHolder;

public class PayUrlChecker {

    /**
     * Rules with an empty pattern are skipped, because every string contains the empty string and
     * would otherwise match. A null or empty rule list gives false.
     */
    private static boolean containsAnyRule(String text, List<UrlRule> bRules) {
        if (bRules == null || bRules.isEmpty()) {
            return false;
        }
        UrlRule resultRule = null;
        for (UrlRule rule: bRules) {
            if (!TextUtils.isEmpty(rule.pattern)) {
                if (text.contains(rule.pattern)) {
                    resultRule = rule;
                    break;
                }
            }
        }
        return resultRule != null;
    }

    /**
     * Skips empty patterns for the same reason, since every string starts with the empty string;
     * with prefix "abc", "abcdef" matches and "xabc" does not.
     */
    private static boolean startsWithAnyRule(String text, List<UrlRule> bRules) {
        if (bRules == null || bRules.isEmpty()) {
            return false;
        }
        UrlRule resultRule = null;
        for (UrlRule rule: bRules) {
            if (!TextUtils.isEmpty(rule.pattern)) {
                if (text.startsWith(rule.pattern)) {
                    resultRule = rule;
                    break;
                }
            }
        }
        return resultRule != null;
    }



    /**
     * Checked before any settings are read, so these two forms pass even when no SettingInfo is
     * available.
     */
    private static boolean isSpecialUrl(String url) {
        if (url.startsWith("upwrp://")) {
            return true;
        }
        if (url.endsWith("html/help/download.html")) {
            return true;
        }
        return false;
    }


    public static boolean isWhitelisted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isSpecialUrl(url)) {
            return true;
        }
        // Without settings, only the fixed forms above can pass.
        SettingInfo settingInfo = PayConfigHolder.getSettingInfo();
        if (settingInfo == null) {
            return false;
        }
        // Prefix rules are tried first and keyword rules second; a match in either list is enough.
        if (startsWithAnyRule(url, settingInfo.urlPrefixRules)) {
            return true;
        }
        if (containsAnyRule(url, settingInfo.urlKeywordRules)) {
            return true;
        }
        return false;
    }


}
