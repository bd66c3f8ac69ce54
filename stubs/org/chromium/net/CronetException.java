/* Stand-in for Cronet's API (the served cronet-api lacks this app's engine members; the engine is native):
 * a request's failure. */
package org.chromium.net;

import java.io.IOException;

public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
