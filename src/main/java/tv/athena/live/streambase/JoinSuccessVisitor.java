/*
 * Turns a finished join task into a per-handler visit that delivers onJoinSuccess with the channel
 * captured by the task's listener; iterateEventHandlers posts one such visit per handler.
 */
package tv.athena.live.streambase;

import app.live.log.Logger2;

import tv.athena.live.streambase.model.LiveEventHandler;

public  class JoinSuccessVisitor implements YLKLive.EventHandlerVisitor {

    public final JoinRoomSuccessTask task;

    public JoinSuccessVisitor(JoinRoomSuccessTask task) {
        this.task = task;
    }

    @Override
    public void visit(LiveEventHandler handler) {
        Logger2.info("ylk==YLKLive", "onJoinRoomSuccess: callback onJoinSuccess");
        handler.onJoinSuccess(task.listener.channel);
    }
}
