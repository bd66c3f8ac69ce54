/*
 * Gives the base start-live component a view whose init and view-model binding do nothing.
 */
package tv.athena.live.component.basestartlive

import tv.athena.live.base.arch.IComponentView

class BaseStartLiveView :
    IComponentView<BaseStartLiveViewModel> {
    override fun init(params: androidx.collection.ArrayMap<String, Int>?) {

    }

    override fun bindViewModel(viewModel: BaseStartLiveViewModel?) {
    }


}
