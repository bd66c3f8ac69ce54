/*
 * Masks a collected value and, when the manager has a context and the user has agreed to the
 * policy, posts an UploadTask with the masked text to the background thread for storage and
 * upload.
 */
package com.yy.sec.yyprivacysdk.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.yy.sec.yyprivacysdk.PrvControlManager;

public class DataLogger {

    /**
     * 数据脱敏：只保留首尾各两个字符，网络类数据保留':'分隔符
     */
    public static String maskValue(String key, String data) {
        StringBuilder sb = new StringBuilder();
        try {
            String dataStr = data;
            if (TextUtils.isEmpty(dataStr)) {
                // Null or empty input, and any exception during masking, yields "0".
                return "0";
            }

            // For keys with this prefix the data is Base64 bytes, rewritten as upper-case hex
            // pairs joined by ':'; e.g. bytes 0A 1B FF become "0A:1B:FF".
            if (key.startsWith("local_mc_net_")) {
                byte[] b = Base64.decode(dataStr, Base64.DEFAULT);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < b.length; i++) {
                    if (i != 0) {
                        stringBuilder.append(':');
                    }
                    String str = Integer.toHexString(b[i] & 0xFF);
                    if (str.length() == 1) {
                        stringBuilder.append('0');
                    }
                    stringBuilder.append(str);
                }
                dataStr = stringBuilder.toString().toUpperCase();
            }

            char[] c = dataStr.toCharArray();
            if (c == null || c.length == 0) {
                return "0";
            }
            for (int i = 0, n = c.length; i < n; i++) {
                char temp;
                // The first two and last two characters stay visible and the rest become '*'; e.g.
                // "ABCDEFG" gives "AB***FG", and input of four characters or fewer is unchanged.
                // For the network keys ':' also stays, so "0A:1B:FF" gives "0A:**:FF".
                if (i == 0 || i == 1 || i == n - 1 || i == n - 2) {
                    temp = c[i];
                } else {
                    if (key.startsWith("local_mc_net_") || "local_mc_wf".equals(key)) {
                        temp = c[i];
                        if (temp == ':') {
                            sb.append(temp);
                        } else {
                            sb.append("*");
                        }
                    } else {
                        sb.append("*");
                    }
                    continue;
                }
                sb.append(temp);
            }
        } catch (Throwable t) {
            return "0";
        }
        return sb.toString();
    }

    public static void report(String infoName, String data, String key) {
        try {
            // A null context means init has not run, so nothing is recorded.
            Context context = PrvControlManager.getInstance().getContext();
            if (context == null) {
                return;
            }
            if (!PrvControlManager.isAgreePolicy()) {
                return;
            }
            String content = maskValue(key, data);
            BackgroundThread.getHandler().post(new UploadTask(infoName, content));
        } catch (Throwable ignored) {
        }
    }
}
