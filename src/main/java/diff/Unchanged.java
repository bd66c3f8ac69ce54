/*
 * Edit operation for an element kept in both sequences, which a visitor receives as unchanged.
 */
package diff;

public class Unchanged<T> extends Change<T> {
    public Unchanged(T value) {
        super(value);
    }

    /**
     * 不改变
     */
    @Override
    public void accept(Visitor<T> v) {
        v.markUnchanged(this.getValue());
    }
}
