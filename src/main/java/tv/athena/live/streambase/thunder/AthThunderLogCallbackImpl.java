/*
 * Forwards the engine's leveled log lines to Logger2 under the engine-supplied tag, choosing the
 * Logger2 method from the level number.
 */
package tv.athena.live.streambase.thunder;

import androidx.annotation.Keep;

import app.live.log.Logger2;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;

@Keep
public class AthThunderLogCallbackImpl implements IAthThunderLogCallback {

    @Override
    public void onThunderLogWithLevel(int level, String tag, String str) {
        // Level 1 goes to debug, 3 to warn and 4 to error; any other value, such as 0 or 2, falls
        // through to info.
        switch (level) {
            case 1:
                Logger2.debug(tag, str);
                break;
            case 3:
                Logger2.warn(tag, str);
                break;
            case 4:
                Logger2.error(tag, str);
                break;
            default:
                Logger2.info(tag, str);
                break;
        }
    }
}
