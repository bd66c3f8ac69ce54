/*
 * Holds at most one group of type 3, taken from the group sets it is given, and turns its
 * subscription on or off by sending compat parameters to ThunderManager. play and stop set the
 * playing flag right away. Each then queues a named op on MethodHoldingCaller under the thunder
 * join key, and that op runs subscribeGroup or unSubscribeGroup and then reports opDone. The group
 * is read again when the queued play op runs, not when play is called. removeGroupInfo and release
 * call stop before they clear the group.
 */
package tv.athena.live.streamaudience.audience;

import app.live.log.Logger2;

import androidx.annotation.NonNull;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.api.IYLKLive;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.MethodHoldingCaller;
import tv.athena.live.streambase.utils.SafeTypeParser;

public class RadioPlayer {
    private final static String TAG = "RadioPlayer";
    /**
     * The single group this player subscribes to. addGroupInfo sets it, removeGroupInfo and
     * release clear it, and the queued play op reads it again when it runs.
     */
    private GroupInfo groupInfo;
    /**
     * When nonzero, this replaces the appId parsed from the group; zero means the group's own
     * appId is used.
     */
    private int subAppId;
    private YLKLive ylkLive;
    private boolean playing;

    /**
     * These are static, so op names stay distinct across every player in the process; the first
     * play gives opRadioPlayerPlay0 and the next gives opRadioPlayerPlay1.
     */
    private static int playCount;
    private static int stopCount;

    public RadioPlayer(@NonNull YLKLive ylkLive) {
        Logger2.info(TAG, "RadioPlayer: construct");
        this.ylkLive = ylkLive;
    }

    private void subscribeGroup() {
        boolean onlyAudio = ylkLive.getMediaMode() == IYLKLive.MediaMode.ONLY_AUDIO;
        GroupInfo cur = groupInfo;
        Logger2.infoFormat(TAG, "subscribeGroup: onlyAudio:%b, groupInfo:%s", onlyAudio, cur);
        if (cur == null) {
            return;
        }
        // The custom stream parameter that names the group is sent before the appId and mode
        // parameters.
        String jsonString = ThunderCompat.makeCustomStreamJson(cur.name, null, null);
        ThunderManager.getInstance().setCompatParameter(jsonString);
        int streamAppId = SafeTypeParser.parseInt(cur.appId);
        // 如果配置过订阅 appId 则以此为准
        if (subAppId != 0) {
            streamAppId = subAppId;
        }
        // For example, appId "123" with subAppId 0 sends 123, and with subAppId 456 sends 456;
        // when both come to 0, no appId parameter is sent.
        if (streamAppId != 0) {
            ThunderManager.getInstance()
                    .setCompatParameter(ThunderCompat.makeSubscribeGroupAppIdJson(streamAppId));
        }
        // Audio-only mode subscribes the group inside Thunder, and any other mode joins with
        // subscribe; unSubscribeGroup sends the matching parameter with false, reading the media
        // mode again at its own call.
        if (onlyAudio) {
            ThunderManager.getInstance()
                    .setCompatParameter(ThunderCompat.makeSubscribeGroupInThunderJson(true));
        } else {
            ThunderManager.getInstance()
                    .setCompatParameter(ThunderCompat.makeJoinWithSubscribeJson(true));
        }
    }

    private void unSubscribeGroup() {
        boolean onlyAudio = ylkLive.getMediaMode() == IYLKLive.MediaMode.ONLY_AUDIO;
        Logger2.infoFormat(TAG, "unSubscribeGroup: onlyAudio:%b", onlyAudio);
        if (onlyAudio) {
            ThunderManager.getInstance()
                    .setCompatParameter(ThunderCompat.makeSubscribeGroupInThunderJson(false));
        } else {
            ThunderManager.getInstance()
                    .setCompatParameter(ThunderCompat.makeJoinWithSubscribeJson(false));
        }
    }

    public void addGroupInfo(Set<GroupInfo> registerGroup) {
        Logger2.info(TAG, "addGroupInfo | registerGroup:" + registerGroup);
        // Takes the first type-3 group in the set's iteration order; if the set has none, the
        // current group is kept.
        for (GroupInfo info : registerGroup) {
            if (info.type == 3) {
                groupInfo = info;
                break;
            }
        }
    }

    public void removeGroupInfo(Set<GroupInfo> unregisterGroup) {
        Logger2.info(TAG, "removeGroupInfo | unregisterGroup:" + unregisterGroup);
        // Matches by GroupInfo.equals. stop does nothing unless the player is playing, but a
        // matched group is cleared either way.
        for (GroupInfo info : unregisterGroup) {
            if (info.equals(groupInfo)) {
                stop();
                groupInfo = null;
                break;
            }
        }
    }

    public void setSubAppId(int subAppId) {
        Logger2.infoFormat(TAG, "setSubAppId:%d", subAppId);
        this.subAppId = subAppId;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void release() {
        Logger2.info(TAG, "release RadioPlayer!");
        // stop runs before the fields are reset, so an unsubscribe op is still queued if the
        // player was playing.
        stop();
        subAppId = 0;
        groupInfo = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        // Ignored when the player is already playing or has no group, so repeated play calls queue
        // at most one subscribe op until stop is called.
        if (playing || groupInfo == null) {
            Logger2.infoFormat(TAG, "play ignore null curGroupInfo or isPlaying:%b", playing);
            return;
        }
        Logger2.info(TAG, "prepare play");
        // The flag changes before the op runs, so isPlaying reports the requested state and a
        // second play is rejected while the subscribe is still queued.
        playing = true;
        String opName = "opRadioPlayerPlay" + playCount++;
        MethodHoldingCaller.INSTANCE
                .opStart(MethodHoldingCaller.INSTANCE.getThunderJoinKey(),
                        new MethodHoldingCaller.OpInfo(opName, new MethodHoldingCaller.Op() {
                            @Override
                            public void execute(@NotNull String opName) {
                                Logger2.info(TAG, "play:" + groupInfo);
                                // groupInfo is read only now; if it was cleared in the meantime,
                                // subscribeGroup returns without sending parameters, and opDone is
                                // still reported.
                                subscribeGroup();
                                MethodHoldingCaller.INSTANCE
                                        .opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                            }
                        }));

    }

    public void stop() {
        if (!playing) {
            Logger2.info(TAG, "stop ignore is not playing");
            return;
        }
        Logger2.info(TAG, "prepare stop");
        // Cleared before queuing, the same way play sets it, so a second stop is ignored while the
        // unsubscribe is still pending.
        playing = false;
        String opName = "opRadioPlayerStop" + stopCount++;
        MethodHoldingCaller.INSTANCE
                .opStart(MethodHoldingCaller.INSTANCE.getThunderJoinKey(),
                        new MethodHoldingCaller.OpInfo(opName, new MethodHoldingCaller.Op() {
                            @Override
                            public void execute(@NotNull String opName) {
                                Logger2.info(TAG, "stop:" + groupInfo);
                                unSubscribeGroup();
                                MethodHoldingCaller.INSTANCE
                                        .opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                            }
                        }));

    }

    /**
     * Equality and hashCode depend only on groupInfo, so two players that have no group are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RadioPlayer that = (RadioPlayer) o;
        return groupInfo != null ? groupInfo.equals(that.groupInfo) : that.groupInfo == null;
    }

    @Override
    public int hashCode() {
        return groupInfo != null ? groupInfo.hashCode() : 0;
    }
}
