/*
 * Routes SDK log lines, with their level, message and tag, to an IAthThunderLogCallback. It also
 * hands that callback to ThunderLogWrapper so logging done through the wrapper reaches the same
 * place.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.IThunderLogCallback;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderimpl.ThunderLogWrapper;

public class ThunderLogAdapter implements IThunderLogCallback {

    private IAthThunderLogCallback logCallback;

    public ThunderLogAdapter(IAthThunderLogCallback callback) {
        this.logCallback = callback;
        // Each new adapter passes its callback, even a null one, to the shared
        // ThunderLogWrapper.INSTANCE as a side effect of construction.
        ThunderLogWrapper.INSTANCE.setCallback(callback);
    }

    @Override
    public void onThunderLogWithLevel(int level, String msg, String tag) {
        if (logCallback != null) {
            logCallback.onThunderLogWithLevel(level, msg, tag);
        }
    }


}
