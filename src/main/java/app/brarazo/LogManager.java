/*
 * Builds SDK log records as JSON, RSA-encodes them and posts them to a report endpoint, and also
 * appends plain text lines to a local file. A singleton owns a HandlerThread whose looper drives a
 * LogHandler built with the callback below. The record methods queue a JSONObject as MSG_SAVE_DB,
 * writeLog queues text as MSG_WRITE_FILE, and requestUpload or a connectivity broadcast queues
 * MSG_UPLOAD. Records that fail to post go into LogStore, and the upload path later removes or
 * retains each stored entry by id. init must run first: without it the store is null, so the
 * record builders other than logOpen return early and onSaveDb drops whatever reaches it.
 */
package app.brarazo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.yy.mivero.DeviceUtils;
import com.yy.mivero.SdkInfo;
import com.yy.mivero.rsa.RsaEncoder;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogManager {
    private static String DIR_NAME = "/yysdk/";
    private static String FILE_NAME = "mivero.txt";
    /**
     * Size threshold of 1 MiB; once the log file reaches it, the next write reopens the file
     * without append, so the file restarts from that single line instead of growing.
     */
    private static long MAX_FILE_SIZE = 1024 * 1024;
    private static final String TAG = "e";
    private static LogManager instance;
    private Handler handler;
    private Context context = null;
    private File logFile = null;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat compactTimeFormat;
    private NetworkReceiver2 receiver;
    private LogStore store;
    /**
     * Keeps two upload threads from walking the pending list at once; it is volatile so the check
     * on the handler side sees the flag set by the worker thread.
     */
    private volatile boolean uploading = false;
    /**
     * Message codes queued on the handler: MSG_SAVE_DB carries a JSONObject, MSG_WRITE_FILE a
     * String, and MSG_UPLOAD nothing.
     */
    public static final int MSG_WRITE_FILE = 1;
    public static final int MSG_SAVE_DB = 2;
    public static final int MSG_UPLOAD = 3;
    public static final String TYPE_REQUEST = "req_log";
    public static final String TYPE_CLIENT = "lg_client_log";
    /**
     * 上层ui函数调用日志
     */
    public static final String TYPE_UI = "ui_log";

    /**
     * Supplies the work LogHandler performs for the queued message codes; only onUpload moves its
     * network posting onto a separate thread.
     */
    private LogHandler.LogHandlerCallback callback = new LogHandler.LogHandlerCallback() {
        @Override
        public void onUpload() {
            // Skips when init has not created the store or when an upload thread is already
            // running.
            if (store == null || uploading){
                return;
            }

            if (!DeviceUtils.isNetworkAvailable(context)){
                return;
            }
            final LogStore logStore = store;
            // The pending list is read before the thread starts, so entries saved after this point
            // wait for the next MSG_UPLOAD.
            final List<LogStore.PendingLog> pendingLogs = logStore.getPendingLogs();
            if(pendingLogs != null && pendingLogs.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the worker thread because another upload may have
                        // started between the outer check and this thread starting.
                        if (uploading){
                            return;
                        }
                        uploading = true;
                        for (LogStore.PendingLog pendingLog : pendingLogs) {
                            try {
                                // Each entry is posted on its own: success deletes it from the
                                // store and failure calls retain. An exception is caught per
                                // entry, so one bad entry does not stop the rest.
                                boolean success = postReport(pendingLog.content);
                                if (success) {
                                    logStore.remove(pendingLog.id);
                                } else {
                                    logStore.retain(pendingLog.id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        uploading = false;
                    }
                }).start();
            }
        }

        @Override
        public void onWriteFile(Object msg) {
            try {
                // The file is set up lazily, so a write before onInit, or after a failed onInit,
                // tries the setup again each time.
                if (logFile == null) {
                    onInit();
                }
                if (logFile == null) {
                    return;
                }
                boolean append;
                // Example: a 1,048,575-byte file still appends, while at 1,048,576 bytes the
                // writer truncates it and this line becomes the first.
                if (logFile.length() < MAX_FILE_SIZE) {
                    append = true;
                } else {
                    append = false;
                }
                FileWriter fileWriter = new FileWriter(logFile, append);
                String timeS = timeFormat.format(new Date());
                fileWriter.append(timeS);
                // Each line is the millisecond timestamp, a space, the message and a newline; msg
                // must be a String, or the cast throws and the catch drops the line.
                fileWriter.append(" ").append((String) msg).append("\n");
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        @Override
        public void onSaveDb(Object msg) {
            if (store == null) {
                return;
            }
            // Messages that are not JSONObjects are ignored.
            if (msg instanceof JSONObject) {
                try {
                    JSONObject obj = (JSONObject) msg;
                    // The record is wrapped in a one-element array before encoding, so each
                    // payload this method builds is a JSON array.
                    JSONArray array = new JSONArray();
                    array.put(obj);
                    String p = RsaEncoder.fromPublicKey("305C300D06092A864886F70D0101010500034B003048024100BA807F87C5B24465683959A43AEDDD7DE1D784800E89444E4B5C51D4946AEA8334560CDBB7BD610FC1085FC9C6F99247A7F3BC5B172FEF3F353D24B2FF63E4E10203010001")
                            .encode(array.toString());
                    boolean success;
                    // Offline records skip posting and go straight to the store in their first
                    // encoding.
                    if (DeviceUtils.isNetworkAvailable(context)){
                        success = postReport(p);
                        Log.d(TAG, "upload:" + success);
                        if (!success) {
                            // the stored copy is re-encoded with carrier_type set to 1
                            obj.put("carrier_type", 1);
                            // array holds the same obj reference, so the changed carrier_type
                            // shows up in the re-encoded text.
                            p = RsaEncoder.fromPublicKey("305C300D06092A864886F70D0101010500034B003048024100BA807F87C5B24465683959A43AEDDD7DE1D784800E89444E4B5C51D4946AEA8334560CDBB7BD610FC1085FC9C6F99247A7F3BC5B172FEF3F353D24B2FF63E4E10203010001")
                                    .encode(array.toString());
                        }
                    }else {
                        success = false;
                    }

                    // Only failed or offline records are persisted; a successful post leaves
                    // nothing in the store.
                    if (!success) {
                        store.saveLog(p);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInit() {
            try {
                String filePath = context.getFilesDir().getAbsolutePath() +
                        LogManager.DIR_NAME;
                // The file is set up only when external storage reports MEDIA_MOUNTED, even though
                // the path is under the app's files directory; any other state leaves logFile
                // null, and onWriteFile then drops lines.
                boolean isSdcardEnable = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                if (isSdcardEnable) {
                    File fileDir = new File(filePath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    logFile = new File(filePath, FILE_NAME);
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                } else {
                    logFile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing logFile here means the next write tries the setup again.
                logFile = null;
            }
        }
    };

    /**
     * Registered in init for connectivity changes; when the network is available it queues an
     * upload so stored records are retried.
     */
    public class NetworkReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (DeviceUtils.isNetworkAvailable(LogManager.this.context)){
                    handler.sendEmptyMessage(MSG_UPLOAD);
                }
            }
        }
    }

    /**
     * Starts the dedicated log thread once per instance; the thread runs until release quits its
     * looper.
     */
    private LogManager() {
        HandlerThread handlerThread = new HandlerThread("log_manager");
        handlerThread.start();
        handler = new LogHandler(handlerThread.getLooper(), callback);
        // timeFormat stamps file lines in onWriteFile, while compactTimeFormat stamps the
        // local_time field in the record builders.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault());
        compactTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    }

    /**
     * Creates the single instance lazily under a class lock, checking twice so calls after
     * creation skip the lock.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts an encrypted log payload to the report server.
     *
     * @param logContext encrypted payload
     */
    private boolean postReport(String logContext) {
        try {
            HashMap<String, String> parm = new HashMap<String, String>();
            parm.put("act", "webudbauthsdk");
            parm.put("p", logContext);
            // The act parameter is sent both in the query string and in the form body.
            String result = HttpPoster.postForm("https://rpt.example/report.do?act=webudbauthsdk", parm);
            JSONObject jsonObject = new JSONObject(result);
            // Success means the response parses as JSON with a true isSuccess; network errors,
            // non-JSON bodies and a missing key all land in the catch and count as failure, so the
            // caller keeps the record.
            return jsonObject.getBoolean("isSuccess");
        } catch (Exception e) {
            Logger.logDebug(TAG, "uploadlog failed " + e.getMessage());
            return false;
        }
    }

    public void init(Context context) {
        // Keeps the application context so the singleton holds no Activity; the null checks make
        // repeated init calls reuse the existing store and receiver.
        this.context = context.getApplicationContext();
        if (store == null) {
            store = new LogStore(this.context);
        }
        if (receiver == null){
            receiver = new NetworkReceiver2();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(receiver, filter);
        }
    }

    public void logRecord(String type, int level, String hap, String user, String uid, String context, String rspTime, String detail) {
        // Derives user_type from the account string and passes op_cmd and strategy as null;
        // org.json drops a key that is put with a null value.
        writeRecord(type, level, hap, user, DeviceUtils.checkAccountType(user), uid,
                null, null, context, rspTime, detail);
    }

    public void writeRecord(String type, int level, String hap, String user, int user_type, String uid,
                            String op_cmd, String strategy, String context, String rspTime,
                            String detail) {
        if (store == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("json_ver", "1");
            obj.put("sys", "1");
            obj.put("local_time", compactTimeFormat.format(new Date()));// 当前客户端 时间
            obj.put("device_id", DeviceUtils.getDeviceId(this.context));
            // level and user_type are stored as strings here, while writeClientLog and logOpen put
            // user_type as the raw value.
            obj.put("level", Integer.toString(level));
            obj.put("appid", hap);
            obj.put("user", user);
            obj.put("user_type", Integer.toString(user_type));
            obj.put("uid", uid);
            obj.put("strategy", strategy);
            obj.put("op_cmd", op_cmd);
            obj.put("context", context);
            obj.put("rsp_time", rspTime);
            obj.put("detail", detail);
            // app_ver and carrier_type are read with SdkInfo's context rather than the one given
            // to init.
            obj.put("app_ver", DeviceUtils.getAppPackageVersion(SdkInfo.getContext()));
            obj.put("carrier_type", DeviceUtils.getNetworkType(SdkInfo.getContext()));
            obj.put("auth_ver", SdkInfo.getSdkVersionTag());


            // The record is built on the caller's thread, and posting and storing wait until the
            // handler processes MSG_SAVE_DB.
            Message msg = Message.obtain();
            msg.what = MSG_SAVE_DB;
            msg.obj = obj;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(this, TAG + " log to db error " + e.getMessage());
        }
    }

    public void logWarning(String rescode, String detail) {
        // Logs at level 3, putting rescode in the appid field and leaving user, op_cmd and context
        // empty.
        logClient(3, rescode, "", "", "", detail);
    }

    public void logClient(int level, String appPkg, String user, String op_cmd, String context, String detail) {
        // The arguments shift position: op_cmd becomes the uid field and context the context field
        // of the client record.
        writeClientLog(level, DeviceUtils.getDeviceId(this.context), appPkg, user, op_cmd, context,
                detail);
    }

    public void writeClientLog(int level, String did, String appid, String user, String authSdkVersion, String authProductModel,
                               String detail) {
        if (store == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", TYPE_CLIENT);
            obj.put("json_ver", "1");
            obj.put("sys", "1");
            obj.put("local_time", compactTimeFormat.format(new Date()));// 当前客户端 时间
            obj.put("device_id", did);
            obj.put("level", Integer.toString(level));
            obj.put("appid", appid);
            obj.put("user", user);
            obj.put("user_type", DeviceUtils.checkAccountType(user));
            obj.put("uid", authSdkVersion);
            obj.put("context", authProductModel);
            obj.put("detail", detail);
            obj.put("app_ver", DeviceUtils.getAppPackageVersion(SdkInfo.getContext()));
            obj.put("carrier_type", DeviceUtils.getNetworkType(SdkInfo.getContext()));
            // auth_ver is a fixed literal here, whereas writeRecord asks SdkInfo for it.
            obj.put("auth_ver", "2.15.39-gquic");

            Message msg = Message.obtain();
            msg.what = MSG_SAVE_DB;
            msg.obj = obj;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(this, TAG + " log to db error " + e.getMessage());
        }
    }

    public void writeLog(String line) {
        // Queuing needs no init, but onInit reads context, so lines written before init fail setup
        // and are dropped.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.obj = line;
            msg.what = MSG_WRITE_FILE;
            handler.sendMessage(msg);
        }
    }

    public void release() {
        try {
            if (handler != null && handler.getLooper() != null) {
                // Quitting the looper stops the log thread; messages sent after this are not
                // processed.
                handler.getLooper().quit();
            }
            if (context != null && receiver !=null){
                context.unregisterReceiver(receiver);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Takes the same path as the connectivity receiver but does not check the network itself;
     * onUpload does that check.
     */
    public void requestUpload() {
        if (handler !=null){
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD;
            handler.sendMessage(msg);
        }
    }

    /**
     * Unlike the other builders this does not check store, and it uses the init context for device
     * fields; if init never ran, onSaveDb discards the record.
     */
    public  void  logOpen(int level, String appid, String account, int type, String uid, String op_cmd, String rsp_time, int res, String detail) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "open_log");
            obj.put("json_ver", "1");
            obj.put("sys", "1");
            obj.put("local_time", compactTimeFormat.format(new Date()));// 当前客户端 时间
            obj.put("device_id", DeviceUtils.getDeviceId(context));
            obj.put("level", Integer.toString(level));
            obj.put("appid", appid);
            obj.put("user", account);
            obj.put("user_type", DeviceUtils.checkAccountType(account));
            obj.put("uid", uid);
            // strategy is the number 0 here, and rescode appears only in this record type.
            obj.put("strategy", 0);
            obj.put("op_cmd", op_cmd);
            obj.put("context", "");
            obj.put("rsp_time", rsp_time);
            obj.put("rescode", res);
            obj.put("detail", detail);
            obj.put("app_ver", DeviceUtils.getAppPackageVersion(context));
            obj.put("carrier_type", DeviceUtils.getNetworkType(context));
            obj.put("auth_ver", "2.0.4_1235421");

            Message msg = Message.obtain();
            msg.what = MSG_SAVE_DB;
            msg.obj = obj;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public  void logRecordFull(String type, int level, String hap, String user, String uid, String op_cmd,
                               String strategy, String context, String rspTime, String detail) {
        // Same as logRecord, except that op_cmd and strategy are passed through.
        writeRecord(type, level, hap, user, DeviceUtils.checkAccountType(user), uid, op_cmd, strategy,
                context, rspTime, detail);
    }
}
