/*
 * Lazily creates one reporter and a shared ReportClient on the first getInstance call with a
 * non-null context. sendReport converts each ReportRequest to the client's DataReportRequest,
 * sends it, and converts the reply back. logCollect passes its string straight to the client.
 */
package app.report.client;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import keyevent.ReportConverter;
import keyevent.ReportRequest;
import keyevent.ReportResponse;

import s0.ReportClient;
import s0.ReportClientFactory;

public class DataReporterImpl implements DataReporter {
    public static DataReporter instance;
    public static ReportClient reportClient;

    public static DataReporter getInstance(Context c, String businessId){
        // A null context returns null even when an instance already exists.
        if(c == null) return null;
        // businessId is used only on first creation; later calls get the existing instance
        // whatever id they pass.
        if(instance == null){
            reportClient = ReportClientFactory.create(c, businessId);
            instance = new DataReporterImpl();
        }
        return instance;
    }

    @Override
    public ReportResponse sendReport(ReportRequest r) throws InterruptedException {
        DataReportRequest request = ReportConverter.convertRequest(r);
        return ReportConverter.convertResponse(reportClient.send(request));
    }

    @Override
    public boolean logCollect(String spmid) throws JSONException {
        return reportClient.logCollect(spmid);
    }
}
