package com.im.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * A handler for IM events: a message whose what equals a method's @MessageHandler(message) is
 * delivered to that method on this handler's looper. The message's obj is the argument of a
 * one-argument method and holds the arguments (Object[]) of a method that takes more.
 */
public class ImHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public ImHandler(Looper looper) {
        super(looper);
    }

    public boolean canHandle(int message) {
        return find(message) != null;
    }

    private Method find(int message) {
        for (Method method : getClass().getMethods()) {
            MessageHandler annotation = method.getAnnotation(MessageHandler.class);
            if (annotation != null && annotation.message() == message) {
                return method;
            }
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        Method method = find(msg.what);
        if (method == null) {
            return;
        }
        int count = method.getParameterTypes().length;
        try {
            if (count == 0) {
                method.invoke(this);
            } else if (count == 1) {
                method.invoke(this, msg.obj);
            } else {
                method.invoke(this, (Object[]) msg.obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("IM event " + msg.what + " failed in " + method, e);
        }
    }
}
