package diff;

import java.util.List;

/**
 * 观察变化的块处理
 *
 * @param <T> 被追踪的类型
 */
public interface ChunkHandler<T> {
    /**
     * 调用此方法指出每一个文件之间的区别。
     * 这是上一个与下一个之间未改模块的计数
     *
     * @param equal   每一个文件之间未改变的数量
     * @param removed 列表移除
     * @param added   列表新增
     */
    void onChunk(int equal, List<T> removed, List<T> added);
}
