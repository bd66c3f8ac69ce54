/*
 * Component view typed to LiveKitChannelViewModel; both init and bindViewModel ignore their
 * arguments and do nothing.
 */
package tv.athena.live.component

import tv.athena.live.base.arch.IComponentView

class LiveKitChannelComponentView:IComponentView<LiveKitChannelViewModel> {
    override fun init(map: androidx.collection.ArrayMap<String, Int>?) {
    }

    override fun bindViewModel(viewModel: LiveKitChannelViewModel?) {
    }
}
