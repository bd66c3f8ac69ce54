/*
 * A download starter whose prepare step fills MarketParams from the task and whose check step
 * opens that package with the task's extra data.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

public final class SearchBoxDeepLinkHandler extends AbstractDownloadStarter {

    public SearchBoxDeepLinkHandler(int operation) {

        super(operation);
    }

    @Override
    public final boolean checkResult(MarketParams marketParams) {

        return PackageUtils.openPackage(true, context, marketParams.extra, marketParams.packageName);
    }

    @Override
    public final MarketParams prepare(DownloadTask2 task) {

        MarketParams marketParams = new MarketParams();

        marketParams.extra = task.extra;
        // A blank task package falls back to a fixed default; hasTarget needs both a non-empty
        // extra and that package installed.
        marketParams.packageName = ByteStrings.isBlank(task.packageName) ? "com.baidu.searchbox" : task.packageName;
        marketParams.hasTarget = !TextUtils.isEmpty(marketParams.extra) && PackageUtils.isInstalled(marketParams.packageName);

        return marketParams;
    }
}
