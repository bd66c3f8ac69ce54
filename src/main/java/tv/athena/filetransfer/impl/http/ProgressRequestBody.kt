/*
 * Wraps another RequestBody, passing its length and type through unchanged, and reports upload
 * progress. writeTo sends the inner body through a counting ForwardingSink that calls the listener
 * after each chunk with the total and the running byte count.
 */
package tv.athena.filetransfer.impl.http

import android.util.Log
import java.io.IOException
import app.log.DualLogFacade
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(requestBody: RequestBody, callback: IProgressListener?) : RequestBody() {

    var requestBody: RequestBody

    var listener: IProgressListener?

    private var bufferedSink: BufferedSink? = null

    init {
        this.requestBody = requestBody
        this.listener = callback
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        try {
            // Wrapped anew on each writeTo, so a body written again (a retry) goes to the new sink
            // and its progress counts from 0.
            bufferedSink = wrapSink(sink).buffer()
            requestBody.writeTo(bufferedSink!!)
            bufferedSink?.flush()
        } catch (t: Throwable) {
            DualLogFacade.error(this::class.java.name, t.toString())
        }
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            /**
             * 当前写入字节数
             */
           var progress: Long = 0L
            /**
             * 总字节长度，避免多次调用contentLength()方法
             */
            var total: Long = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                // Progress is counted only after the downstream write returns, so a write that
                // throws is not counted.
                super.write(source, byteCount)
                // total is fetched once, on the first write; a contentLength() of 0 would be asked
                // for again on each write.
                if (total == 0L) {
                    total = contentLength()
                    Log.d("ProgressRequestBody", "ProgressRequestBody contentLength : $total")
                }
                // Example: a 20000-byte body written as 8192, 8192 and 3616 bytes gives
                // onProgress(20000, 8192), (20000, 16384) and (20000, 20000).
                progress += byteCount
                listener?.onProgress(total, progress)
            }
        }
    }


}
