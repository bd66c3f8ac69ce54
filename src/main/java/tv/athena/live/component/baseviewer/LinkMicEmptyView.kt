/*
 * A link-mic component view that does nothing: init and bindViewModel ignore their arguments.
 */
package tv.athena.live.component.baseviewer

import tv.athena.live.base.arch.IComponentView

class LinkMicEmptyView : IComponentView<LinkMicViewModel> {
    override fun init(bundle: androidx.collection.ArrayMap<String, Int>?) {
    }

    override fun bindViewModel(viewModel: LinkMicViewModel?) {
        //do nothing
    }

}
