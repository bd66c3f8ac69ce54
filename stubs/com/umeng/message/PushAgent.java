/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Registers this install with the push channel: the device token is made once and kept in the
 * preferences; the callback gets it on the main thread.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private volatile UmengMessageHandler messageHandler;
    private String notificationChannelName;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void register(final UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("upush_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String t = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(t));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public String getNotificationChannelName() {
        return notificationChannelName;
    }

    public void setNotificationChannelName(String name) {
        this.notificationChannelName = name;
    }
}
