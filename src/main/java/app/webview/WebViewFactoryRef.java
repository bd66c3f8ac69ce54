package app.webview;

import reflect.FieldRef;
import reflect.MethodRef;
import reflect.ReflectLoader;

// Fields are bound by their names to members of the hidden framework class.
public class WebViewFactoryRef {
    public static Class<?> TYPE = ReflectLoader.load(WebViewFactoryRef.class, "android.webkit.WebViewFactory");

    /**
     * Field names here must match the framework members exactly, since binding goes by name.
     */
    public static MethodRef<Object> getUpdateService;

    public static FieldRef<Boolean> sWebViewSupported;
}
