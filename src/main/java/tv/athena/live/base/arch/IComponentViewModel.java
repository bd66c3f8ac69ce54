package tv.athena.live.base.arch;

/**
 * 组件的 ViewModel。
 */
public interface IComponentViewModel {
}
