/* Stand-in for this app's Cronet build (not served; see CronetEngine): a request with priority and
 * retry settings; the builder hands itself to the engine that made it. */
package org.chromium.net;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class ExperimentalUrlRequest extends UrlRequest {
    public static class Builder {
        private final ExperimentalCronetEngine engine;
        public final String url;
        public final UrlRequest.Callback callback;
        public final Executor executor;
        public String method = "GET";
        public final List<Map.Entry<String, String>> headers = new ArrayList<>();
        public UploadDataProvider uploadDataProvider;
        public Executor uploadExecutor;
        public RequestFinishedInfo.Listener requestFinishedListener;
        public boolean hasPriority;
        public int priority;
        public int retryCount = -1;

        protected Builder(ExperimentalCronetEngine engine, String url, UrlRequest.Callback callback, Executor executor) {
            this.engine = engine;
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        public Builder setHttpMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
            return this;
        }

        public Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
            this.uploadDataProvider = provider;
            this.uploadExecutor = executor;
            return this;
        }

        public Builder setRequestFinishedListener(RequestFinishedInfo.Listener listener) {
            this.requestFinishedListener = listener;
            return this;
        }

        public Builder setHasPriority(boolean hasPriority) {
            this.hasPriority = hasPriority;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRetryCnt(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public ExperimentalUrlRequest build() {
            return engine.createRequest(this);
        }
    }
}
