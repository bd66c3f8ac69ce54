/*
 * Adapts a generic load callback to an AdLoadCallback2 listener. Errors reach the listener under
 * code 13 with a detail string, and any successful load hands the stored NativeAdController to the
 * listener's delegate.
 */
package com.norvabex.sspsdk.internal;

public final class AdCallbackWrapper implements GenericLoadCallback {

    public final AdLoadCallback2 context;
    public final NativeAdController response;

    public AdCallbackWrapper(AdLoadCallback2 context, NativeAdController response) {

        this.context = context;
        this.response = response;
    }

    @Override
    public void onError(final int errorCode, final String message) {

        // The network's own code and message survive only inside this detail string, because the
        // listener always receives 13.
        String errorMessage = AdUtils.buildErrorMessage(message, context.adSource.adnType, errorCode);

        context.listener.onError(13, errorMessage);
    }

    @Override
    public void onLoaded(Object result) {

        Boolean success = (Boolean) result;

        context.listener.delegate.onAdLoaded(response);
    }
}
