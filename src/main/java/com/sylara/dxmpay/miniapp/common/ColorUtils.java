/*
 * Validates and parses #RRGGBB colour strings and provides a matcher for short leading text.
 */
package com.sylara.dxmpay.miniapp.common;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 颜色工具类
 */
public final class ColorUtils {
    /**
     * 16进制颜色检测
     */
    private static Pattern HEX_COLOR_PATTERN = Pattern.compile("^#[0-9a-fA-F]{6}$", Pattern.CASE_INSENSITIVE);

    /**
     * 匹配开头1到10位的中文、数字或字母
     */
    private static Pattern TEXT_PATTERN;

    static {
        // 匹配空的花括号
        Pattern.compile("\\s*\\{\\s*\\}\\s*", Pattern.CASE_INSENSITIVE);
        // Group 1 captures optional leading whitespace plus 1 to 10 CJK ideographs, digits or word
        // characters; the lazy tail lets matches() accept any remaining text.
        TEXT_PATTERN = Pattern.compile("(\\s*[\u4e00-\u9fa5\\d\\w]{1,10}).*?");
        // 匹配开头1到4位的中文、数字或字母
        Pattern.compile("(\\s*[\u4e00-\u9fa5\\d\\w]{1,4}).*?");
    }

    /**
     * 是否是16进制颜色值
     *
     * @param color color
     * @return true,false
     */
    public static boolean isHexColor(String color) {
        // Only # followed by exactly six hex digits passes, so #1A2b3C is true while #FFF and null
        // are false; the length test rejects long input before the regex runs.
        return !(TextUtils.isEmpty(color) || color.length() > 7) && HEX_COLOR_PATTERN.matcher(color).matches();
    }

    /**
     * 解析颜色值转十进制
     *
     * @param color color
     * @return 16进制颜色解析成10进制
     */
    public static int parseColor(String color) {
        // Input must contain a #, since without one the index throws before the try. #FF8000 gives
        // argb(255, 255, 128, 0), while too few digits or non-hex text returns 0.
        String colorValue = color.split("\\#")[1].toLowerCase();
        try {
            return Color.argb(255, Integer.valueOf(colorValue.substring(0, 2), 16),
                    Integer.valueOf(colorValue.substring(2, 4), 16),
                    Integer.valueOf(colorValue.substring(4, 6), 16));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 匹配输入
     *
     * @param content 输入内容
     * @return matcher
     */
    public static Matcher matchLeadingText(String content) {
        // The matcher is returned unrun; callers call matches() or find() and then read group 1.
        return TEXT_PATTERN.matcher(content);
    }
}
