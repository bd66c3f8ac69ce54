/*
 * View model whose detach runs the base detach and then empties the shared PlayerRegistry object.
 */
package tv.athena.live.component

import tv.athena.live.base.mvvm.ComponentViewModel
import tv.athena.live.component.player.PlayerRegistry

class BaseViewerViewModel : ComponentViewModel<BaseViewerComponent>() {

    override fun detach() {
        super.detach()
        PlayerRegistry.clear()
    }
}
