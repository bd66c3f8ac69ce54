/*
 * Holds the context of one Thunder join request (owning YLKLive, join source, op name, optional
 * role event, update flag and channel) and receives the engine callbacks for it. Success is not
 * handled inline: it is logged, and a JoinRoomSuccessTask is posted to the dispatcher, which reads
 * these final fields later.
 */
package tv.athena.live.streambase;

import dispatch.TaskDispatcher;

import app.live.log.Logger2;

import tv.athena.live.streambase.api.RoleChangeEvent;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;

public class ThunderJoinListener extends AbscThunderEventListener{

    public final YLKLive live;
    public final Channel channel;

    public ThunderJoinListener(YLKLive live, YLKLive.ThunderJoinSource joinSource, String opName, RoleChangeEvent event, boolean updateImmediate, Channel channel) {
        this.live=live;
        this.joinSource = joinSource;
        this.opName = opName;
        this.event = event;
        this.updateImmediate = updateImmediate;
        this.channel = channel;
    }

    public final YLKLive.ThunderJoinSource joinSource;
    public final String opName;
    public final RoleChangeEvent event;
    public final boolean updateImmediate;

    @Override
    public void onError(int errorCode) {
        // Errors are only logged after the base handling; this listener completes operations only
        // through the success path.
        super.onError(errorCode);
        Logger2.errorFormat("ylk==YLKLive", "onError: %d", errorCode);
    }

    @Override
    public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
        super.onJoinRoomSuccess(channel, uid, elapsed);
        Logger2.infoFormat("ylk==YLKLive", "onJoinRoomSuccess: room:%s, uid:%s, state:%s", channel, uid, Env.getInstance().getState());
        TaskDispatcher.post(new JoinRoomSuccessTask(this));
    }
}
