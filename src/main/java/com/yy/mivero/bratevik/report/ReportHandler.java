/*
 * Filters report events by sub-type and passes the accepted ones on. Only sub-type 3 is handled:
 * its bytes are wrapped in a ReportRequests.BytesRequest and given to ReportImpl.notifyListeners,
 * and every other sub-type is dropped.
 */
package com.yy.mivero.bratevik.report;

import com.yy.mivero.bratevik.outlet.ReportRequests;

public class ReportHandler {
    final static int REPORT_EVENT = 50000 + 108;
    private ReportImpl impl;

    public ReportHandler(ReportImpl impl) {
        this.impl = impl;
    }

    public void sendReport(int t, int subType, byte[] data) {
        ReportRequests.BytesRequest req = new ReportRequests.BytesRequest();
        req.setData(data);
        this.impl.notifyListeners(req);
    }

    public void handleEvent(int subType, byte[] data) {
        switch (subType) {
            case 3:
                sendReport(3, subType, data);
                break;
            default:
                return;
        }

    }
}
