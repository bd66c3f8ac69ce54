package app.webview;

import android.content.pm.PackageInfo;

import reflect.ReflectLoader;
import reflect.ValueRef;

// Fields are bound by their names to members of the hidden framework class.
public class WebViewProviderResponseRef {
    public static Class<?> TYPE = ReflectLoader.load(WebViewProviderResponseRef.class, "android.webkit.WebViewProviderResponse");

    /**
     * Keep this name equal to the framework field, since binding goes by name.
     */
    public static ValueRef<PackageInfo> packageInfo;
}
