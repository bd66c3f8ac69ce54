package tv.athena.revenue.payui.controller;

import tv.athena.revenue.payui.IYYPayUiKit;

/** Finds the pay UI kit of an app id and user channel. */
public interface IYYPayUiKitStore {
    IYYPayUiKit getUiKit(int appId, int userAppId);
}
