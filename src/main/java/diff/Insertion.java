/*
 * Edit operation for an element found only in the target, which a visitor receives as added.
 */
package diff;

/**
 * 提供新增的内容
 *
 * @param <T> 新增对象
 */
public class Insertion<T> extends Change<T> {
    public Insertion(T value) {
        super(value);
    }

    /**
     * 存在新增
     */
    @Override
    public void accept(Visitor<T> v) {
        v.addAdded(this.getValue());
    }
}
