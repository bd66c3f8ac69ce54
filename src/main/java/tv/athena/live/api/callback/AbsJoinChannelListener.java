/*
 * Adapter for JoinChannelListener whose callbacks all do nothing. Subclasses override only the
 * join, failure or leave events they care about, and every other event is silently ignored.
 */
package tv.athena.live.api.callback;

import org.jetbrains.annotations.Nullable;

import tv.athena.live.streambase.model.Channel;

public class AbsJoinChannelListener implements JoinChannelListener {
    /**
     * 加入频道动作将要开始
     */
    @Override
    public void willJoin(@Nullable Channel joinChannelInfo) {

    }

    /**
     * 加入频道成功
     */
    @Override
    public void onJoinSuccess(@Nullable Channel joinChannelInfo) {

    }

    /**
     * 加入频道失败
     */
    @Override
    public void onJoinFailed(int errorCode, @Nullable String errorMsg) {

    }

    /**
     * 离开频道成功
     */
    public void onLeave(@Nullable Channel channelInfo) {

    }

    /**
     * 离开频道
     */
    @Override
    public void onLeave() {

    }
}
