package channel;

import com.yy.yyvoicetool.R;

/**
 * A metrics app key's credentials (key and token, see parser.AppKeyCredentialsParser); the nested
 * tables hold the auth SDK's resource ids.
 */
public final class AppKeyCredentials {
    private final String authKey;
    private final String authToken;

    public AppKeyCredentials(String authKey, String authToken) {
        this.authKey = authKey;
        this.authToken = authToken;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthToken() {
        return authToken;
    }

    public static final class LayoutIds {
        public static final int activity_web_auth = R.layout.activity_web_auth;
    }

    public static final class ViewIds {
        public static final int web_auth_title = R.id.web_auth_title;
        public static final int web_auth_back = R.id.web_auth_back;
        public static final int web_auth_web_view = R.id.web_auth_web_view;
    }
}
