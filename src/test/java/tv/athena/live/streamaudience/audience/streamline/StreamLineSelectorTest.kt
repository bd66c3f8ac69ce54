package tv.athena.live.streamaudience.audience.streamline

import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.model.AudioInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.YLKLive

/**
 * A9: choosing the gear to play from what a line offers (StreamLineSelector.findBestMatch), and the
 * line that a first packet's weights pick (StreamLineRepo.fetchCdnUrl).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamLineSelectorTest {
    private val gears = listOf(VideoGearInfo(5, "蓝光", 500, 4000), VideoGearInfo(1, "流畅", 100, 600),
        VideoGearInfo(3, "超清", 300, 1800))
    private val selector = StreamLineSelector()

    @Test
    fun upwardStrategyTakesTheFirstGearNotBelowThePreferenceElseTheHighest() {
        assertEquals(5, selector.findBestMatch(gears, 4, 1).gear)
        assertEquals(3, selector.findBestMatch(gears, 3, 1).gear)
        assertEquals(5, selector.findBestMatch(gears, 6, 1).gear)
    }

    @Test
    fun downwardStrategyTakesTheFirstGearNotAboveThePreferenceElseTheLowest() {
        assertEquals(3, selector.findBestMatch(gears, 4, 0).gear)
        assertEquals(1, selector.findBestMatch(gears, 0, 0).gear)
    }

    @Test
    fun noCandidatesGiveTheStandardGear() {
        assertEquals(1, selector.findBestMatch(emptyList(), 3, 0).gear)
        assertEquals("标清", selector.findBestMatch(emptyList(), 3, 1).name)
    }

    @Test
    fun aWeightedPickFromTheFirstPacketAnswersWithOneLine() {
        val repo = StreamLineRepo(YLKLive())
        val avp = StreamLineInfo()
        avp.streamKeyLineMap["sk"] = listOf(StreamLineInfo.Line(1, "sk").setWeight(0), StreamLineInfo.Line(2, "sk").setWeight(1))
        repo.setLineFromAvpInfoResMulti(avp)
        val audio = AudioInfo("app", "a", "sk", 0, false, 0, 0L, 0, false, "", "", 0, null, 0L, null)
        val picked = ArrayList<Int>()
        repo.fetchCdnUrl(StreamInfo(null, audio, 2), -1, false,
            OpQueryGearLineInfoV2.Completion { _, _, info -> picked += info!!.lineHasUrlList.map { it.no } })
        assertEquals(listOf(2), picked)
    }
}
