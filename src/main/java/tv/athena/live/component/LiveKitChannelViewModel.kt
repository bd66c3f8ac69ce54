/*
 * Empty view model typed to LiveKitChannelComponent that adds nothing to its base class.
 */
package tv.athena.live.component

import tv.athena.live.base.mvvm.ComponentViewModel

class LiveKitChannelViewModel : ComponentViewModel<LiveKitChannelComponent>() {
}
