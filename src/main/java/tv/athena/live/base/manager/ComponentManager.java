/*
 * Turns ComponentInfo lists into live components. initComponents first builds each component
 * through ComponentFactory, then sorts them by init priority, highest first. It then initializes
 * each one and registers it in two maps: one keyed by concrete component class, one keyed by API
 * class. getComponentApi reads from the API map. notifyAllComponentsReady walks the component map,
 * so call it after initComponents.
 */
package tv.athena.live.base.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentContext;
import tv.athena.live.utils.AthLiveLog;

public abstract class ComponentManager {
    private static final String TAG = "ComponentManager";
    /**
     * Keyed by the component's runtime class. A second component of the same class replaces the
     * first here.
     */
    protected Map<Class<? extends IComponent>, IComponent> components = new HashMap<>();
    /**
     * Filled only after a successful init. Presence here makes createComponents skip an entry.
     */
    protected Map<Class<? extends IComponentApi>, IComponentApi> componentApis = new HashMap<>();

    /**
     * The cast is unchecked. Returns null and logs if the API is not registered, for example
     * before initComponents or when its init threw.
     */
    public <T extends IComponentApi> T getComponentApi(Class<T> clz){
        IComponentApi api = componentApis.get(clz);
        if (api != null) {
            return (T) api;
        } else {
            AthLiveLog.errorFormat(TAG, "*** getOtherComponentApi.NotFound[" + clz + "] ***");
            return null;
        }
    }

    public abstract IComponentContext getComponentContext();

    /**
     * 创建组件
     *
     * @param initComponentInfoList 初始化组件信息集合
     */
    public ArrayList<ComponentInfo> createComponents(List<ComponentInfo> initComponentInfoList) {
        ArrayList<ComponentInfo> initComponentInfos = new ArrayList<>();
        // The list must be non-null. Null entries are logged and skipped.
        for (int i = 0; i < initComponentInfoList.size(); i++) {
            // newComponent
            ComponentInfo info = initComponentInfoList.get(i);
            if (info == null) {
                AthLiveLog.errorFormat(TAG, "newComponent: ComponentInfo is null, index:" + i);
                continue;
            }
            // DuplicateInit
            if (componentApis.containsKey(info.getComponentApiClazz())) {
                AthLiveLog.warn(TAG, "newComponent: Ignore duplicate init: " + info.getComponentApiClazz());
                continue;
            }
            // Null when no provider class is found or building fails. That entry is then dropped.
            IComponent component = ComponentFactory.createComponentByProvider(info.getComponentApiClazz());
            if (component == null) {
                AthLiveLog.errorFormat(TAG, "newComponent: Create component null, info=" + info);
                continue;
            }
            // Changes the caller's ComponentInfo object in place.
            info.setComponent(component);
            initComponentInfos.add(info);
        }
        return initComponentInfos;
    }

    /**
     * Sorts in descending order. For example, priorities 10 and 5 give -1, so 10 is initialized
     * first. Collections.sort is stable, so equal priorities keep their list order.
     */
    private static int compareInitPriority(ComponentInfo c1, ComponentInfo c2) {
        if (c1.getComponent().getInitPriority() > c2.getComponent().getInitPriority()) {
            return -1;
        } else if (c1.getComponent().getInitPriority() < c2.getComponent().getInitPriority()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void notifyAllComponentsReady() {
        // HashMap iteration order is unspecified, so components are not notified in priority
        // order.
        for (Class<? extends IComponent> componentClass : components.keySet()) {
            IComponent iComponent = components.get(componentClass);
            if (iComponent != null) {
                iComponent.onAllComponentsReady();
            }
        }
    }

    /**
     * 初始化组件
     * @param componentContext  组件信息集合
     * @return 返回组件集合
     */
    public ArrayList<IComponent> initComponents(@NotNull List<ComponentInfo> componentContext) {
        // newComponent
        ArrayList<ComponentInfo> initComponentInfos = createComponents(componentContext);
        // Collections.sort
        Collections.sort(initComponentInfos, ComponentManager::compareInitPriority);
        // traverseToInit
        ArrayList<IComponent> libComponents = new ArrayList<>();
        for (ComponentInfo info : initComponentInfos) {
            AthLiveLog.info(TAG, "traverseToInit==> " + info.getComponent().toString());
            try {
                IComponent iComponent = info.getComponent();
                // If init or getApi throws, the catch skips registration. That component is then
                // absent from both maps and from the result, and the loop goes on with the rest.
                iComponent.init(getComponentContext(), info.getViewResIds());
                IComponentApi iComponentApi = iComponent.getApi();
                components.put(iComponent.getClass(), iComponent);
                componentApis.put(info.getComponentApiClazz(), iComponentApi);
                libComponents.add(iComponent);
            } catch (Exception e) {
                AthLiveLog.error(TAG, "traverseToInit", e);
            }
        }
        return libComponents;
    }
}
