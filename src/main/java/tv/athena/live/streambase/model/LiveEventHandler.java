/*
 * Callback contract for joining, failing to join, leaving and changing channel.
 */
package tv.athena.live.streambase.model;

public interface LiveEventHandler {
    void onJoinSuccess(Channel cid);

    void onJoinFailed(int errCode, String reason);

    void onLeave();

    void onChannelChanged(Channel cid);

}
