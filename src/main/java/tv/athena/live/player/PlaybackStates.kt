/*
 * Groups player integer constants. Three nested objects each define FIRST, SECOND and THIRD as 0,
 * 1 and 2. The companion holds six private playback states, from idle 0 to ended 5, which are
 * reachable only through getters.
 */
package tv.athena.live.player

class PlaybackStates {
    /**
     * The three objects reuse the same values, so a RenderMode constant equals an AudioMode
     * constant with the same name. Pass each one only where its own kind is expected.
     */
    object RenderMode
    {
        const val FIRST = 0;
        const val SECOND = 1;
        const val THIRD = 2;
    }

    object VideoScaleMode2
    {
        const val FIRST = 0;
        const val SECOND = 1;
        const val THIRD = 2;
    }

    object AudioMode
    {
        const val FIRST = 0;
        const val SECOND = 1;
        const val THIRD = 2;
    }

    companion object
    {
        private val STATE_IDLE = 0;
        private val STATE_PREPARED = 1;
        private val STATE_PLAYING = 2;
        private val STATE_PAUSED = 3;
        private val STATE_ERROR = 4;
        private val STATE_ENDED = 5;

        // @JvmStatic lets Java call PlaybackStates.getPreparedState() directly, without going
        // through Companion.
        @JvmStatic
        fun getPreparedState():Int { return STATE_PREPARED }
        @JvmStatic
        fun getErrorState():Int {  return STATE_ERROR }
        @JvmStatic
        fun getPlayingState():Int { return STATE_PLAYING }
        @JvmStatic
        fun getEndedState():Int { return STATE_ENDED }
        @JvmStatic
        fun getIdleState():Int { return STATE_IDLE }
        @JvmStatic
        fun getPausedState():Int { return STATE_PAUSED }
    }
}
