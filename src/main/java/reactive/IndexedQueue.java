/*
 * Extends Queue2 with resolve, which maps an offset to an int.
 */
package reactive;

public interface IndexedQueue<T> extends Queue2<T> {

    int VALUE_0 = 0;

    int VALUE_1 = 1;

    int VALUE_2 = 2;

    int VALUE_3 = 3;

    int VALUE_4 = 4;

    int resolve(int offset);

}
