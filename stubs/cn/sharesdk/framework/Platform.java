/* Stand-in for MobTech ShareSDK (not served): see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

/** One share platform: shares through its app on this device. */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_FILE = 8;

    private final String name;
    private final String packageName;
    private final String clientName;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean needAuthCode;

    protected Platform(String name, String packageName, String clientName) {
        this.name = name;
        this.packageName = packageName;
        this.clientName = clientName;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void needAuthCode(boolean need) {
        needAuthCode = need;
    }

    public boolean isAuthValid() {
        return db.getToken() != null && !db.getToken().isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Sign-in through the platform's app is not rebuilt: it fails as with no client installed. */
    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new Throwable(clientName + "ClientNotExistException"));
        }
    }

    /** Hands the content to the platform's app (ACTION_SEND); the listener hears how that went. */
    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        if (context == null) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException("MobSDK not initialised"));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        StringBuilder text = new StringBuilder(params.text == null ? "" : params.text);
        if (params.url != null && !params.url.isEmpty()) {
            text.append(text.length() > 0 ? " " : "").append(params.url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (params.title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        }
        String file = params.imagePath != null ? params.imagePath : params.filePath;
        if (file != null && !file.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            intent.setType(params.imagePath != null ? "image/*" : "*/*");
        } else {
            intent.setType("text/plain");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                throw new ActivityNotFoundException(packageName);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new Throwable(clientName + "ClientNotExistException"));
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    @Override
    public String toString() {
        return "Platform(" + name + ")";
    }

    /** What to share; the platform reads the fields its share type needs. */
    public static class ShareParams {
        public int shareType;
        public String text;
        public String title;
        public String titleUrl;
        public String url;
        public String imagePath;
        public String imageUrl;
        public Bitmap imageData;
        public String musicUrl;
        public String filePath;
        public String wxUserName;
        public String wxPath;
        public int wxMiniProgramType;
        public String qqMiniProgramAppid;
        public String qqMiniProgramPath;
        public String qqMiniProgramType;
    }
}
