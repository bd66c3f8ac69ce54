package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * Thrown when bytes cannot be read back as the value asked for (short buffer, bad length, bad charset).
 */
@Keep
public class UnpackException extends RuntimeException {
    public UnpackException() {
        super();
    }

    public UnpackException(String message) {
        super(message);
    }

    public UnpackException(Throwable cause) {
        super(cause);
    }
}
