/*
 * Base for a component built from a view model, an optional view and an API object, all wired
 * together in init from a shared component context. The lifecycle callbacks are empty defaults for
 * subclasses.
 */
package tv.athena.live.base.mvvm;

import androidx.annotation.Keep;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentContext;
import tv.athena.live.base.arch.IComponentView;
import tv.athena.live.base.arch.IComponentViewModel;
import tv.athena.live.base.manager.MvvmComponentManager;

@Keep
public abstract class MvvmComponent<API extends IComponentApi, V extends IComponentView, VM extends IComponentViewModel> implements IComponent<API> {

    protected ComponentContext mComponentContext;

    protected MvvmComponentManager mComponentManager;

    /**
     * Null when onCreateView returns null.
     */
    protected V mView;

    protected VM mViewModel;

    /**
     * Exposed through getApi; null until init has run.
     */
    private API mApi;

    /**
     * Casts ctx to ComponentContext and its manager to MvvmComponentManager, so other
     * implementations throw ClassCastException. The view model is created before the view so
     * bindViewModel receives it. A null view skips binding and env setup.
     */
    @Override
    public void init(IComponentContext ctx, androidx.collection.ArrayMap<String, Integer> env) {
        mComponentContext = (ComponentContext) ctx;
        mComponentManager = (MvvmComponentManager) mComponentContext.getManager();
        mViewModel = onCreateViewModel();
        mView = onCreateView();
        mApi = onCreateApi();
        if (mView != null) {
            mView.bindViewModel(mViewModel);
            mView.init(env);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public API getApi() {
        return mApi;
    }

    public abstract V onCreateView();

    public abstract VM onCreateViewModel();

    public abstract API onCreateApi();

    public ComponentContext getComponentContext() {
        return mComponentContext;
    }

    public MvvmComponentManager getComponentManager() {
        return mComponentManager;
    }

    public V getView() {
        return mView;
    }

    public VM getViewModel() {
        return mViewModel;
    }
}
