/* Stand-in for Cronet's API (see CronetEngine): one asynchronous request. After start() the callback
 * hears onResponseStarted, then one onReadCompleted per read(buffer), then onSucceeded, or onFailed /
 * onCanceled. The engine follows redirects itself. */
package org.chromium.net;

import java.nio.ByteBuffer;

public abstract class UrlRequest {
    public abstract static class Callback {
        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer)
                throws Exception;

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        }
    }

    public abstract void start();

    public abstract void read(ByteBuffer buffer);

    public abstract void cancel();
}
