package tv.athena.live.framework.arch.flows;

/**
 * 产出结果的步骤：produce 执行后把结果交给 consumer。
 */
public interface Producer<Output> {
    void produce(Consumer<Output> consumer);
}
