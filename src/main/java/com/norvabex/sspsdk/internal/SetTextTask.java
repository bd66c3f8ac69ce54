package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Loads a font from url (kept in the cache) and sets it on a text view (TypefaceApplier).
 */
public final class SetTextTask implements Runnable {
    public final Context context;
    public final TextView target;
    public final String url;

    public SetTextTask(Context context, TextView target, String url) {
        this.context = context;
        this.target = target;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            File file = new File(CacheDirs.getCacheDir(context), "font_" + AdUtils.md5Hex(url));
            if (!file.exists()) {
                HttpURLConnection connection = HttpUtils.openConnection(10000, url, null);
                if (connection == null || connection.getResponseCode() != 200) {
                    return;
                }
                File part = new File(file.getPath() + ".tmp");
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(file);
            }
            Typeface typeface = Typeface.createFromFile(file);
            target.post(new TypefaceApplier(this, typeface));
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "font load failed: " + url, e);
        }
    }
}
