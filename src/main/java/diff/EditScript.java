package diff;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供为了追踪差异的编辑脚本
 *
 * @param <T> 被追踪的对象
 */
public class EditScript<T> {
    /**
     * Operations are kept in the order they were added, and apply replays them in that order.
     */
    private final List<Change<T>> ops;
    private int unchangedCount;
    private int changeCount;

    public EditScript() {
        ops = new ArrayList<>();
        unchangedCount = 0;
        changeCount = 0;
    }

    /**
     * 删除一个对象
     *
     * @param op 操作方式
     */
    public void addDeletion(Deletion<T> op) {
        ops.add(op);
        // Insertions and deletions share one counter. Unchanged operations are counted separately.
        changeCount++;
    }

    /**
     * 新增对象
     *
     * @param op 操作方式
     */
    public void addInsertion(Insertion<T> op) {
        ops.add(op);
        changeCount++;
    }

    /**
     * 不改变对象
     *
     * @param op 操作方式
     */
    public void addUnchanged(Unchanged<T> op) {
        ops.add(op);
        unchangedCount++;
    }

    /**
     * 应用这个编辑脚本
     *
     * @param v 访问者
     */
    public void apply(Visitor<T> v) {
        // Order matters, because ChunkCollector closes a chunk at the first unchanged element
        // after changes, and at finish for changes that no unchanged element follows.
        for (Change<T> op : ops) {
            op.accept(v);
        }
        v.finish();
    }

    /**
     * @return Count of unchanged operations.
     */
    public int getUnchangedCount() {
        return unchangedCount;
    }

    /**
     * Count of insert and delete operations in this script.
     *
     * @return Count of insert and delete operations in this script.
     */
    public int getChangeCount() {
        return changeCount;
    }

}
