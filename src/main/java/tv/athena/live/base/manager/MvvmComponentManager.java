/*
 * ComponentManager whose context is one ComponentContext, made with the manager and shared by
 * every component it initializes. It also exposes a CommonViewModel registry through
 * getViewModelRegistry.
 */
package tv.athena.live.base.manager;

import tv.athena.live.base.mvvm.CommonViewModel;
import tv.athena.live.base.mvvm.ComponentContext;

public class MvvmComponentManager extends ComponentManager {
    protected CommonViewModel viewModelRegistry = new CommonViewModel();
    protected ComponentContext contextViewModel = new ComponentContext();

    public CommonViewModel getViewModelRegistry(){
        return viewModelRegistry;
    }

    @Override
    public ComponentContext getComponentContext() {
        return contextViewModel;
    }
}
