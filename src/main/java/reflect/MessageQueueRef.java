/*
 * Reflection mirror of MessageQueue whose TYPE is loaded by ReflectLoader; next is a handle typed
 * to return Message.
 */
package reflect;

import android.os.Message;
import android.os.MessageQueue;

import reflect.InstanceMethodRef;
import reflect.ReflectLoader;

public class MessageQueueRef {

    public static Class<?> TYPE = ReflectLoader.load(MessageQueueRef.class, MessageQueue.class);

    public static InstanceMethodRef<Message> next;
}
