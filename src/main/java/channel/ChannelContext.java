package channel;

import com.yy.yyvoicetool.R;

/** The auth SDK's resource ids: its layouts and the views they hold. */
public final class ChannelContext {
    private ChannelContext() {
    }

    public static final class AdTypeUtil {
        public static final int activity_web_auth = R.layout.activity_web_auth;
    }

    public static final class ViewIds {
        public static final int web_auth_title = R.id.web_auth_title;
        public static final int web_auth_back = R.id.web_auth_back;
        public static final int web_auth_web_view = R.id.web_auth_web_view;
    }
}
