package reflect;

import java.lang.reflect.Field;

/** A field of a hidden class (static or not), bound by ReflectLoader. */
public class FieldRef<T> {

    protected final Field field;

    public FieldRef(Field field) {
        this.field = field;
    }

    /** The value on the given object (null for a static field); null when it can't be read. */
    @SuppressWarnings("unchecked")
    public T get(Object receiver) {
        try {
            return (T) field.get(receiver);
        } catch (Exception e) {
            return null;
        }
    }

    public T get() {
        return get(null);
    }

    /** Sets the value; false when it can't be written. */
    public boolean set(Object receiver, T value) {
        try {
            field.set(receiver, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Class<?> type() {
        return field.getType();
    }
}
