package tv.athena.live.framework.arch.flows;

/**
 * 接收上一步的结果或错误。
 */
public interface Consumer<Output> {
    void consumeResult(Output output);

    <R> void consumeError(int code, String tips, R data);
}
