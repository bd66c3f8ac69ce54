/*
 * Mutable record tying an API class to an optional name, a map of view resource ids and the
 * component built for it. ComponentConfigBuilder fills in the API class and view ids, and
 * ComponentManager.createComponents attaches the component.
 */
package tv.athena.live.base.manager;

import androidx.collection.ArrayMap;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;

public class ComponentInfo {
    public Class<? extends IComponentApi> componentApiClazz;
    public String name;
    /**
     * Starts as an empty map, so it is non-null unless setViewResIds is given null. This map is
     * passed to IComponent.init as is.
     */
    public ArrayMap<String, Integer> viewResIds = new ArrayMap<>();
    /**
     * Null until createComponents attaches a built component.
     */
    public IComponent component;

    public void setComponent(IComponent component) {
        this.component = component;
    }

    public void setViewResIds(ArrayMap<String,Integer> viewResIds) {
        this.viewResIds = viewResIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IComponent getComponent() {
        return component;
    }

    public Class<? extends IComponentApi> getComponentApiClazz() {
        return componentApiClazz;
    }

    public ArrayMap<String, Integer> getViewResIds() {
        return viewResIds;
    }

    public void setComponentApiClazz(Class<? extends IComponentApi> componentApiClazz) {
        this.componentApiClazz = componentApiClazz;
    }

    /**
     * Leaves out the component itself.
     */
    @Override
    public String toString() {
        return "ComponentInfo{" +
                "componentApiClazz=" + componentApiClazz +
                ", name='" + name + '\'' +
                ", viewResIds=" + viewResIds +
                '}';
    }
}
