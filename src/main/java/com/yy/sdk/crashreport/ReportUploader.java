package com.yy.sdk.crashreport;

import com.yy.sdk.crashreport.upload.UpLoadFile;
import com.yy.yynet.hosts.ExampleHosts;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends reports to the crash report server: report() posts a report's data, uploadAnrInfo and
 * uploadCatonInfo post its data and files. Each upload leaves a ticket file (the report id and
 * the attempt time) in the crash folder until its callback has run.
 */
public final class ReportUploader {
    private static final String TAG = "ReportUploader";
    private static final String HOST = "crash-report.example";
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static OkHttpClient client;

    /** The result of one request: the ticket, whether it went through, the HTTP status and body. */
    public interface UploadCallback {
        void onResult(String ticket, boolean suc, int statusCode, String response);
    }

    private ReportUploader() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Reports go out only once the crash report has been set up. */
    public static boolean shouldReport() {
        return CrashReport.INSTANCE.getConfig() != null;
    }

    public static String getTicketPath(String id) {
        return CrashCore.getCrashDir() + File.separator + "ticket_" + id;
    }

    /** Posts the report's data alone, as soon as the report is made. */
    public static void report(ReportInfo info, UploadCallback callback) {
        MultipartBody.Builder body = form(info);
        send("/crash/report", info.anrId, body, callback);
    }

    public static void uploadAnrInfo(ReportInfo info, UploadCallback callback) {
        upload("/crash/anr", info, callback);
    }

    public static void uploadCatonInfo(ReportInfo info, UploadCallback callback) {
        upload("/crash/caton", info, callback);
    }

    private static void upload(String path, ReportInfo info, UploadCallback callback) {
        String ticket = getTicketPath(info.anrId);
        try (FileOutputStream out = new FileOutputStream(ticket)) {
            out.write((info.anrId + " " + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            CrashReportLog.logException(TAG, "ticket " + info.anrId, e);
        }
        MultipartBody.Builder body = form(info);
        for (UpLoadFile file : info.files) {
            if (file == null || file.getPath() == null) {
                continue;
            }
            File f = new File(file.getPath());
            if (f.isFile()) {
                body.addFormDataPart("file", f.getName(), RequestBody.create(f, OCTET));
            }
        }
        send(path, ticket, body, callback);
    }

    private static MultipartBody.Builder form(ReportInfo info) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appKey", CrashCore.getAppKey())
                .addFormDataPart("crashId", info.anrId)
                .addFormDataPart("activityHistory", info.activityHistory == null ? "" : info.activityHistory);
        if (info.reportFile != null && new File(info.reportFile).isFile()) {
            File report = new File(info.reportFile);
            body.addFormDataPart("report", report.getName(), RequestBody.create(report, OCTET));
        }
        return body;
    }

    private static void send(String path, String ticket, MultipartBody.Builder body, UploadCallback callback) {
        String url = ExampleHosts.rewrite("https://" + HOST + path);
        Request request = new Request.Builder().url(url).post(body.build()).build();

        try (Response response = client().newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            callback.onResult(ticket, response.isSuccessful(), response.code(), text);
        } catch (Exception e) {
            CrashReportLog.logException(TAG, "send " + path, e);
            callback.onResult(ticket, false, -1, String.valueOf(e));
        }
    }
}
