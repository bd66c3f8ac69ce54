package tv.athena.live.base.arch;

/**
 * 组件对外的 API；组件管理器按 API 类查找组件。
 */
public interface IComponentApi {
}
