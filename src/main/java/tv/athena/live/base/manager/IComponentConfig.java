package tv.athena.live.base.manager;

import java.util.List;

import tv.athena.live.base.arch.IComponentApi;

/**
 * 要加载的组件 API 列表。
 */
public interface IComponentConfig {
    List<Class<? extends IComponentApi>> getComponents();
}
