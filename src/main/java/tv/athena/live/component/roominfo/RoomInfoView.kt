/*
 * Component view typed to the start-live view model; both binding and initialisation are empty and
 * ignore their arguments.
 */
package tv.athena.live.component.roominfo

import tv.athena.live.base.arch.IComponentView

class RoomInfoView : IComponentView<YYStartLiveViewModel> {
    override fun bindViewModel(viewModel: YYStartLiveViewModel?) {
    }

    override fun init(arguments: androidx.collection.ArrayMap<String, Int>?) {
    }
}
