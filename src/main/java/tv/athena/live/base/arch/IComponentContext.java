package tv.athena.live.base.arch;

/**
 * 组件初始化时拿到的上下文。
 */
public interface IComponentContext {
}
