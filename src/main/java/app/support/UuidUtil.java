/*
 * Returns a random UUID as 32 lowercase hex characters without dashes, or the current time in
 * milliseconds as text when the UUID is empty or generation throws.
 */
package app.support;

import android.text.TextUtils;

import java.util.UUID;

public class UuidUtil {

    private static final String TAG = "UUidUtil";

    /**
     * 生成去掉-符号的小写UUID，失败时返回当前时间戳。
     *
     * @return a uuid
     */
    public static String randomUuid() {
        try {
            String uuid = UUID.randomUUID().toString().replace("-", "")
                    .toLowerCase();
            if (TextUtils.isEmpty(uuid)) {
                uuid = String.valueOf(System.currentTimeMillis());
            }
            return uuid;
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, TAG, e);
        }
        return String.valueOf(System.currentTimeMillis());
    }

}
