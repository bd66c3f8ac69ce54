/*
 * Holds the current video gear, line and source of a live player and passes line changes on to
 * registered listeners. notifyLineChanged is the only method here that changes that state. It
 * stores the three values, orders the stream lines by lineSort and resolves a display name for the
 * current line. It then calls every listener with the sorted list and a map holding the live info
 * and player. The getters return what the last accepted notification stored, or line -1 and source
 * 0 before any.
 */
package videoquality

import java.util.Collections
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler
import tv.athena.live.api.video.quality.VideoQualityLineChangeListener
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.utils.AthLiveLog

private const val TAG = "VideoQualityLineEventHandlerImpl"

class VideoQualityLineEventHandler : IVideoQualityLineEventHandler {

    /**
     * Insertion-ordered, so listeners are called in registration order and duplicates are kept
     * once; iteration must hold its lock, as notifyLineChanged does.
     */
    private val listeners = Collections.synchronizedSet(linkedSetOf<VideoQualityLineChangeListener>())

    private var videoGear: VideoGearInfo? = null
    private var videoLine = -1 //初始值应该为-1
    private var videoSource = 0

    private fun updateVideoGear(gear: VideoGearInfo?) {
        AthLiveLog.info(TAG, "updateVideoGear from $videoGear to $gear")
        videoGear = gear
    }
    private fun updateVideoLine(line: Int) {
        AthLiveLog.info(TAG, "updateVideoLine from $videoLine to $line")
        videoLine = line
    }
    private fun updateVideoSource(source: Int) {
        AthLiveLog.info(TAG, "updateVideoSource from $videoSource to $source")
        videoSource = source
    }

    /**
     * Returns without touching state or listeners if liveInfo, videoGear or streamLines is null;
     * otherwise streamLines is sorted in place, so the caller's list is reordered.
     */
    fun notifyLineChanged(
        player: ILivePlayer,
        liveInfo: LiveInfo?,
        source: Int,
        line: Int,
        videoGear: VideoGearInfo?,
        streamLines: MutableList<YLKLineInfo>?,
    ) {
        if (liveInfo == null || videoGear == null || streamLines == null) {
            return
        }
        this.updateVideoGear(videoGear)
        this.updateVideoSource(source)
        this.updateVideoLine(line)
        // The sort is stable, so lines with equal lineSort keep their incoming order.
        if (streamLines.size > 1) {
            streamLines.sortWith(LineSortComparator())
        }
        val extraInfo = mutableMapOf<String, Any>()
        extraInfo["liveInfo"] = liveInfo
        extraInfo["player"] = player
        var name = "线路$line"
        for (youLiveLineInfo in streamLines) {
            val realLine = youLiveLineInfo.line
            if (realLine.lineNo == line && realLine.source == source && realLine.lineName != null) {
                name = realLine.lineName
            }
        }
        // The set's lock is held while listeners run, so add and remove calls from other threads
        // wait until every listener has returned.
        synchronized(listeners) {
            listeners.forEach {
                it.onVideoQualityLineChange(videoGear, line, source, name, streamLines, extraInfo)
            }
        }
    }

    /**
     * Orders by ascending lineSort, e.g. lines with lineSort 2, 0 and 1 come out as 0, 1, 2.
     */
    class LineSortComparator : Comparator<YLKLineInfo> {
        override fun compare(o1: YLKLineInfo, o2: YLKLineInfo): Int {
            return compareValues(o1.line.lineSort, o2.line.lineSort)
        }
    }

    /**
     * A null listener is ignored, and adding one that is already registered changes nothing.
     */
    override fun addVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?) {
        AthLiveLog.info(TAG, "addVideoQualityLineChangeListener() called with: listener = $listener")
        listener?.also {
            listeners.add(it)
        }
    }

    override fun getCurrentVideoLine(): Int {
        AthLiveLog.info(TAG, "getCurrentVideoLine() called: $videoLine")
        return videoLine
    }

    override fun getCurrentVideoQuality(): VideoGearInfo? {
        AthLiveLog.info(TAG, "getCurrentVideoQuality called: $videoGear")
        return videoGear
    }

    override fun getCurrentVideoSource(): Int {
        AthLiveLog.info(TAG, "getCurrentVideoSource() called: $videoSource")
        return videoSource
    }

    /**
     * A null listener or one that is not registered is ignored.
     */
    override fun removeVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?) {
        AthLiveLog.info(TAG, "removeVideoQualityLineChangeListener() called with: listener = $listener")
        listener?.also {
            listeners.remove(it)
        }
    }

}
