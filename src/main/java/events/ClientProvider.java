package events;

import okhttp3.OkHttpClient;

/**
 * OkHttp client provider interface.
 */
public interface ClientProvider {
    /**
     * Supplies the OkHttp client that a caller should use for its requests.
     */
    OkHttpClient createClient();
}
