package com.norvabex.sspsdk.internal;

/**
 * Handles clicks made on an ad card (the reward view presents its cards).
 */
public interface BaseAdPresenter {
    void handleClick(ClickRequest request);
}
