package reflect;

import com.yy.mobile.proxy.reflect.MethodParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills a mirror class: each static FieldRef / MethodRef field of the mirror is bound to the member
 * of the same name in the real class. Members the real class lacks leave their field null.
 */
public final class ReflectLoader {

    private ReflectLoader() {
    }

    /** The real class, or null when it is not there. */
    public static Class<?> load(Class<?> mirror, String className) {
        try {
            return load(mirror, Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static Class<?> load(Class<?> mirror, Class<?> real) {
        for (Field field : mirror.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> type = field.getType();
            Object ref = null;
            if (FieldRef.class.isAssignableFrom(type)) {
                Field target = findField(real, field.getName());
                if (target != null) {
                    ref = newRef(type, Field.class, target);
                }
            } else if (MethodRef.class.isAssignableFrom(type)) {
                MethodParams params = field.getAnnotation(MethodParams.class);
                Method target = findMethod(real, field.getName(), params == null ? null : params.value());
                if (target != null) {
                    ref = newRef(type, Method.class, target);
                }
            }
            if (ref != null) {
                try {
                    field.setAccessible(true);
                    field.set(null, ref);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return real;
    }

    private static Object newRef(Class<?> type, Class<?> memberType, Object member) {
        try {
            return type.getConstructor(memberType).newInstance(member);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException | SecurityException ignored) {
            }
        }
        return null;
    }

    static Method findMethod(Class<?> cls, String name, Class<?>[] paramTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                if (paramTypes != null) {
                    Method m = c.getDeclaredMethod(name, paramTypes);
                    m.setAccessible(true);
                    return m;
                }
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name)) {
                        m.setAccessible(true);
                        return m;
                    }
                }
            } catch (NoSuchMethodException | SecurityException ignored) {
            }
        }
        return null;
    }
}
