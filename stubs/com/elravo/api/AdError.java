// Stand-in for the huichuan ad SDK (outside code, not rebuilt): why a request or a show failed.
package com.elravo.api;

public class AdError {
    /** The SDK was not initialised. */
    public static final int ERROR_NOT_INIT = 1001;
    /** The ad server could not be reached or answered with an HTTP error. */
    public static final int ERROR_NETWORK = 1003;
    /** The ad server had no ad for the slot. */
    public static final int ERROR_NO_FILL = 1004;
    /** The ad is expired, destroyed or already shown. */
    public static final int ERROR_AD_INVALID = 1005;

    private final int errorCode;
    private final int errorSubCode;
    private final String errorMessage;

    public AdError(int errorCode, int errorSubCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorSubCode = errorSubCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorSubCode() {
        return errorSubCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorSubCode + ", " + errorMessage + ")";
    }
}
