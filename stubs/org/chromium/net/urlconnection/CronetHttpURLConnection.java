/* Stand-in for the HttpURLConnection of this app's Cronet build (not served; see org.chromium.net.CronetEngine):
 * the body written is kept, and on connect the engine stand-in runs the request and reads the answer whole. */
package org.chromium.net.urlconnection;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.impl.CronetUrlRequestContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.internal.http.HttpMethod;

public class CronetHttpURLConnection extends HttpURLConnection {
    private final CronetUrlRequestContext engine;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private volatile CronetUrlRequestContext.Exchange exchange;
    private CronetException failure;
    private volatile boolean canceled;
    private long networkHandle = -1;
    private int retryCount;
    private boolean hasPriority;
    private int priority;
    private RequestFinishedInfo.Listener requestFinishedListener;

    public CronetHttpURLConnection(URL url, CronetUrlRequestContext engine) {
        super(url);
        this.engine = engine;
    }

    @Override
    public void connect() throws IOException {
        synchronized (this) {
            if (connected) {
                if (failure != null) {
                    throw failure;
                }
                return;
            }
            CronetUrlRequestContext.Exchange ex = new CronetUrlRequestContext.Exchange(url.toString());
            ex.method = method;
            for (Map.Entry<String, List<String>> property : getRequestProperties().entrySet()) {
                for (String value : property.getValue()) {
                    ex.headers.add(new AbstractMap.SimpleImmutableEntry<>(property.getKey(), value));
                }
            }
            if (HttpMethod.permitsRequestBody(method) && (doOutput || output.size() > 0)) {
                ex.body = output.toByteArray();
            }
            ex.followRedirects = instanceFollowRedirects;
            ex.connectTimeoutMs = getConnectTimeout();
            ex.readTimeoutMs = getReadTimeout();
            ex.networkHandle = networkHandle;
            ex.retryCount = retryCount;
            ex.hasPriority = hasPriority;
            ex.priority = priority;
            ex.listener = requestFinishedListener;
            exchange = ex;
            connected = true;
            if (canceled) {
                ex.cancel();
            }
            try {
                engine.execute(ex);
            } catch (CronetException e) {
                failure = e;
                throw e;
            }
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        connect();
        return exchange.responseInfo.getHttpStatusCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        connect();
        return exchange.responseInfo.getHttpStatusText();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        try {
            connect();
        } catch (IOException e) {
            return fields;
        }
        for (Map.Entry<String, String> header : exchange.responseInfo.getAllHeadersAsList()) {
            List<String> values = fields.get(header.getKey());
            if (values == null) {
                values = new ArrayList<>();
                fields.put(header.getKey(), values);
            }
            values.add(header.getValue());
        }
        return fields;
    }

    @Override
    public String getHeaderField(String name) {
        List<String> values = getHeaderFields().get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (getResponseCode() >= 400) {
            throw new FileNotFoundException(url.toString());
        }
        return new ByteArrayInputStream(exchange.responseBody);
    }

    @Override
    public InputStream getErrorStream() {
        CronetUrlRequestContext.Exchange ex = exchange;
        if (ex == null || ex.responseInfo == null || ex.responseInfo.getHttpStatusCode() < 400) {
            return null;
        }
        return new ByteArrayInputStream(ex.responseBody);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (connected) {
            throw new ProtocolException("cannot write after the request was sent");
        }
        if (!doOutput) {
            throw new ProtocolException("cannot write to a URLConnection if doOutput=false");
        }
        return output;
    }

    @Override
    public void disconnect() {
        cancel();
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    /** Stops the request; its listener hears it ended CANCELED. */
    public void cancel() {
        canceled = true;
        CronetUrlRequestContext.Exchange ex = exchange;
        if (ex != null) {
            ex.cancel();
        }
    }

    /** Sends over the network with this handle (android.net.Network); -1 is the default network. */
    public void bindToNetwork(long networkHandle) {
        this.networkHandle = networkHandle;
    }

    public void setRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        this.requestFinishedListener = listener;
    }

    public RequestFinishedInfo.Listener getRequestFinishedListener() {
        return requestFinishedListener;
    }

    /** Tries after a network failure, beyond the first. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setHasPriority(boolean hasPriority) {
        this.hasPriority = hasPriority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
