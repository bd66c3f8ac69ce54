package callback;

/** The key and token a metrics sender signs its uploads with (both may be null). */
public class AuthCredentials {

    private final String authKey;
    private final String authToken;

    public AuthCredentials(String authKey, String authToken) {
        this.authKey = authKey;
        this.authToken = authToken;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthToken() {
        return authToken;
    }
}
