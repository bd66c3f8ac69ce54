/*
 * Gives playback code access to the YLKLive instance, the StreamLineRepo and the set of LiveInfo
 * entries, and lets it store gear info and read and write the current gear index.
 */
package tv.athena.live.streamaudience.audience.play;

import java.util.Set;

import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.YLKLive;

public interface IPlayInfoController {

    YLKLive getYLKLive();

    StreamLineRepo getStreamLineRepo();

    Set<LiveInfo> getLiveInfoSet();

    void setGearInfo(VideoGearInfo videoGearInfo);

    void setCurrentGearIndex(int currentGearIndex);

    int getCurrentGearIndex();

}
