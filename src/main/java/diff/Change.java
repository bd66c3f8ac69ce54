/*
 * Base class for the edit operations: it holds one immutable value, and each subclass passes that
 * value to the matching Visitor method.
 */
package diff;

/**
 * 提供变化的内容
 *
 * @param <T> 对象类型
 */
public abstract class Change<T> {
    private final T value;

    public Change(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public abstract void accept(Visitor<T> visitor);
}
