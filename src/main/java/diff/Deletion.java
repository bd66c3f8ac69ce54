/*
 * Edit operation for an element found only in the source, which a visitor receives as removed.
 */
package diff;

public class Deletion<T> extends Change<T> {
    public Deletion(T value) {
        super(value);
    }

    /**
     * 存在删除
     *
     * @param v 访问者
     */
    @Override
    public void accept(Visitor<T> v) {
        v.addRemoved(this.getValue());
    }
}
