/*
 * Same as LiveRoomComponent but with no view. onCreateView is final and returns null, so init
 * skips binding and view setup.
 */
package tv.athena.live.base.mvvm;

import androidx.annotation.Keep;

import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentView;

@Keep
public abstract class LiveRoomComponentV2<API extends IComponentApi, VM extends ComponentViewModel> extends LiveRoomComponent<API, IComponentView, VM> {

    @Override
    public final IComponentView onCreateView() {
        return null;
    }

}
