package com.norvabex.sspsdk.internal;

/**
 * Holds one BaseAdPresenter. The reference cannot change after construction.
 */
public final class PresenterHolder {
    public final BaseAdPresenter presenter;

    public PresenterHolder(BaseAdPresenter presenter) {
      this.presenter = presenter;
    }
}
