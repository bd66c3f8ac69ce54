/*
 * Contract for a component: it is initialized with a context and view resource ids, exposes its
 * API, and is told when all components are ready.
 */
package tv.athena.live.base.arch;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;

@Keep
public interface IComponent<T extends IComponentApi> extends ILifecycle{

    /**
     * 返回组件 API
     */
    T getApi();

    /**
     * 组件初始化
     */
    void init(IComponentContext iComponentContext, ArrayMap<String, Integer> viewResIds);

    /**
     * 所有组件初始化完成
     */
    void onAllComponentsReady();

    /**
     * 组件初始化优先级
     * 数字越大优先初始化。
     */
    int getInitPriority();
}
