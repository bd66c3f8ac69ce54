package tv.athena.live.framework.arch.flows;

/**
 * 可跳过的步骤：shouldSkip 为真时 DisposableFlow 调用 skip 而不执行它。
 */
public interface ISkipStep {
    boolean shouldSkip();

    void skip();
}
