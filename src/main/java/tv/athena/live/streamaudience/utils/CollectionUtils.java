/*
 * Copies a set by writing it out and reading it back through Java serialization, and runs a
 * visitor over each element of a collection.
 */
package tv.athena.live.streamaudience.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Set;

public final class CollectionUtils {
    /**
     * The set and all of its elements must be Serializable; an IOException, including
     * NotSerializableException, or a ClassNotFoundException prints a stack trace and returns null
     * instead of throwing.
     */
    public static <T> Set<T> deepCopy(Set<T> set) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(byteOut);
            oos.writeObject(set);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(byteIn);
            // The cast is unchecked, so a wrong element type shows up only when the elements are
            // used.
            return (Set<T>) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public interface Visitor<T> {
        void visit(T t);
    }

    /**
     * Visits elements in the collection's own iteration order; an exception from the visitor stops
     * the loop and propagates.
     */
    public static <T> void forEachVisit(Collection<T> collection, Visitor<T> visitor) {
        for (T t : collection) {
            visitor.visit(t);
        }
    }
}
