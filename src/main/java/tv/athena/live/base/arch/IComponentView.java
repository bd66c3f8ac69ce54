package tv.athena.live.base.arch;

import androidx.collection.ArrayMap;

/**
 * 组件的 View
 */
public interface IComponentView<VM extends IComponentViewModel> {

    /**
     * init
     */
    void init(ArrayMap<String, Integer> viewResIds);

    /**
     * bindViewModel
     */
    void bindViewModel(VM viewModel);
}
