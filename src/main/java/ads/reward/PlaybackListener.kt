/*
 * Playback callbacks for start, pause, resume, complete and error, plus progress reported as
 * elapsed and total time.
 */
package ads.reward

public interface PlaybackListener {
    public fun onProgress(
        progressTime: Long,
        totalTime: Long
    )

    public fun onStart()

    public fun onPause()

    public fun onResume()

    public fun onComplete()

    public fun onError()
}
