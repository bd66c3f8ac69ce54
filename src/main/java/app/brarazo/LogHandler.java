package app.brarazo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs LogManager's queued work on its thread: file lines, records to store, uploads. */
public class LogHandler extends Handler {

    public interface LogHandlerCallback {
        void onUpload();

        void onWriteFile(Object msg);

        void onSaveDb(Object msg);

        void onInit();
    }

    private final LogHandlerCallback callback;

    public LogHandler(Looper looper, LogHandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LogManager.MSG_WRITE_FILE:
                callback.onWriteFile(msg.obj);
                break;
            case LogManager.MSG_SAVE_DB:
                callback.onSaveDb(msg.obj);
                break;
            case LogManager.MSG_UPLOAD:
                callback.onUpload();
                break;
            default:
                break;
        }
    }
}
