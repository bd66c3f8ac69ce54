/*
 * Static logging front end for the player's Java layer, and the sink for messages coming from
 * native code. Each public debug/info/warn/error overload first compares the shared level with the
 * android.util.Log priority and returns early if the message ranks below it. It then builds a line
 * of thread id, tag, optional player prefix and text, and hands it to the registered
 * OnLogCallback, or to android.util.Log under the fixed module tag when no callback is registered.
 * Native code calls yylog with UTF-8 buffers, which are decoded under a lock and routed the same
 * way but keep their native tag. setLevel updates the Java threshold and passes the same value to
 * native code.
 */
package com.yy.transvod.player.log;

import android.util.Log;

import com.yy.transvod.player.mediafilter.PlayerContextIdObject;
import com.yy.transvod.preference.OnLogCallback;
import com.yy.transvod.utils.annotation.NotNull;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class TLog {

    public static final String TAG_STAT = "stat";
    public static final String TAG_CALLBACK = "callback";
    public static final String TAG_SOURCE = "source";
    public static final String TAG_PROXY = "proxy";
    public static final String TAG_TINY_VIDEO = "tinyvideo";
    public static final String TAG_SURFACE = "surface";
    public static final String TAG_MEDIA_CODEC = "mediacodec";
    public static final String TAG_AV_SYNC = "avsync";
    public static final String TAG_DOWNLOAD = "download";
    public static final String TAG_VIDEO_MONITOR = "VideoMonitor";
    public static final String TAG_AUDIO_MONITOR = "AudioMonitor";
    public static final String TAG_QUALITY = "quality";
    public static final String TAG_CRASH = "crash";

    private static final String MODULE = "[vod_java]";
    /**
     * Threshold compared against android.util.Log priorities: a message is logged only if its
     * priority is at least this value. The initial value 4 equals Log.INFO, so debug and verbose
     * output is dropped until the level is lowered.
     */
    private static final AtomicInteger mLogLevel = new AtomicInteger(4); // 记录当前设置的日志等级，默认INFO级别
    /**
     * A single decoder shared by all threads; CharsetDecoder is not safe for concurrent use, so
     * yylog decodes only while synchronized on it.
     */
    private static final CharsetDecoder LOG_DECODER = StandardCharsets.UTF_8.newDecoder();

    public static void debug(String tag, Object obj, String content) {
        // Example: at the default level 4, Log.DEBUG (3) gives 4 > 3, so the call returns before
        // any string is built.
        if (mLogLevel.get() > Log.DEBUG) {
            return;
        }
        // The callback is read into a local once, so the null check and the call see the same
        // value even if registerLogger runs concurrently.
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onDebugLog(MODULE, getLog(tag, obj, content));
        } else {
            Log.d(MODULE, getLog(tag, obj, content));
        }
    }

    public static void error(String tag, Object obj, String content) {
        if (mLogLevel.get() > Log.ERROR) {
            return;
        }
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onErrorLog(MODULE, getLog(tag, obj, content));
        } else {
            Log.e(MODULE, getLog(tag, obj, content));
        }
    }

    /**
     * Used by the overloads that take no context object, so the prefix is always empty.
     */
    private static String getLog(@NotNull String tag, @NotNull String content) {
        return assembleLog(tag, "", content);
    }

    public static void info(String tag, Object obj, String content, Object... args) {
        if (mLogLevel.get() > Log.INFO) {
            return;
        }
        // Formatting happens after the level check, so suppressed messages cost no String.format.
        // Locale.US keeps number output fixed across device locales. A content string whose format
        // does not match args throws from String.format.
        String infoLog = getLog(tag, obj, String.format(Locale.US, content, args));
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onInfoLog(MODULE, infoLog);
        } else {
            Log.i(MODULE, infoLog);
        }
    }

    public static void info(String tag, Object obj, String content) {
        if (mLogLevel.get() > Log.INFO) {
            return;
        }
        String infoLog = getLog(tag, obj, content);
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onInfoLog(MODULE, infoLog);
        } else {
            Log.i(MODULE, infoLog);
        }
    }

    public static void innerSetLevel(int level) {
        int curLevel = mLogLevel.get();
        // Returning early when the level is unchanged skips both the warn line and the native
        // call.
        if (curLevel == level) {
            return;
        }
        // This line is logged before the new level is stored, so whether it appears depends on the
        // old level. Going from 4 to 6 prints it (4 > 5 is false); going from 6 to 4 does not (6 >
        // 5).
        warn("log", "set log level from " + curLevel + " to " + level);
        mLogLevel.set(level);
        // The native side receives the same value, so Java and native filtering use one number.
        nativeSetLevel(level);
    }

    public static void warn(String tag, Object obj, String content) {
        if (mLogLevel.get() > Log.WARN) {
            return;
        }
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onWarnLog(MODULE, getLog(tag, obj, content));
        } else {
            Log.w(MODULE, getLog(tag, obj, content));
        }
    }

    // Called from native code with UTF-8 encoded tag and content
    private static void yylog(int level, ByteBuffer tagBuf, ByteBuffer contentBuf) {
        // Decoding happens before the level check, so filtered messages still pay for decoding.
        // Each decode reads its buffer from position to limit and advances the position.
        try {
            String tag;
            String content;
            // Both decodes sit under one lock, so calls from two native threads never interleave
            // inside the shared decoder.
            synchronized (LOG_DECODER) {
                tag = LOG_DECODER.decode(tagBuf).toString();
                content = LOG_DECODER.decode(contentBuf).toString();
            }
            // Here level is the priority passed from native code. Example: native level 3 against
            // a Java level of 4 is dropped.
            if (mLogLevel.get() > level) {
                return;
            }
            OnLogCallback logger = mLogger;
            // Native lines keep their own tag and get no thread id or module prefix. A level
            // outside VERBOSE through ERROR falls to default and is dropped silently, both here
            // and in the android.util.Log branch below.
            if (logger != null) {
                switch (level) {
                    case Log.VERBOSE:
                        logger.onVerboseLog(tag, content);
                        break;
                    case Log.DEBUG:
                        logger.onDebugLog(tag, content);
                        break;
                    case Log.INFO:
                        logger.onInfoLog(tag, content);
                        break;
                    case Log.WARN:
                        logger.onWarnLog(tag, content);
                        break;
                    case Log.ERROR:
                        logger.onErrorLog(tag, content);
                        break;
                    default:
                        break;
                }
            } else {
                switch (level) {
                    case Log.VERBOSE:
                        Log.v(tag, content);
                        break;
                    case Log.DEBUG:
                        Log.d(tag, content);
                        break;
                    case Log.INFO:
                        Log.i(tag, content);
                        break;
                    case Log.WARN:
                        Log.w(tag, content);
                        break;
                    case Log.ERROR:
                        Log.e(tag, content);
                        break;
                    default:
                        break;
                }
            }
        } catch (CharacterCodingException e) {
            // Malformed UTF-8 in either buffer drops the whole message, and only the stack trace
            // is printed.
            e.printStackTrace();
        }
    }

    private static String getLog(@NotNull String tag, @NotNull Object obj, @NotNull String content) {
        // Only PlayerContextIdObject instances contribute a prefix; any other obj, including null,
        // gives an empty prefix.
        if (obj instanceof PlayerContextIdObject) {
            String prefix = ((PlayerContextIdObject) obj).getLogPrefix();
            return assembleLog(tag, prefix, content);
        }
        return assembleLog(tag, "", content);
    }

    private static native void nativeSetLevel(int level);

    public static void debug(String tag, String content) {
        if (mLogLevel.get() > Log.DEBUG) {
            return;
        }
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onDebugLog(MODULE, getLog(tag, content));
        } else {
            Log.d(MODULE, getLog(tag, content));
        }
    }

    public static void error(String tag, String content) {
        if (mLogLevel.get() > Log.ERROR) {
            return;
        }
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onErrorLog(MODULE, getLog(tag, content));
        } else {
            Log.e(MODULE, getLog(tag, content));
        }
    }

    public static void warn(String tag, String content) {
        if (mLogLevel.get() > Log.WARN) {
            return;
        }
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onWarnLog(MODULE, getLog(tag, content));
        } else {
            Log.w(MODULE, getLog(tag, content));
        }
    }

    private static String assembleLog(@NotNull String tag, @NotNull String prefix, @NotNull String content) {
        // Example: tag "avsync", empty prefix and content "late" on thread 12 give "[12] [avsync]
        // late". The prefix is joined to the content with no separator.
        return "[" + Thread.currentThread().getId() + "] [" + tag + "] " + prefix + content;
    }

    /**
     * Same flow as the context-aware varargs info above, but with no object to supply a prefix.
     */
    public static void info(String tag, String content, Object... args) {
        if (mLogLevel.get() > Log.INFO) {
            return;
        }
        String infoLog = getLog(tag, String.format(Locale.US, content, args));
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onInfoLog(MODULE, infoLog);
        } else {
            Log.i(MODULE, infoLog);
        }
    }

    public static void info(String tag, String content) {
        if (mLogLevel.get() > Log.INFO) {
            return;
        }
        OnLogCallback logger = mLogger;
        if (null != logger) {
            logger.onInfoLog(MODULE, getLog(tag, content));
        } else {
            Log.i(MODULE, getLog(tag, content));
        }
    }

    // 设置Player SDK日志等级
    public static void setLevel(int level) {
        // Delegates to innerSetLevel, so the same early return, warn line and native update apply.
        innerSetLevel(level);
    }

    // 返回Player SDK日志等级
    public static int getLevel() {
        return mLogLevel.get();
    }

    /**
     * Null until registerLogger is called; while it is null, every message goes to
     * android.util.Log.
     */
    private static OnLogCallback mLogger = null;

    public static void registerLogger(Object logger) {
        // The cast throws ClassCastException for any object that is not an OnLogCallback. Passing
        // null clears the callback and sends output back to android.util.Log.
        mLogger = (OnLogCallback) logger;
    }
}
