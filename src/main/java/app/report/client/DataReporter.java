/*
 * Contract for sending a report request and getting its response, and for collecting a log entry
 * from a string.
 */
package app.report.client;

import org.json.JSONException;

import keyevent.ReportRequest;
import keyevent.ReportResponse;

public interface DataReporter {
    ReportResponse sendReport(ReportRequest request) throws InterruptedException;

    boolean logCollect(String str) throws JSONException;
}
