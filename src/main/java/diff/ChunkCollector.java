package diff;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察差异块并将其交给处理器
 *
 * @param <T> 被追踪的类型
 */
public class ChunkCollector<T> implements Visitor<T> {
    private final List<T> added;
    private final List<T> removed;
    private final ChunkHandler<T> handler;
    private int equalCount;

    public ChunkCollector(ChunkHandler<T> handler) {
        added = new ArrayList<>();
        removed = new ArrayList<>();
        equalCount = 0;
        this.handler = handler;
    }

    /**
     * 标记未改变的元素
     *
     * @param element the element that was unchanged
     */
    @Override
    public void markUnchanged(T element) {
        // 当所有的改变添加和删除之后...触发一个改变点
        // 否则相等的数量应该被递增
        if (removed.isEmpty() &&
                added.isEmpty()) {
            ++equalCount;
        } else {
            // A chunk is emitted when an unchanged element follows changes, or by finish at the
            // end. For unchanged, unchanged, removed a, added b, unchanged, this gives
            // onChunk(2, [a], [b]). The lists are cleared right after, so a handler must copy them
            // to keep them.
            handler.onChunk(equalCount, removed, added);
            removed.clear();
            added.clear();
            // Starts at 1 because the current element is the first equal one of the next run.
            equalCount = 1;
        }
    }

    @Override
    public void addAdded(T element) {
        added.add(element);
    }

    @Override
    public void addRemoved(T element) {
        removed.add(element);
    }

    /**
     * Hands over the changes after the last unchanged element, which no markUnchanged closes.
     */
    @Override
    public void finish() {
        if (!removed.isEmpty() || !added.isEmpty()) {
            handler.onChunk(equalCount, removed, added);
            removed.clear();
            added.clear();
        }
    }
}
