/*
 * Extends the MVVM component base with room hooks. onCreate attaches the view model to this
 * component and onDestroy detaches it. onAttachedToRoom and onDetachedFromRoom keep the current
 * room in liveRoom. The channel and room-id hooks do nothing here.
 */
package tv.athena.live.base.mvvm;

import androidx.annotation.Keep;

import java.util.List;

import liveroom.LiveRoomBase;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentView;

@Deprecated
@Keep
public abstract class LiveRoomComponent<API extends IComponentApi, V extends IComponentView, VM extends ComponentViewModel> extends MvvmComponent<API, V, VM> {

    /**
     * Set only while attached to a room; null after onDetachedFromRoom.
     */
    public LiveRoomBase liveRoom;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null check because onCreateViewModel may return null.
        if (mViewModel != null) {
            mViewModel.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detach();
        }
    }

    /**
     * Default returns null, not an empty list.
     */
    public List<Class<? extends IComponentApi>> getForceDependenciesComponentApi() {
        return null;
    }

    public void onAttachedToRoom(LiveRoomBase liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void onDetachedFromRoom() {
        this.liveRoom = null;
    }

    public void onJoinChannel(String sid) {

    }

    public void onLeaveChannel(String sid) {

    }

    public void onLiveRoomIdChanged(String liveRoomId) {
    }

    @Override
    public int getInitPriority() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
