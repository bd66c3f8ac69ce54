/*
 * Report channel contract that restates the three UdbChannel methods and adds none of its own.
 */
package com.yy.mivero.bratevik.report;

import com.yy.mivero.bratevik.base.UdbChannel;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.base.UdbRequest;

public interface ReportService extends UdbChannel {
    @Override
    int sendRequest(UdbRequest request);

    @Override
    void addListener(UdbEventListener listener);

    @Override
    void removeListener(UdbEventListener listener);
}
