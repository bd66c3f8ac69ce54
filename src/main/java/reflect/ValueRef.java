package reflect;

import java.lang.reflect.Field;

/** An instance field of a hidden class. */
public class ValueRef<T> extends FieldRef<T> {

    public ValueRef(Field field) {
        super(field);
    }
}
