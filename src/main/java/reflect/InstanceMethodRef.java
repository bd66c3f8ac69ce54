package reflect;

import java.lang.reflect.Method;

/** An instance method of a hidden class. */
public class InstanceMethodRef<T> extends MethodRef<T> {

    public InstanceMethodRef(Method method) {
        super(method);
    }
}
