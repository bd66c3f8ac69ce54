/* Stand-in for Cronet's API (see CronetEngine): a failure of the network, with its error code. */
package org.chromium.net;

public class NetworkException extends CronetException {
    public static final int ERROR_HOSTNAME_NOT_RESOLVED = 1;
    public static final int ERROR_TIMED_OUT = 4;
    public static final int ERROR_CONNECTION_REFUSED = 7;
    public static final int ERROR_OTHER = 11;

    private final int errorCode;

    public NetworkException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
