/*
 * Builds component instances by reflection, either through a provider class looked up from an API
 * class or straight from a component class. Exceptions at each step are logged and the method
 * returns null instead of propagating them.
 */
package tv.athena.live.base.manager;

import util.ExceptionFormatter;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.utils.AthLiveLog;

/** 组件工厂类 */
public class ComponentFactory {

    /** 通过组件提供者创建组件 */
    public static IComponent createComponentByProvider(Class<? extends IComponentApi> api) {
        IComponent iComponent = null;
        IComponentProvider iComponentProvider;
        Class<? extends IComponentProvider> iComponentProviderClz = null;
        try {
            // If this lookup throws, the provider class stays null and the build step below is
            // skipped.
            iComponentProviderClz = IComponentProvider.Companion.getComponentProviderClazz(api);
        } catch (Exception e) {
            AthLiveLog.errorFormat("ComponentFactory",
                    ExceptionFormatter.format(e, new StringBuilder("getComponentProviderClazz error: \n")));
        }
        if (iComponentProviderClz != null) {
            try {
                // Needs an accessible no-argument constructor. A new provider is made on every
                // call.
                iComponentProvider = iComponentProviderClz.newInstance();
                // A result that is not an IComponent throws ClassCastException here. It is caught,
                // and null is returned.
                iComponent = (IComponent) iComponentProvider.buildImpl(api);
            } catch (Exception e) {
                AthLiveLog.errorFormat("ComponentFactory",
                        ExceptionFormatter.format(e, new StringBuilder("newComponentInstanceByProvider error: \n")));
            }
        }
        return iComponent;
    }

    /** 创建组件 */
    public static IComponent createComponent(Class<? extends IComponent> componentClass) {
        IComponent iComponent = null;

        // A null class returns null without logging anything.
        if (componentClass != null) {
            try {
                iComponent = componentClass.newInstance();
            } catch (Exception e) {
                AthLiveLog.errorFormat("ComponentFactory",
                        ExceptionFormatter.format(e, new StringBuilder("newComponentInstance error: \n")));
            }
        }

        return iComponent;
    }
}
