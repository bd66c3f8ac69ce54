/*
 * View model for YYViewerComponent whose attach and detach overrides only call the base versions.
 */
package tv.athena.live.component

import tv.athena.live.base.mvvm.ComponentViewModel

class YYViewerViewModel : ComponentViewModel<YYViewerComponent>() {
    override fun attach(component: YYViewerComponent) {
        super.attach(component)
    }

    override fun detach() {
        super.detach()
    }
}
