package com.norvabex.sspsdk.internal;

/**
 * Tells a splash whether its image creative loaded (1) or not (0).
 */
public final class SplashImageLoadListener implements ResultCallback2 {
    public final SplashView view;

    public SplashImageLoadListener(SplashView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        boolean ok = result instanceof Integer && (Integer) result == 1
                || Boolean.TRUE.equals(result);
        if (view.listener != null) {
            view.listener.onAction(ok ? 1 : 0);
        }
    }
}
