package com.yy.sdk.crashreport;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports kept until they are uploaded: one serialized file a report, named by its id, in the
 * app's directory of the store's name.
 */
public class ReportStore<T extends ReportInfo> {
    private static final String TAG = "ReportStore";
    private final File dir;

    public ReportStore(Context context, String name) {
        this.dir = context.getDir(name, Context.MODE_PRIVATE);
    }

    public synchronized void add(T info) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, info.anrId)))) {
            out.writeObject(info);
        } catch (Exception e) {
            CrashReportLog.logException(TAG, "add " + info.anrId, e);
        }
    }

    /** Every stored report; a file that no longer reads is dropped. */
    @SuppressWarnings("unchecked")
    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return all;
        }
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                all.add((T) in.readObject());
            } catch (Exception e) {
                CrashReportLog.logException(TAG, "read " + file.getName(), e);
                file.delete();
            }
        }
        return all;
    }

    public synchronized void remove(String id) {
        new File(dir, id).delete();
    }
}
