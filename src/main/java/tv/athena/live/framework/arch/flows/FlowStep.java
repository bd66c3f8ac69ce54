/*
 * Base class for one step of a DisposableFlow. produce stores the callback and runs execute on the
 * input given by withInput. A subclass signals completion through consumeResult, which keeps the
 * output for getResult and passes it on.
 */
package tv.athena.live.framework.arch.flows;

/**
 * 业务流程的一个步骤。
 *
 * @param <Input> 入参
 * @param <Output> 出参
 */
public abstract class FlowStep<Input, Output> implements Producer<Output>, Consumer<Output> {
    public static final int STEP_NONE = -1;

    protected Input input;
    protected Output output;
    protected Consumer<Output> nextConsumer;

    /** 当前节点处理完成事件 */
    @Override
    public void consumeResult(Output output) {
        this.output = output;
        // nextConsumer is set only in produce, so completion must come after produce has been
        // called.
        nextConsumer.consumeResult(output);
    }

    @Override
    public <R> void consumeError(int code, String tips, R data) {
        if (nextConsumer != null) {
            nextConsumer.consumeError(code, tips, data);
        }
    }

    @Override
    public void produce(Consumer<Output> consumer) {
        nextConsumer = consumer;
        execute(input);
    }

    /** 给入参 */
    public FlowStep<Input, Output> withInput(Input input) {
        this.input = input;
        return this;
    }

    /** 获取当前节点处理结果 */
    public Output getResult() {
        return output;
    }

    /** 执行当前节点逻辑 */
    public abstract void execute(Input input);

    /** 获取当前节点名称 */
    public abstract String getName();

    /** 释放当前节点持有的资源 */
    public abstract void release();

    /** 取消当前节点逻辑 */
    public abstract void cancel();

    @Override
    public String toString() {
        return "Flow[" + this.getName() + "]";
    }
}
