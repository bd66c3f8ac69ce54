package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A method of a hidden class, bound by ReflectLoader. */
public class MethodRef<T> {

    protected final Method method;

    public MethodRef(Method method) {
        this.method = method;
    }

    /** Calls it on the receiver (null for a static method); null when the call fails. */
    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls it and lets the method's own exception through. */
    @SuppressWarnings("unchecked")
    public T callWithException(Object receiver, Object... args) throws Throwable {
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    public Class<?>[] paramList() {
        return method.getParameterTypes();
    }
}
