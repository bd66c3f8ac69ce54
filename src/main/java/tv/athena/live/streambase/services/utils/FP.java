package tv.athena.live.streambase.services.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks on collections, maps, texts and arrays. Every emptiness check treats null as
 * empty; every size treats null as 0. The one-letter names are the same checks under short names.
 */
public final class FP {

    private FP() {
    }

    /** Number of elements of a collection, map, text or array; 0 for null or anything else. */
    public static int size(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).size();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).size();
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o);
        }
        return 0;
    }

    public static boolean empty(Object o) {
        return size(o) == 0;
    }

    public static boolean isEmpty(Object o) { return empty(o); }
    public static boolean isNullOrEmpty(Object o) { return empty(o); }
    public static boolean emptyString(Object o) { return empty(o); }
    public static boolean isEmptyString(Object o) { return empty(o); }
    public static boolean isEmptyText(Object o) { return empty(o); }
    public static boolean emptyCollection(Object o) { return empty(o); }
    public static boolean isEmptyCollection(Object o) { return empty(o); }
    public static boolean emptyList(Object o) { return empty(o); }
    public static boolean isEmptyList(Object o) { return empty(o); }
    public static boolean emptyMap(Object o) { return empty(o); }
    public static boolean isEmptyMap(Object o) { return empty(o); }
    public static boolean emptyArray(Object o) { return empty(o); }
    public static boolean isEmptyArray(Object o) { return empty(o); }
    public static boolean emptyInts(Object o) { return empty(o); }

    public static int sizeOf(Object o) { return size(o); }
    public static int sizeOfMap(Object o) { return size(o); }
    public static int s0(Object o) { return size(o); }

    /** True for null, an empty text or one of white space only. */
    public static boolean blank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Both null, or equal. */
    public static boolean eq(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equal(Object a, Object b) { return eq(a, b); }
    public static boolean isEqual(Object a, Object b) { return eq(a, b); }

    /** The first element in iteration order, or null when there is none. */
    public static <T> T first(Collection<T> c) {
        if (c == null) {
            return null;
        }
        Iterator<T> it = c.iterator();
        return it.hasNext() ? it.next() : null;
    }

    public static <T> T firstInSet(Collection<T> c) { return first(c); }

    public static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int v : values) {
                list.add(v);
            }
        }
        return list;
    }

    @SafeVarargs
    public static <T> List<T> toList(T... values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    /** The elements as text, "null" for null. */
    public static String dump(Collection<?> c) {
        return c == null ? "null" : Arrays.toString(c.toArray());
    }
}
