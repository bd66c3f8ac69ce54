package reflect;

import java.lang.reflect.Field;

/** A field of a hidden class that holds another hidden object. */
public class ClassRef<T> extends FieldRef<T> {

    public ClassRef(Field field) {
        super(field);
    }
}
