/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface l) {
        logger = l;
    }
}
