package reflect;

import java.lang.reflect.Method;

/** A static method of a hidden class. */
public class StaticRef<T> extends MethodRef<T> {

    public StaticRef(Method method) {
        super(method);
    }

    public T call(Object... args) {
        return super.call(null, args);
    }
}
