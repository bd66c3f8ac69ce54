/*
 * Component view model tied to the start-live component, adding no members.
 */
package tv.athena.live.component.roominfo

import tv.athena.live.base.mvvm.ComponentViewModel
import tv.athena.live.component.YYStartLiveComponent

class YYStartLiveViewModel : ComponentViewModel<YYStartLiveComponent>()
