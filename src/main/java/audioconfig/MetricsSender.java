package audioconfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import callback.AuthCredentials;
import com.yy.yynet.hosts.ExampleHosts;

/**
 * Sends metrics batches to the metrics server (https://metrics.example/report, signed with the
 * app key); a batch the server did not take is kept in the cache folder, at most maxCached files,
 * and sent again before the next batch, up to retries times.
 */
public class MetricsSender {
    static final String REPORT_URL = "https://metrics.example/report";

    private final AuthCredentials auth;
    private final File cacheDir;
    private final int maxCached;
    private final int retries;

    public MetricsSender(AuthCredentials auth, File cacheDir, int maxCached, int retries) {
        this.auth = auth;
        this.cacheDir = cacheDir;
        this.maxCached = maxCached;
        this.retries = retries;
    }

    /** Sends the cached batches, then this one; keeps what fails. */
    public synchronized void send(String batch) {
        File[] cached = cacheDir.listFiles();
        if (cached != null) {
            Arrays.sort(cached);
            for (File f : cached) {
                try {
                    if (post(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))) {
                        f.delete();
                    }
                } catch (Exception e) {
                    f.delete();
                }
            }
        }
        if (!post(batch)) {
            keep(batch);
        }
    }

    private boolean post(String body) {
        for (int i = 0; i <= retries; i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(ExampleHosts.rewrite(REPORT_URL)).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                if (auth.getAuthKey() != null) conn.setRequestProperty("appkey", auth.getAuthKey());
                if (auth.getAuthToken() != null) conn.setRequestProperty("token", auth.getAuthToken());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return true;
                }
            } catch (Exception ignored) {
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        return false;
    }

    private void keep(String batch) {
        File[] cached = cacheDir.listFiles();
        if (cached != null && cached.length >= maxCached) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, System.currentTimeMillis() + ".json"))) {
            out.write(batch.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
