package tv.athena.live.streamaudience.audience.streamline

import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * A9: choosing the gear to play from what a line offers (StreamLineSelector.findBestMatch).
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
}
