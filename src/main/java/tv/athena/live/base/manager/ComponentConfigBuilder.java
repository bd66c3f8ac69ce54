/*
 * Collects component API classes, each with an optional map from a key to a layout id. It then
 * turns them into ComponentInfo objects in the order the API classes were first added. Call
 * registerComponentApi and addViewResId first, then buildComponentInfos.
 */
package tv.athena.live.base.manager;

import androidx.collection.ArrayMap;

import util.ExceptionFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.utils.AthLiveLog;

public class ComponentConfigBuilder {
    /**
     * A LinkedHashMap keeps registration order, so the built list follows it. Putting an existing
     * key again keeps its original position.
     */
    private Map<Class<? extends IComponentApi>, ArrayMap<String, Integer>> viewResIdsByApi = new LinkedHashMap<>();

    private void addComponentInfo(List<ComponentInfo> componentInfos, Class<? extends IComponentApi> clazz, ArrayMap<String, Integer> viewResIds) {
        try {
            ComponentInfo info = new ComponentInfo();
            info.setComponentApiClazz(clazz);
            // An empty map is not copied over, so the info keeps its own default empty map.
            if (viewResIds != null && viewResIds.size() > 0) {
                info.setViewResIds(viewResIds);
            }
            componentInfos.add(info);
        } catch (Exception e) {
            AthLiveLog.errorFormat("ComponentConfigBuilder", ExceptionFormatter.format(e, new StringBuilder("addComponent error: \n")));
        }
    }

    /**
     * Creates the map on first use. Calling this again with the same key overwrites the earlier
     * layout id.
     */
    public ComponentConfigBuilder addViewResId(Class<? extends IComponentApi> componentApi, String fitSystem, int layoutId) {
        ArrayMap<String, Integer> viewResIds = viewResIdsByApi.get(componentApi);
        if (viewResIds == null) {
            viewResIds = new ArrayMap<>();
            viewResIdsByApi.put(componentApi, viewResIds);
        }
        viewResIds.put(fitSystem, layoutId);
        return this;
    }

    public List<ComponentInfo> buildComponentInfos() {
        List<ComponentInfo> resList = new ArrayList<>();
        for (Class<? extends IComponentApi> clz : viewResIdsByApi.keySet()) {
            addComponentInfo(resList, clz, viewResIdsByApi.get(clz));
        }
        return resList;
    }

    public ComponentConfigBuilder registerComponentApi(Class<? extends IComponentApi> componentApiClass) {
        // Replaces any existing map with an empty one. Layout ids added before this call for the
        // same API are lost, so register an API before adding its view ids.
        viewResIdsByApi.put(componentApiClass, new ArrayMap<>());
        return this;
    }
}
