/*
 * Static helpers shared across the SDK: error strings, URL encoding and query-string building, MD5
 * request ids, the XOR-plus-Base64 scheme, lenient number parsing, JSON-to-map conversion and
 * click-report parameters built from view geometry and touch points. Most helpers catch their own
 * exceptions and return "" or the caller's default, so encoding or parsing never throws to
 * callers. The query helpers chain: jsonToMap(String) builds a map, joinMapParams joins it, and
 * urlEncode escapes each value.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public abstract class AdUtils {

    public static final AtomicInteger sequence = new AtomicInteger(0);

    /**
     * Builds a semicolon-separated detail such as "adnType:3;errCode:-1;errMsg:no+fill". The
     * message is URL-encoded so semicolons inside it cannot break the fields, and a blank message
     * gives an empty errMsg.
     */
    public static String buildErrorMessage(String errMsg, int adnType, int errCode) {

        return "adnType:" + adnType + ";errCode:" + errCode + ";errMsg:" + urlEncode(errMsg);
    }

    /** An ad network's error as text: the message, the network and its code. */
    public static String formatError(String errMsg, String source, int errCode) {
        return errMsg + ", adn:" + source + ", code:" + errCode;
    }

    /**
     * The keys and values of a JSON object as URL query parameters ("k=v&k=v", values encoded);
     * "" for blank or malformed JSON.
     */
    public static String jsonToMap(String json) {
        if (ByteStrings.isBlank(json)) {
            return "";
        }
        try {
            // Entries with null or blank values are dropped by joinMapParams, and a JSON parse
            // error is caught so the result is "" rather than a partial string.
            return joinMapParams(jsonToMap(new JSONObject(json)), "&", "=", true);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64 of the text's default-charset bytes, with no line breaks; null or empty text gives
     * "".
     */
    public static String encodeBase64(String text) {

        if (TextUtils.isEmpty(text))
            return "";

        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    public static String toHttps(String url) {

        if (!TextUtils.isEmpty(url) && SdkConfig2.httpsEnabled && url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }

        return url;
    }

    /** Counts the installed-app list entries parsed. */
    public static final java.util.concurrent.atomic.AtomicInteger idCounter = new java.util.concurrent.atomic.AtomicInteger();

    /** The hash a cached config is kept under (md5 of its text). */
    public static String hash(String text) {
        return md5Hex(text);
    }

    /** A config as stored after its hash (URL-encoded; urlDecode reads it back). */
    public static String encodeValue(String text) {
        return urlEncode(text);
    }

    /**
     * Returns the lowercase hex MD5 digest, 32 characters for any non-empty input. Null or empty
     * input gives "", and if digest creation fails the hash stays empty, which also yields "".
     */
    public static String md5Hex(String string) {

        if (TextUtils.isEmpty(string))
            return "";

        byte[] hash = new byte[0];

        try {

            MessageDigest sha = MessageDigest.getInstance("MD5");
            hash = sha.digest(string.getBytes("UTF-8"));
        } catch (Exception e) {

            Logger2.error("ssp_sdk", "md5(): Exception: ", e);
        }

        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        int len = hash.length;
        // Each byte becomes two hex characters, high nibble first, e.g. byte 0xA3 gives "a3".
        char[] result = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // Masking with 0xF0 before the unsigned shift keeps sign extension of negative bytes
            // out of the index.
            result[j++] = digits[(0xF0 & hash[i]) >>> 4];
            result[j++] = digits[0x0F & hash[i]];
        }

        return new String(result);
    }

    /**
     * Decodes %XX escapes and '+' as UTF-8; blank input or a malformed escape gives "".
     */
    public static String urlDecode(String text) {

        if (ByteStrings.isBlank(text))
            return "";
        try {

            return URLDecoder.decode(text, "UTF-8");

        } catch (Exception e) {

            Logger2.error("ssp_sdk", "URLEncode: ", e);
        }

        return "";
    }

    /**
     * UTF-8 form encoding, so a space becomes '+'; blank input or a failure gives "".
     */
    public static String urlEncode(String text) {
        if (ByteStrings.isBlank(text))
            return "";

        try {

            return URLEncoder.encode(text, "UTF-8");

        } catch (Exception e) {

            Logger2.error("ssp_sdk", "URLEncode: ", e);
        }

        return "";
    }

    /**
     * xor 加密
     *
     * keyLength 用于加密的key的字节长度
     *
     * content 需要加密的内容
     * key 加密key
     */
    public static String xorEncrypt(int keyLength, String content, String key) {

        String cipherText = "";

        try {
            byte[] contentB = content.getBytes();
            byte[] keyB = key.getBytes();

            // Only the last keyLM bytes of the key are used, e.g. keyLength 4 with an 8-byte key
            // gives startIndex 4, and content bytes cycle through key bytes 4..7. If keyLM is 0
            // and content is non-empty, the modulo throws and the catch returns "".
            int keyLM = Math.min(keyLength, keyB.length);

            int startIndex = keyB.length - keyLM;
            int keyIndex = 0;
            for (int i = 0; i < contentB.length; i++) {

                contentB[i] = (byte) (contentB[i] ^ keyB[keyIndex % keyLM + startIndex]);
                keyIndex++;
            }

            // XOR output is arbitrary bytes, so it is Base64-encoded without wrapping to travel as
            // text; xorDecrypt reverses both steps with the same key window.
            cipherText = Base64.encodeToString(contentB, Base64.NO_WRAP);

        } catch (Exception e) {

            Logger2.error("ssp_utils", "encrypt: ", e);
        }

        return cipherText;
    }

   

    // md5 of a random UUID, the elapsed realtime, the session id and the given id
    public static String createRequestId(String deId) {

        // Hashing the concatenation gives a fixed 32-character id whatever the lengths of the
        // parts.
        return md5Hex(UUID.randomUUID().toString() + SystemClock.elapsedRealtime() + ConfigStore.session.getId() + deId);
    }

    /**
     * 100 and 0 short-circuit without drawing; otherwise a value in 0..99 is drawn and counts as a
     * hit when it is at most chance.
     */
    public static boolean randomHit(int chance) {

        if (chance == 100)
            return true;

        if (chance == 0)
            return false;

        int value = new SecureRandom().nextInt(100);
        return value <= chance;
    }

  
    // 获取当前时间
    public static String getCurrentTime2() {
        try {

            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads; any failure gives "".
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());

        } catch (Exception e) {

            Logger2.error("ssp_sdk", "getCurrentTime(): ", e);
        }

        return "";
    }

    // 视频地址追加pv
    public static String appendPvParam(String url, boolean isImg) {

        // Only non-image .mp4 URLs that lack pv=0.2 get the marker, joined with & when a query
        // already exists and with ? otherwise. For example, "v.mp4" becomes "v.mp4?pv=0.2", and a
        // second call leaves it unchanged. url must not be null.
        if (!isImg && url.contains(".mp4") && !url.contains("pv=0.2")) {

            url = url.contains("?") ? (url + "&pv=0.2") : (url + "?pv=0.2");
        }

        return url;
    }

    
    /**
     * An Integer passes straight through; anything else goes through its string form, so "42"
     * gives 42, while "4.2", null or any other unparseable value gives def.
     */
    public static int toInt(Object num, int def) {

        try {
            if (num == null)
                return def;

            return num instanceof Integer ? (int) num : Integer.parseInt(String.valueOf(num));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * A Long passes straight through; an Integer 5 parses via "5" to 5L, and null or unparseable
     * values give def.
     */
    public static long toLong(Object num, long def) {

        try {
            if (num == null)
                return def;

            return num instanceof Long ? (long) num : Long.parseLong(String.valueOf(num));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Copies every top-level key whose opt value is non-null. Nested objects and arrays stay as
     * their JSON types, and a null JSONObject gives an empty map.
     */
    public static HashMap jsonToMap(JSONObject json) {

        HashMap map = new HashMap();
        if (json == null)
            return map;

        Iterator<String> it = json.keys();
        while (it.hasNext()) {

            String key = String.valueOf(it.next());

            Object value = json.opt(key);
            if (value == null)
                continue;

            map.put(key, value);
        }

        return map;
    }

    /**
     * A null value skips the key entirely, so absent fields are left out rather than written as
     * null. A JSONException caused by the stringer's state is printed and swallowed.
     */
    public static void putJsonValue(JSONStringer stringer, String key, Object value) {

        if (value == null)
            return;

        try {

            stringer.key(key).value(value);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty array, for a null or empty JSONArray; elements that are not
     * numeric become 0 through optInt.
     */
    public static int[] jsonToIntArray(JSONArray jsonArray) {

        if (jsonArray == null)
            return null;

        int length = jsonArray.length();

        if (length <= 0)
            return null;

        int[] intArray = new int[length];

        for (int i = 0; i < length; i++) {
            intArray[i] = jsonArray.optInt(i);
        }

        return intArray;
    }

    /**
     * Joins entries as key+equal+value separated by join, e.g. {a=1, b=null} with "&" and "="
     * gives "a=1". Null or blank values are skipped, only values are encoded, keys must be
     * Strings, and order follows the map's iteration order.
     */
    public static String joinMapParams(Map params, String join, String equal, boolean encode) {

        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {

            Object objValue = entry.getValue();
            if (objValue == null)
                continue;

            String value = String.valueOf(objValue);

            if (ByteStrings.isBlank(value))
                continue;

            if (encode)
                value = AdUtils.urlEncode(value);

            // The separator goes only between kept entries, so skipped entries never leave doubled
            // or leading separators.
            if (builder.length() > 0) {
                builder.append(join);
            }

            builder.append((String) entry.getKey()).append(equal).append(value);
        }

        return builder.toString();
    }

    /**
     * xor 解密
     * <p>
     *
     * keyLength 用于加密的key的字节长度
     *
     * content 需要加密的内容 key 加密key
     */
    public static String xorDecrypt(int keyLength, String content, String key) {

        String plain = "";

        try {
            byte[] contentB = Base64.decode(content, Base64.NO_WRAP);
            byte[] keyB = key.getBytes();

            int keyLM = Math.min(keyLength, keyB.length);

            int startIndex = keyB.length - keyLM;

            int keyIndex = 0;
            for (int i = 0; i < contentB.length; i++) {

                contentB[i] = (byte) (contentB[i] ^ keyB[keyIndex % keyLM + startIndex]);
                keyIndex++;
            }

            plain = new String(contentB);

        } catch (Exception e) {

            Logger2.error("ssp_utils", "encrypt: ", e);
        }

        return plain;
    }

    
    /**
     * Screen-absolute bounds in pixels as "left_top_right_bottom", e.g. a 100x50 view at (10,20)
     * gives "10_20_110_70"; a null view gives "".
     */
    public static String getViewCoordinate(View view){
        if (view == null) return "";
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int leftTopX = location[0];
        int leftTopY = location[1];
        int leftBottomX = leftTopX + view.getWidth();
        int leftBottomY = leftTopY + view.getHeight();
        Rect rect = new Rect(leftTopX, leftTopY, leftBottomX, leftBottomY);
        return rect.left + "_" + rect.top + "_" + rect.right + "_" + rect.bottom;
    }


    /**
     * Collects click-report fields: the click area (GRAPHIC when unset) and view coordinates plus
     * container size in dp when a view is given. Touch start and end points in dp are added only
     * when both start and end x are non-negative, so a negative x means no touch was recorded. The
     * two click-coordinate entries are stored even when null.
     */
    public static HashMap buildClickParams(ClickRequest request, View view) {

        HashMap params = new HashMap();

        // 点击区域
        AdElementType clickArea = request.clickArea;
        if (null == clickArea) {
            clickArea = AdElementType.GRAPHIC;
        }
        params.put(AdConstants.KEY_CLICK_AREA, clickArea);

        if (null != view) {

            // 视图坐标
            params.put(AdConstants.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(view));
            // 容器宽，单位：dp
            params.put(AdConstants.KEY_CONTAINER_WIDTH, ViewUtils.pxToDp(AppEnv.appContext, view.getWidth()));
            // 容器高，单位：dp
            params.put(AdConstants.KEY_CONTAINER_HEIGHT, ViewUtils.pxToDp(AppEnv.appContext, view.getHeight()));
        }

        // 触摸起点x
        final float xRaw = request.touchStartX;
        if (xRaw >= 0 && request.touchEndX >= 0) {

            params.put(AdConstants.KEY_TOUCH_START_X, ViewUtils.pxToDp(AppEnv.appContext, xRaw));

            // 触摸起点y
            params.put(AdConstants.KEY_TOUCH_START_Y, ViewUtils.pxToDp(AppEnv.appContext, request.touchStartY));

            // 触摸终点x
            params.put(AdConstants.KEY_TOUCH_END_X, ViewUtils.pxToDp(AppEnv.appContext, request.touchEndX));

            // 触摸终点y
            params.put(AdConstants.KEY_TOUCH_END_Y, ViewUtils.pxToDp(AppEnv.appContext, request.touchEndY));
        }

        // 下载状态
        if (request.downloadState != 0) {
            // A downloadState of 0 leaves the key out entirely.
            params.put(AdConstants.KEY_AD_DOWNLOAD_STATE, request.downloadState);
        }

        // 点击区相对广告容器坐标
        params.put(AdConstants.KEY_CLICK_COORDINATE, request.clickCoordinate);
        // 点击区绝对坐标
        params.put(AdConstants.KEY_CLICK_VIEW_COORDINATE, request.clickViewCoordinate);

        request.toString();

        return params;
    }

    /**
     * Below 10000 the plain number is returned, and below 10^8 one decimal in 万, e.g. 12345 gives
     * "1.2万". Anything larger uses 亿, e.g. 250000000 gives "2.5亿". Negative counts take the first
     * branch.
     */
    public static String formatCount(int count) {

        if (count < 10000)
            return String.valueOf(count);

        if (count < 100000000)
            return String.format(Locale.CHINA, "%.1f万", count / 10000d);

        return String.format(Locale.CHINA, "%.1f亿", count / 100000000d);
    }

    /**
     * Tests a point given relative to the view's top-left against a centred box scaled by
     * percentage. For example, a 200x100 view at 50 gives x 50..150 and y 25..75, edges inclusive.
     */
    public static boolean isWithinCenterArea(View view, float touchX, float touchY, float percentage) {

        // Clamping means 0 leaves only the exact centre and anything above 100 covers the whole
        // view.
        percentage = Math.max(0, Math.min(percentage, 100));// 确保百分比在0到100之间

        float factor = percentage / 100;// 将百分比转换为缩放因子

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        float centerX = (float) viewWidth / 2;
        float centerY = (float) viewHeight / 2;

        float scaledWidth = (float) viewWidth * factor / 2;
        float scaledHeight = (float) viewHeight * factor / 2;

        float minX = centerX - scaledWidth;
        float minY = centerY - scaledHeight;
        float maxX = centerX + scaledWidth;
        float maxY = centerY + scaledHeight;

        boolean isTouchWithinCenterArea = (touchX >= minX) && (touchX <= maxX) && (touchY >= minY) && (touchY <= maxY);
        return isTouchWithinCenterArea;
    }
}
