/*
 * Declares the player contract as a set of nested callback types plus two enums, and the interface
 * itself declares no methods. Players such as AbsLivePlayer keep lists of these handlers and call
 * them as events arrive. Handlers receive the reporting player and usually the LiveInfo and
 * StreamInfo involved, so one listener can serve several players.
 */
package tv.athena.live.streamaudience;

import java.util.List;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoChanges;
import tv.athena.live.streamaudience.model.VideoGearInfo;

public interface ILivePlayer {

    /**
     * Both callbacks have empty bodies, so a subclass overrides only the events it needs and
     * silently ignores the other.
     */
    abstract class PlayerEventAdapter {
        public void onStreamEvent(PlayerMessageModels.CdnPlayerExtraInfo drmError) {
        }

        public void onPlaybackEvent(PlayerMessageModels.CdnPlayerStatusInfo fileFormatErr) {
        }
    }

    /**
     * Marked deprecated, and every method is abstract, so an implementer must supply all ten, most
     * of which take the player, its LiveInfo and a typed event payload.
     */
    @Deprecated
    interface QosEventHandler {
        void onUpdateVideoFps(ILivePlayer player, LiveInfo liveInfo, PlayerMessageModels.FpsInfo eventArgs);

        void onUpdateVideoBitrate(ILivePlayer player, LiveInfo liveInfo, PlayerMessageModels.BitRateInfo eventArgs);

        void onVideoSizeChanged(ILivePlayer player, LiveInfo liveInfo, PlayerMessageModels.VideoSizeInfo eventArgs);

        void onVideoCodeRateChange(ILivePlayer player, LiveInfo userInfo, VideoChanges.VideoCodeRateChange eventArgs);

        void onVideoCodeRateList(ILivePlayer player, LiveInfo userInfo, VideoChanges.VideoCodeRateInfo eventArgs);

        void onVideoEncodeInfoChange(ILivePlayer player, LiveInfo liveInfo, VideoChanges.VideoEncodeInfoChange eventArgs);

        void onVideoDecoderNotify(ILivePlayer player, LiveInfo liveInfo, PlayerMessageModels.VideoDecoderInfo eventArgs);

        void onFirstFrameRenderNotify(ILivePlayer player, LiveInfo liveInfo, PlayerMessageModels.FirstFrameSeeInfo eventArgs);

        /**
         * Unlike its siblings, this callback gets no player or LiveInfo, only subSid and
         * videoDelay, so a listener shared by several players cannot tell from the arguments which
         * one reported.
         */
        void onVideoPlayDelayInfoEvent(long subSid, int videoDelay);

        void onVideoStatusChange(ILivePlayer player, LiveInfo liveInfo, boolean status);
    }

    @Deprecated
    interface ViewerEventHandler {

        void onViewerStatus(ILivePlayer player, LiveInfo info, PlayerMessageModels.LiveStreamSeiData data);

        void onViewerNotify(ILivePlayer player, PlayerMessageModels.VideoViewerStatInfo onViewerNotify);
    }

    /**
     * Stays abstract and leaves onViewerStatus and onViewerNotify unimplemented, so concrete
     * subclasses must still write both; only the added onViewerEvent for layout SEI data has an
     * empty default.
     */
    abstract class ViewerEventAdapter implements ViewerEventHandler {
        public void onViewerEvent(ILivePlayer player, LiveInfo info, PlayerMessageModels.LiveLayoutSeiData data) {

        }
    }

    /**
     * Not an adapter: implementers must provide all ten methods, including onSwitchQualityFail,
     * which carries no arguments at all.
     */
    interface PlayerEventHandler {
        /**
         * 播放器内部状态
         */
        void onPlayerEvent(ILivePlayer player, PlayerMessageModels.PCdnDebugInfo playerInfo);

        void onStreamStart(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        /**
         * hasVideo and hasAudio arrive as int flags rather than booleans, next to the gear and the
         * line list.
         */
        void onGearListChange(ILivePlayer player, LiveInfo liveInfo, int hasVideo, int hasAudio, VideoGearInfo videoGearInfo, List<YLKLineInfo> lineInfos);

        void onStreamStop(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onStreamPlay(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onPlayFail(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream, CdnPlayFailEvent event);

        void onStreamPause(ILivePlayer player, LiveInfo liveInfo, StreamInfo stream);

        void onCdnIpInfo(ILivePlayer player, PlayerMessageModels.CdnIpInfo playerInfo);

        void onSwitchQualityFail();

        /**
         * CDN拉流调度debug信息
         */
        void onCdnPlayerLineDebugInfo(ILivePlayer player, PlayerMessageModels.CdnPlayLineInfo data);
    }

    interface StreamEventHandler {
        void onStreamInfoEvent(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo, int realEvent);

    }

    enum PlayState {
        /**
         * 状态停止
         */
        Stopped,
        /**
         * 开始播
         */
        Connecting,
        /**
         * 连接上了
         */
        Playing,
        /**
         * 播放失败
         */
        PlayFail,
    }

    enum MediaKind {
        ALL,
        Audio,
        Video
    }
}
