package diff;

/** Receives the changes of an edit script, one element at a time, in order. */
public interface Visitor<T> {
    void markUnchanged(T element);

    void addAdded(T element);

    void addRemoved(T element);

    /** Called once after the last element of the script. */
    default void finish() {
    }
}
