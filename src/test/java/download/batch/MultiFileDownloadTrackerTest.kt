package download.batch

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IMultipleFileTransferCallback

class MultiFileDownloadTrackerTest {
    private class Recorder : IMultipleFileTransferCallback {
        val events = ArrayList<String>()
        override fun onSingleProgressChange(url: String, progress: Int) { events += "progress $url $progress" }
        override fun onSingleComplete(url: String, filePath: String) { events += "done $url $filePath" }
        override fun onSingleFail(url: String, errorCode: Int, errorInfo: String) { events += "fail $url $errorCode" }
        override fun onComplete(isSuccess: Boolean, failUrls: List<String>) { events += "end $isSuccess $failUrls" }
    }

    @Test
    fun theBatchEndsOnceEveryFileHasAResultAndNamesTheFailures() {
        val recorder = Recorder()
        val tracker = MultiFileDownloadTracker(
            listOf(DownloadInfo("u1", "/d", "a"), DownloadInfo("u2", "/d", "b")), recorder
        )
        tracker.onFileProgress("u1", 40)
        tracker.onFileComplete("u1", "/d/a")
        // Results for a file already finished are dropped.
        tracker.onFileProgress("u1", 90)
        tracker.onFileFailed("u1", 3, "late")
        tracker.onFileFailed("u2", 3, "broken")
        // A late result after the batch has ended does not end it again.
        tracker.onFileComplete("u2", "/d/b")
        assertEquals(
            listOf("progress u1 40", "done u1 /d/a", "fail u2 3", "end false [u2]"),
            recorder.events
        )
    }
}
