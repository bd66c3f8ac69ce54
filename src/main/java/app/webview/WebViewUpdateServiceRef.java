package app.webview;

import reflect.ReflectLoader;
import reflect.StaticRef;

// Fields are bound by their names to members of the hidden framework class.
public class WebViewUpdateServiceRef {
    /**
     * Resolved once when the class loads; the static fields below are bound against this type.
     */
    public static Class<?> TYPE = ReflectLoader.load(WebViewUpdateServiceRef.class, "android.webkit.IWebViewUpdateService");

    /**
     * Keep this name identical to the framework method it binds to.
     */
    public static StaticRef<Object> waitForAndGetProvider;
}
