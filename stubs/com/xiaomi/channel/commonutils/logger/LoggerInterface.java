/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
