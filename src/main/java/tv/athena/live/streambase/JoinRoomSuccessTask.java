/*
 * Finishes the operation that started a Thunder room join, once the engine reports success and the
 * ThunderJoinListener has posted this task to the dispatcher. It reads the join source, operation
 * name, role event and channel captured by that listener. For a role change it notifies role
 * listeners of Anchor; for a plain join it marks the state Joined and fans out onJoinSuccess.
 * Every branch ends by passing the operation name to opDone under the join key.
 */
package tv.athena.live.streambase;

import app.live.log.Logger2;

import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.utils.MethodHoldingCaller;

public class JoinRoomSuccessTask implements Runnable{

    public final ThunderJoinListener listener;

    public JoinRoomSuccessTask(ThunderJoinListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger2.infoFormat("ylk==YLKLive", "onJoinRoomSuccess: JoinThunderFrom:%s, opName:%s, state:%s", listener.joinSource, listener.opName, Env.getInstance().getState());
        if (listener.joinSource == YLKLive.ThunderJoinSource.ROLE) {
            // 说明是setClientRole自己发起的join房间
            if (listener.event != null) {
                Logger2.info("ylk==YLKLive", "onJoinRoomSuccess: callback changeSuccess");
                listener.event.changeSuccess();
            }
            YLKLive.notifyRoleChangeOf(listener.live, ClientRole.Anchor, listener.updateImmediate);
            MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), listener.opName);
        } else if (listener.joinSource == YLKLive.ThunderJoinSource.JOIN) {
            // If the state is already Idle, for example because leave() ran before this posted
            // task executed, only the op is released. No Joined state or callbacks are published.
            if (Env.State.Idle.equals(Env.getInstance().getState())) {
                MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), listener.opName);
                return;
            }
            YLKLive.setStateOf(listener.live, Env.State.Joined);
            YLKLive.iterateEventHandlersOf(listener.live, new JoinSuccessVisitor(JoinRoomSuccessTask.this));
            MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), listener.opName);
        } else if (listener.joinSource == YLKLive.ThunderJoinSource.MEDIA_MODE) {
            MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), listener.opName);
        }
    }
}
