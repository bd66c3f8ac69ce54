/*
 * Defines contracts for calling a named service and action, optionally with an argument or a
 * string map, and reporting the outcome through Callback's success or error method.
 */
package app.report3;

import java.util.Map;

/**
 * JsBridge 定义
 */
public interface JsBridge {
    interface Callback {
        void onSuccess(String data, Boolean keepCallback);

        void onError(int code, String message);
    }

    interface Invoker {
        void invoke(String service, String action, Callback callback);

        void invokeWithArg(String service, String action, Object arg, Callback callback);
    }

    interface MapInvoker {
        void invokeWithMap(String service, Map<String, String> arg, Callback callback);
    }

}
